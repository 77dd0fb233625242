/*
 * Describes the login mutation's selection: login receives its input argument from the
 * login_credentials variable, and only the non-null accessToken is read from the nullable result.
 * __login is declared first because root nests it during initialization.
 */
package com.obnefen.upcyclingforum.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.obnefen.upcyclingforum.type.LoginResult

/**
 * The compiled field selections of the login mutation.
 */
object LoginMutationSelections {

  private val __login: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "accessToken",
          type = CompiledStringType.notNull()
      ).build()
  )

  /**
   * A null login result leaves no token to read, even though accessToken is non-null.
   */
  val root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "login",
          type = LoginResult.type
      ).arguments(
          arguments = listOf(
              CompiledArgument(
                  name = "input",
                  value = CompiledVariable("login_credentials")
              )
          )
      ).selections(
          selections = __login
      ).build()
  )
}
