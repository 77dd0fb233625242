/*
 * Describes what the create-material mutation sends and reads back. createMaterial takes its input
 * argument from the variable createMaterialInput, and from the result it selects the new
 * material's id and name. The lists nest from inner to outer and initialize in declaration order,
 * so child lists come first.
 */
package com.obnefen.upcyclingforum.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIDType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.obnefen.upcyclingforum.type.CreateMaterialResult
import com.obnefen.upcyclingforum.type.Material

/**
 * The compiled field selections of the create material mutation.
 */
object CreateMaterialMutationSelections {

  /**
   * Both id and name are non-null here.
   */
  private val __material: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = CompiledIDType.notNull()
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = CompiledStringType.notNull()
      ).build()
  )

  private val __createMaterial: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "material",
          type = Material.type.notNull()
      ).selections(
          selections = __material
      ).build()
  )

  /**
   * The argument value is bound by name to the operation variable createMaterialInput, and the
   * result object itself is nullable.
   */
  val root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "createMaterial",
          type = CreateMaterialResult.type
      ).arguments(
          arguments = listOf(
              CompiledArgument(
                  name = "input",
                  value = CompiledVariable("createMaterialInput")
              )
          )
      ).selections(
          selections = __createMaterial
      ).build()
  )
}
