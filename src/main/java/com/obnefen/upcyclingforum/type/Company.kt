/*
 * Names the schema object type Company for typing compiled field selections.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class Company {
  companion object {
    val type = ObjectType(
        name = "Company"
    )
  }
}
