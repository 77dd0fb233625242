/*
 * Runs the companies query through Apollo on the IO dispatcher and turns the response into a
 * Result of Company models. Exceptions other than cancellation become a Failure through
 * defaultExceptionMapper. On success, the profile's company associations are mapped to Company
 * values.
 */
package com.obnefen.upcyclingforum.datasource

import com.apollographql.apollo3.ApolloClient
import com.obnefen.upcyclingforum.CompaniesQuery
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.asResult
import com.obnefen.upcyclingforum.utils.defaultExceptionMapper
import com.obnefen.upcyclingforum.utils.unknownError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanyRepoImpl(private val apolloClient: ApolloClient): CompanyRepo {
    override suspend fun getCompanies(): Result<List<Company>> = withContext(Dispatchers.IO){
        val request =  CompaniesQuery()
        val call = apolloClient.query(request)

        // Network and parsing errors become a Failure instead of propagating
        val result: Result<CompaniesQuery.Data> = try {
            call.execute().asResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(defaultExceptionMapper(e), e)
        }

        result
            .flatMap {
               runCatching {
                   it.profile?.companyAssociations?.map {
                   // A null company name becomes an empty string; id and small logo are copied as
                   // given.
                   Company(id = it.company.id, name = it.company.name ?: "", companyLogoSmall = it.company.companyLogoSmall)
               }
               }
               .map { Result.Success(it.orEmpty()) }
               .getOrElse {  Result.Failure(unknownError, it) }
            }
    }
}
