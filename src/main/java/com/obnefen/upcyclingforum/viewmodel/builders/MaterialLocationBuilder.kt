/*
 * Keeps the four address fields of a material as Compose `MutableState` strings, starting either
 * blank or copied from a stored `MaterialLocation`. `MaterialBuilder` calls `valid()` as part of
 * its own check and calls `build()` through `getOrThrow`, so any failure here also stops the
 * material from being built. `build` checks `valid()` first and wraps any failure in a `Result`.
 */
package com.obnefen.upcyclingforum.viewmodel.builders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.obnefen.upcyclingforum.database.model.MaterialLocation

data class MaterialLocationBuilder(
    val address: MutableState<String>,
    val city: MutableState<String>,
    val zipCode: MutableState<String>,
    val country: MutableState<String>,
) {
    companion object {
        fun empty() =
            MaterialLocationBuilder(
                address = mutableStateOf(""),
                city = mutableStateOf(""),
                zipCode = mutableStateOf(""),
                country = mutableStateOf(""),
            )

        fun fromMaterialLocation(matLocation: MaterialLocation): MaterialLocationBuilder =
            MaterialLocationBuilder(
                address = mutableStateOf(matLocation.address),
                city = mutableStateOf(matLocation.city),
                zipCode = mutableStateOf(matLocation.zipCode),
                country = mutableStateOf(matLocation.country),
            )
    }

    fun build(): Result<MaterialLocation> =
        runCatching {
            // If any field is blank, the `IllegalStateException` from `error` becomes a failed
            // `Result` whose message lists the current field values.
            if (!valid()) error("Error on build. Invalid $this")
            MaterialLocation(
                address = address.value,
                city = city.value,
                zipCode = zipCode.value,
                country = country.value,
            )
        }

    override fun toString(): String {
        return """
            MaterialLocation: 
                address: ${address.value}
                city: ${city.value}
                zipCode: ${zipCode.value}
                country: ${country.value}
        """.trimIndent()
    }

    /**
     * All four fields must hold some non-whitespace text; for example, a zipCode of "  " counts as
     * blank and makes the result false.
     */
    fun valid(): Boolean = address.value.isNotBlank() && city.value.isNotBlank() && zipCode.value.isNotBlank() && country.value.isNotBlank()
}
