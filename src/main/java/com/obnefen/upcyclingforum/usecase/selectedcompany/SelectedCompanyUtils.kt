package com.obnefen.upcyclingforum.usecase.selectedcompany

import com.obnefen.upcyclingforum.models.Company

const val SELECTED_COMPANY_KEY = "selected_company"
const val fieldSeparator = "|||"

// Stored as "id|||name|||logo"
fun toSharedPrefsString(comp: Company): String {
    return comp.id + fieldSeparator + comp.name + fieldSeparator + comp.companyLogoSmall
}

/**
 * Needs at least id and name: "a|||b" gives id a, name b and an empty logo. A null logo is
 * stored as "null" and comes back as null.
 */
fun fromSharedPrefsString(str: String): Company {
    val parts = str.split(fieldSeparator)
    return Company(
        id = parts[0],
        name = parts[1],
        companyLogoSmall = parts.getOrNull(2).let { if (it == "null") null else it ?: "" },
    )
}
