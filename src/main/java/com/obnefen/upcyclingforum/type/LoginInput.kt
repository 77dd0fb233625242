/*
 * Email and password that LoginInput_InputAdapter writes as login credentials.
 */
package com.obnefen.upcyclingforum.type

data class LoginInput(
  val email: String,
  val password: String,
)
