/*
 * Gives a raw token string its own type, held as an inline value class.
 */
package com.obnefen.upcyclingforum.models

@JvmInline
value class AccessToken(val value: String)
