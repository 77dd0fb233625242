/*
 * Callback object forwarding each chosen Company to homeViewModel.selectCompany, typed as
 * (Company) -> Unit.
 */
package com.obnefen.upcyclingforum.ui.screens

import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

class CompanySelection(private val homeViewModel: HomeViewModel) : (Company) -> Unit {
    override fun invoke(company: Company) {
        homeViewModel.selectCompany(company)
    }
}
