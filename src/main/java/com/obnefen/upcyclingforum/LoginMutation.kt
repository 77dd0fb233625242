/*
 * Describes a GraphQL login mutation for the Apollo client that sends a LoginInput as
 * $login_credentials and returns an access token. serializeVariables writes the credentials and
 * document() supplies the mutation text. adapter() parses the reply into Data, and rootField()
 * gives the selections under the root mutation type. Data.login is nullable, so callers must check
 * it before reading the token.
 */
package com.obnefen.upcyclingforum

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.adapter.LoginMutation_ResponseAdapter
import com.obnefen.upcyclingforum.adapter.LoginMutation_VariablesAdapter
import com.obnefen.upcyclingforum.selections.LoginMutationSelections
import com.obnefen.upcyclingforum.type.LoginInput
import com.obnefen.upcyclingforum.type.RootMutationType

data class LoginMutation(
  val login_credentials: LoginInput,
) : Mutation<LoginMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which writes login_credentials from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    LoginMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() turns the Data adapter into a reader for the reply's data object.
   */
  override fun adapter(): Adapter<Data> = LoginMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      RootMutationType.type).selections(LoginMutationSelections.root).build()

  data class Data(
    val login: Login?,
  ) : Mutation.Data

  /**
   * Holds only accessToken, which is non-null whenever login is present.
   */
  data class Login(
    val accessToken: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "2ddcbb38a409e47a322ce2dc09e1e4befac2fbb5945ae7c2d44cc8e5c10db365"

    /**
     * The variable name $login_credentials is the same as the constructor property's name, and the
     * input is required (LoginInput!).
     */
    const val OPERATION_DOCUMENT: String =
        "mutation Login(\$login_credentials: LoginInput!) { login(input: \$login_credentials) { accessToken } }"

    const val OPERATION_NAME: String = "Login"
  }
}
