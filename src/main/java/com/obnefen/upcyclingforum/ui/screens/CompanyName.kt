/*
 * Function object returning a Company's name as a (Company) -> String.
 */
package com.obnefen.upcyclingforum.ui.screens

import com.obnefen.upcyclingforum.models.Company

object CompanyName: (Company) -> String {
    override fun invoke(company: Company): String {
        return company.name
    }
}
