/*
 * Fetches companies from the repository on the IO dispatcher, logs the returned Result at debug
 * level, and returns it unchanged.
 */
package com.obnefen.upcyclingforum.usecase.getcompanies

import android.util.Log
import com.obnefen.upcyclingforum.datasource.CompanyRepo
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCompaniesUseCaseImpl(
    private val companyRepo: CompanyRepo
): GetCompaniesUseCase {
    override suspend operator fun invoke(): Result<List<Company>>
    = withContext(Dispatchers.IO) {
        return@withContext companyRepo
            .getCompanies()
            .also {
                // The log tag is the simple name of the CoroutineScope class, not of this class.
                Log.d(CoroutineScope::class.simpleName, it.toString())
            }
    }
}
