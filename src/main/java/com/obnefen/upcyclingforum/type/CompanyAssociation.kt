/*
 * Names the schema object type CompanyAssociation for typing compiled selections.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.ObjectType

class CompanyAssociation {
  companion object {
    val type = ObjectType(
        name = "CompanyAssociation"
    )
  }
}
