/*
 * Logs in through the authentication repository and wraps the response's access token string in an
 * AccessToken. On success it stores that token under the email, and it logs the outcome. All of
 * this runs on the IO dispatcher.
 */
package com.obnefen.upcyclingforum.usecase.login

import android.util.Log
import com.obnefen.upcyclingforum.datasource.AuthenticationRepo
import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.usecase.storetoken.StoreTokenUseCase
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.mapCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogInUseCaseImpl(
    private val storeToken: StoreTokenUseCase,
    private val authRepo: AuthenticationRepo,
) : LogInUseCase {

    override suspend fun invoke(email: String, password: String): Result<AccessToken> = withContext(Dispatchers.IO) {
        authRepo.login(
            email = email,
            password = password,
        )
            .mapCatching { loginResponse ->
                loginResponse.accessToken.let(::AccessToken)
            }.onSuccess {
                // The token is stored only on the success path, and whatever storeToken returns is
                // not checked.
                storeToken(email, it)
            }.also {
                // A success is logged as a bare word that leaves out the token, while any other
                // Result is logged through its toString; `also` returns the Result unchanged.
                Log.d("LogInUseCase", if (it is Result.Success) "Success" else it.toString())
            }
    }
}
