/*
 * Names the schema object type Material, selected under createMaterial's result.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class Material {
  companion object {
    val type = ObjectType(
        name = "Material"
    )
  }
}
