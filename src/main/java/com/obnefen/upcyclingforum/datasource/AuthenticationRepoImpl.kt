/*
 * Runs the login mutation through Apollo on the IO dispatcher and turns its outcome into a Result.
 * The response from execute becomes a Result of the mutation data, and exceptions other than
 * cancellation go through defaultExceptionMapper. flatMap then pulls out the login payload, and a
 * null login field is reported as wrongCredentials.
 */
package com.obnefen.upcyclingforum.datasource

import android.util.Log
import com.apollographql.apollo3.ApolloClient
import com.obnefen.upcyclingforum.LoginMutation
import com.obnefen.upcyclingforum.type.LoginInput
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.asResult
import com.obnefen.upcyclingforum.utils.defaultExceptionMapper
import com.obnefen.upcyclingforum.utils.wrongCredentials
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthenticationRepoImpl(private val apolloClient: ApolloClient) : AuthenticationRepo {
    override suspend fun login(email: String, password: String): Result<LoginMutation.Login> =
        withContext(Dispatchers.IO) {
            val request =  LoginMutation(LoginInput(
                email =  email,
                password = password
            ))
            val call = apolloClient.mutation(request)

            // Network and parsing errors become a Failure instead of propagating
            val result: Result<LoginMutation.Data> = try {
                call.execute().asResult()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.Failure(defaultExceptionMapper(e), e)
            }

            result
                .flatMap {
                    // A null login makes checkNotNull throw IllegalStateException, which getOrElse
                    // below turns into a wrongCredentials Failure.
                    runCatching { checkNotNull(it.login) { "No data!" } }
                        .map { Result.Success(it) }
                        .getOrElse { Result.Failure(wrongCredentials, it)  }
                }
                .also { Log.d("asResult", if (it is Result.Success) "Success" else it.toString()) }
        }

}
