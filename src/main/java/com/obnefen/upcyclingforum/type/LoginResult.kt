/*
 * Names the schema object type LoginResult, the login mutation's result type.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class LoginResult {
  companion object {
    val type = ObjectType(
        name = "LoginResult"
    )
  }
}
