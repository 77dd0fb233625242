/*
 * Declares a variable-free GraphQL query for the profile's company associations, each with the
 * company's id, name and small logo. The Apollo runtime sends the companion constants as document,
 * name and id, parses responses through the generated adapter into the nested Data, Profile,
 * CompanyAssociation and Company classes, and takes the root selection set on RootQueryType from
 * rootField.
 */
package com.obnefen.upcyclingforum

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.adapter.CompaniesQuery_ResponseAdapter
import com.obnefen.upcyclingforum.selections.CompaniesQuerySelections
import com.obnefen.upcyclingforum.type.RootQueryType

public class CompaniesQuery : Query<CompaniesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Left empty because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = CompaniesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = RootQueryType.type
  ).selections(selections = CompaniesQuerySelections.root).build()

  /**
   * profile is nullable, so callers must check it before reading companyAssociations.
   */
  public data class Data(
    public val profile: Profile?,
  ) : Query.Data

  public data class Profile(
    public val companyAssociations: List<CompanyAssociation>,
  )

  public data class CompanyAssociation(
    public val company: Company,
  )

  /**
   * Only id is required; name and logo may be null.
   */
  public data class Company(
    public val id: String,
    public val name: String?,
    public val companyLogoSmall: String?,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "7367b9bc9ebc182b950f876ded6505eed334d0a8809f9585c26864ed85070240"

    /**
     * The fields selected here must match the data classes, adapter and selections.
     */
    public const val OPERATION_DOCUMENT: String =
        "query Companies { profile { companyAssociations { company { id name companyLogoSmall } } } }"

    public const val OPERATION_NAME: String = "Companies"
  }
}
