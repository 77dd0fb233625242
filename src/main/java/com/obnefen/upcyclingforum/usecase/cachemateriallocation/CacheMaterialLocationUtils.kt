/*
 * Turns a MaterialLocation into one delimited string and back, so it can be kept as a single
 * key-value entry; the two key constants name such entries. The field order address, city,
 * zipCode, country must match in toSharedPrefsString and fromSharedPrefsString.
 */
package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import com.obnefen.upcyclingforum.database.model.MaterialLocation

const val ADDRESS_KEY = "address"
const val ADDRESS_STORED_AT_KEY = "address_stored_at"
/**
 * No field may contain this separator, or splitting yields extra parts and shifts the fields.
 */
const val fieldSeparator = "|||"

/**
 * Fields are joined with [fieldSeparator]
 * so we can easily store a single
 * object as one simple string rather than multiple strings.
 */
fun toSharedPrefsString(loc: MaterialLocation) = "${loc.address}$fieldSeparator${loc.city}$fieldSeparator${loc.zipCode}$fieldSeparator${loc.country}"

/**
 * Convert a string to its corresponding [MaterialLocation] instance,
 *
 * @param str Needs to be converted with the [toSharedPrefsString] method
 * (or similar).
 */
fun fromSharedPrefsString(str: String): MaterialLocation {
    // Fewer than four parts throws IndexOutOfBoundsException, and parts after the fourth are
    // dropped.
    val (address, city, zipCode, country) = str.split(fieldSeparator)

    // Fields come back by position: "a|||b|||c|||d" yields address a, city b, zipCode c and
    // country d.
    return MaterialLocation(
        address = address,
        city = city,
        zipCode = zipCode,
        country = country
    )
}
