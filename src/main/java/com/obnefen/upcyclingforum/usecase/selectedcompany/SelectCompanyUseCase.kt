/*
 * Declares how to persist a company as the selected one.
 */
package com.obnefen.upcyclingforum.usecase.selectedcompany

import com.obnefen.upcyclingforum.models.Company

interface SelectCompanyUseCase {
    suspend operator fun invoke(company: Company)
}
