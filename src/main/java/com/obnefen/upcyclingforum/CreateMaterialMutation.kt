/*
 * Describes a GraphQL mutation for the Apollo client that sends one CreateMaterialInput and reads
 * back the created material's id and name. The client writes the input through serializeVariables,
 * sends the text from document(), and parses the reply with adapter() into Data. rootField()
 * describes the same selections over the root mutation type. Data.createMaterial can be null, so
 * callers must handle a missing payload. When it is present, material, id and name are all
 * non-null.
 */
package com.obnefen.upcyclingforum

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.adapter.CreateMaterialMutation_ResponseAdapter
import com.obnefen.upcyclingforum.adapter.CreateMaterialMutation_VariablesAdapter
import com.obnefen.upcyclingforum.selections.CreateMaterialMutationSelections
import com.obnefen.upcyclingforum.type.CreateMaterialInput
import com.obnefen.upcyclingforum.type.RootMutationType

data class CreateMaterialMutation(
  val createMaterialInput: CreateMaterialInput,
) : Mutation<CreateMaterialMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this whole instance to the variables adapter, which writes createMaterialInput into the
   * request's variables object.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    CreateMaterialMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads the reply's data JSON object.
   */
  override fun adapter(): Adapter<Data> =
      CreateMaterialMutation_ResponseAdapter.Data.obj()

  /**
   * The field is named data and typed as the root mutation type, with the createMaterial
   * selections attached.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      RootMutationType.type).selections(CreateMaterialMutationSelections.root).build()

  data class Data(
    val createMaterial: CreateMaterial?,
  ) : Mutation.Data

  data class CreateMaterial(
    val material: Material,
  )

  data class Material(
    val id: String,
    val name: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "e505546d8b9e20cf662524a1c08412948a1c98e65ba1792b6252a7b626011105"

    /**
     * The variable is declared non-null (CreateMaterialInput!). Because the document, id and name
     * are constants, every instance sends the same operation and only the variable value differs.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation CreateMaterial(\$createMaterialInput: CreateMaterialInput!) { createMaterial(input: \$createMaterialInput) { material { id name } } }"

    const val OPERATION_NAME: String = "CreateMaterial"
  }
}
