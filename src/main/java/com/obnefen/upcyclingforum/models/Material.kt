package com.obnefen.upcyclingforum.models

/**
 * A material as the server created it.
 */
data class Material(val id: String, val name: String)
