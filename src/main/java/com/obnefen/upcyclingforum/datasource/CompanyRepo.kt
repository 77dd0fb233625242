/*
 * Declares the suspending contract for loading companies as a Result.
 */
package com.obnefen.upcyclingforum.datasource

import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.utils.Result

interface CompanyRepo {
    suspend fun getCompanies(): Result<List<Company>>
}
