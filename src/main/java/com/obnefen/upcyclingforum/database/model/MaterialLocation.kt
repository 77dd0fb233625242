/*
 * Address fields Room flattens into four columns of the materials table.
 */
package com.obnefen.upcyclingforum.database.model

data class MaterialLocation(
    val address: String,
    val city: String,
    val zipCode: String,
    val country: String,
)
