/*
 * Writes the variables of CreateMaterialMutation: toJson emits the createMaterialInput key and
 * hands the value to CreateMaterialInput_InputAdapter wrapped by obj(), which opens and closes a
 * nested JSON object around it. Reading variables back is refused.
 */
package com.obnefen.upcyclingforum.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.CreateMaterialMutation
import com.obnefen.upcyclingforum.type.adapter.CreateMaterialInput_InputAdapter

object CreateMaterialMutation_VariablesAdapter : Adapter<CreateMaterialMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateMaterialMutation {
    // Variables only travel outward, so any attempt to parse them throws IllegalStateException.
    error("Variables cannot be read")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateMaterialMutation,
  ) {
    // There is no beginObject here, so the caller must already have opened the enclosing variables
    // object.
    writer.name("createMaterialInput")
    CreateMaterialInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.createMaterialInput)
  }
}
