/*
 * Writes a LoginInput as two string fields, email then password, into an object its caller has
 * already opened, as obj() in LoginMutation_VariablesAdapter does. Both fields are non-null, so
 * both are always written.
 */
package com.obnefen.upcyclingforum.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.obnefen.upcyclingforum.type.LoginInput

public object LoginInput_InputAdapter : Adapter<LoginInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LoginInput {
    // Input objects are only sent, never parsed.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LoginInput,
  ) {
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("password")
    StringAdapter.toJson(writer, customScalarAdapters, value.password)
  }
}
