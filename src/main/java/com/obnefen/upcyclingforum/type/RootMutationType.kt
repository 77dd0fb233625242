/*
 * Names the schema object type RootMutationType as an ObjectType value.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class RootMutationType {
  companion object {
    val type = ObjectType(
        name = "RootMutationType"
    )
  }
}
