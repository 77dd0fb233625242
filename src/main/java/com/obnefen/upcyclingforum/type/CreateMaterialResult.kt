/*
 * Names the schema object type CreateMaterialResult, the createMaterial mutation's result.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class CreateMaterialResult {
  companion object {
    val type = ObjectType(
        name = "CreateMaterialResult"
    )
  }
}
