/*
 * Describes, as nested compiled fields, what the companies query fetches: the profile user, its
 * company associations, and each association's company. Each private list is the child selection
 * of the field above it, with root as the entry point. Object properties initialize top to bottom,
 * so a list must be declared before any list that nests it.
 */
package com.obnefen.upcyclingforum.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIDType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.obnefen.upcyclingforum.type.Company
import com.obnefen.upcyclingforum.type.CompanyAssociation
import com.obnefen.upcyclingforum.type.User

/**
 * The compiled field selections of the companies query.
 */
object CompaniesQuerySelections {

  /**
   * Only id is non-null; name and companyLogoSmall may come back null.
   */
  private val __company: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = CompiledIDType.notNull()
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = CompiledStringType
      ).build(),
      CompiledField.Builder(
          name = "companyLogoSmall",
          type = CompiledStringType
      ).build()
  )

  /**
   * Every association must carry a company.
   */
  private val __companyAssociations: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "company",
          type = Company.type.notNull()
      ).selections(
          selections = __company
      ).build()
  )

  /**
   * notNull().list().notNull() means neither the list nor any element in it may be null.
   */
  private val __profile: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "companyAssociations",
          type = CompanyAssociation.type.notNull().list().notNull()
      ).selections(
          selections = __companyAssociations
      ).build()
  )

  /**
   * profile itself may be null, since User.type is not wrapped in notNull.
   */
  val root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "profile",
          type = User.type
      ).selections(
          selections = __profile
      ).build()
  )
}
