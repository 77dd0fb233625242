/*
 * Names the schema object type User, the type of the profile field.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class User {
  companion object {
    val type = ObjectType(
        name = "User"
    )
  }
}
