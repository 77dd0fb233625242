/*
 * Declares the suspending contract for fetching all companies, wrapped in a Result.
 */
package com.obnefen.upcyclingforum.usecase.getcompanies

import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.utils.Result

interface GetCompaniesUseCase {

    suspend operator fun invoke(): Result<List<Company>>
}
