/*
 * Writes LoginMutation's variables: the login_credentials key, then the LoginInput wrapped by
 * obj(), so the credentials become a nested object. The surrounding variables object must already
 * be open when toJson runs, and reading variables back always throws IllegalStateException.
 */
package com.obnefen.upcyclingforum.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.LoginMutation
import com.obnefen.upcyclingforum.type.adapter.LoginInput_InputAdapter

object LoginMutation_VariablesAdapter : Adapter<LoginMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LoginMutation {
    error("Variables cannot be read")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LoginMutation,
  ) {
    writer.name("login_credentials")
    LoginInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.login_credentials)
  }
}
