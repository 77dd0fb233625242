/*
 * Names the schema object type RootQueryType as an ObjectType value.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class RootQueryType {
  companion object {
    val type = ObjectType(
        name = "RootQueryType"
    )
  }
}
