/*
 * Converts the JSON response of CompaniesQuery to and from its Kotlin classes through four nested
 * adapters that mirror the response shape. Data holds an optional profile, a profile holds a list
 * of company associations, and each association holds one company with an id, a name and a small
 * logo. Each fromJson reads field names against its RESPONSE_NAMES, hands each value to the
 * adapter one level down, and builds its object once the loop ends. Each toJson writes the same
 * names in list order and delegates the values the same way, so both directions share one field
 * layout.
 */
package com.obnefen.upcyclingforum.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.CompaniesQuery

object CompaniesQuery_ResponseAdapter {

  /**
   * @return
   * CompaniesQuery.Data
   */
  object Data: Adapter<CompaniesQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompaniesQuery.Data {
      var _profile: CompaniesQuery.Profile? = null
      while (true) {
        // selectName gives the field's position in RESPONSE_NAMES, where 0 is "profile"; any other
        // result ends the loop with what has been read so far.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Through the nullable wrapper, a JSON null profile is kept as null rather than
          // rejected.
          0 -> _profile = Profile.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CompaniesQuery.Data(
        profile = _profile
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CompaniesQuery.Data
    ) {
      writer.name("profile")
      Profile.obj().nullable().toJson(writer, customScalarAdapters, value.profile)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "profile"
    )
  }

  /**
   * @return
   * CompaniesQuery.Profile
   */
  object Profile: Adapter<CompaniesQuery.Profile> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompaniesQuery.Profile {
      var _companyAssociations : List<CompaniesQuery.CompanyAssociation>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and hands each element to CompanyAssociation in turn, so an
          // empty array gives an empty list.
          0 -> _companyAssociations = CompanyAssociation.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No nullable wrapper is used here, so a response lacking companyAssociations fails at !!
      // with a NullPointerException.
      return CompaniesQuery.Profile(
        companyAssociations = _companyAssociations!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CompaniesQuery.Profile
    ) {
      writer.name("companyAssociations")
      CompanyAssociation.obj().list().toJson(writer, customScalarAdapters,
          value.companyAssociations)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "companyAssociations"
    )
  }

  /**
   * @return
   * CompaniesQuery.CompanyAssociation
   */
  object CompanyAssociation: Adapter<CompaniesQuery.CompanyAssociation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompaniesQuery.CompanyAssociation {
      var _company: CompaniesQuery.Company? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _company = Company.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every association must carry a company; if it is absent, !! throws.
      return CompaniesQuery.CompanyAssociation(
        company = _company!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CompaniesQuery.CompanyAssociation
    ) {
      writer.name("company")
      Company.obj().toJson(writer, customScalarAdapters, value.company)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "company"
    )
  }

  /**
   * @return
   * CompaniesQuery.Company
   */
  object Company: Adapter<CompaniesQuery.Company> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CompaniesQuery.Company {
      var _id : String? = null
      var _name: String? = null
      var _companyLogoSmall: String? = null
      loop@ while (true) {
        // Branch numbers follow RESPONSE_NAMES order: for a field "name", selectName gives 1 and
        // fills _name. Reordering the list without the branches would put values into the wrong
        // variables.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only id goes through the non-null StringAdapter, while name and logo accept null, so
          // id is the one field a Company cannot be built without.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _companyLogoSmall = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CompaniesQuery.Company(
        id = _id!!,
        name = _name,
        companyLogoSmall = _companyLogoSmall
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CompaniesQuery.Company
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("companyLogoSmall")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.companyLogoSmall)
    }

    /**
     * Positions in this list are the numbers matched in fromJson's when.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "companyLogoSmall"
    )
  }
}
