/*
 * Maps the response of LoginMutation between JSON and Kotlin. Data carries a login that may be
 * null, and a login carries one access token string. Login.fromJson collects the token from the
 * "accessToken" field, and toJson writes it back under that name.
 */
package com.obnefen.upcyclingforum.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.obnefen.upcyclingforum.LoginMutation

object LoginMutation_ResponseAdapter {

  /**
   * @return
   * LoginMutation.Data
   */
  object Data: Adapter<LoginMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LoginMutation.Data {
      var _login: LoginMutation.Login? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null login, allowed by the nullable wrapper, comes back as Data(login = null) rather
          // than throwing.
          0 -> _login = Login.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LoginMutation.Data(
        login = _login
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginMutation.Data
    ) {
      writer.name("login")
      Login.obj().nullable().toJson(writer, customScalarAdapters, value.login)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "login"
    )
  }

  /**
   * @return
   * LoginMutation.Login
   */
  object Login: Adapter<LoginMutation.Login> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LoginMutation.Login {
      var _accessToken: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // accessToken is required: if the object ends without it, !! throws a NullPointerException.
      return LoginMutation.Login(
        accessToken = _accessToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginMutation.Login
    ) {
      writer.name("accessToken")
      // Writes the token as a plain string value right after its name.
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "accessToken"
    )
  }
}
