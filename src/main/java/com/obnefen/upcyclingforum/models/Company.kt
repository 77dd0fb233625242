/*
 * Immutable company record; the small logo field may be null.
 */
package com.obnefen.upcyclingforum.models

data class Company(val id: String, val name: String, val companyLogoSmall: String?)
