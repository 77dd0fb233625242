/*
 * Reads and writes the response of CreateMaterialMutation. Data holds a createMaterial result that
 * may be null, that result wraps one required material, and the material carries a required id and
 * name. At each level, fromJson loops over field names, passes nested values to the next adapter
 * down, and asserts the required ones after the loop. toJson writes each name followed by its
 * value through the same adapters.
 */
package com.obnefen.upcyclingforum.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.CreateMaterialMutation

object CreateMaterialMutation_ResponseAdapter {

  /**
   * @return
   * CreateMaterialMutation.Data
   */
  object Data: Adapter<CreateMaterialMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateMaterialMutation.Data {
      var _createMaterial: CreateMaterialMutation.CreateMaterial? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Position 0 is "createMaterial". A null value, which the nullable wrapper allows,
          // yields Data with createMaterial = null instead of an error.
          0 -> _createMaterial = CreateMaterial.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return CreateMaterialMutation.Data(
        createMaterial = _createMaterial
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateMaterialMutation.Data
    ) {
      writer.name("createMaterial")
      CreateMaterial.obj().nullable().toJson(writer, customScalarAdapters, value.createMaterial)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "createMaterial"
    )
  }

  /**
   * @return
   * CreateMaterialMutation.CreateMaterial
   */
  object CreateMaterial: Adapter<CreateMaterialMutation.CreateMaterial> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateMaterialMutation.CreateMaterial {
      var _material: CreateMaterialMutation.Material? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _material = Material.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Once a result is present, its material must be too; without it, !! throws a
      // NullPointerException.
      return CreateMaterialMutation.CreateMaterial(
        material = _material!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateMaterialMutation.CreateMaterial
    ) {
      writer.name("material")
      Material.obj().toJson(writer, customScalarAdapters, value.material)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "material"
    )
  }

  /**
   * @return
   * CreateMaterialMutation.Material
   */
  object Material: Adapter<CreateMaterialMutation.Material> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateMaterialMutation.Material {
      var _id: String? = null
      var _name: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both branches use the non-null StringAdapter, so a material's name, unlike a
          // company's, cannot be null. For {"id":"7","name":"Glass"}, selectName yields 0 and then
          // 1, and the Material receives both values.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Either field missing from the response makes its !! throw.
      return CreateMaterialMutation.Material(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CreateMaterialMutation.Material
    ) {
      // Names are written in RESPONSE_NAMES order, id and then name.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )
  }
}
