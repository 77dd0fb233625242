/*
 * Declares how to read the stored selected company, or null when none is stored.
 */
package com.obnefen.upcyclingforum.usecase.selectedcompany

import com.obnefen.upcyclingforum.models.Company

interface GetSelectedCompanyUseCase {
    suspend operator fun invoke(): Company?
}
