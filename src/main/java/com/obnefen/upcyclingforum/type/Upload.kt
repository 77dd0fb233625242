/*
 * Maps the schema custom scalar Upload to the Kotlin class name of Apollo's Upload.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.CustomScalarType

class Upload {
  companion object {
    val type = CustomScalarType(
        "Upload",
        "com.apollographql.apollo3.api.Upload"
    )
  }
}
