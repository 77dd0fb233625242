/*
 * Wraps an error code string in a typed inline value class.
 */
package com.obnefen.upcyclingforum.utils

@JvmInline
value class Error(val errorType: String)
