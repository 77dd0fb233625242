/*
 * Checks the string a MaterialLocation is cached as: the four fields, in order, joined by "|||",
 * and read back field by field. An empty city leaves two separators side by side and must still
 * come back as four fields with an empty city, with no field shifted or dropped.
 */
package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import com.obnefen.upcyclingforum.database.model.MaterialLocation
import org.junit.Assert.assertEquals
import org.junit.Test

/** Plain JUnit: the stored form has no Android dependency. */
class CacheMaterialLocationUtilsTest {
    @Test
    fun storedFormKeepsTheFieldsInOrderEmptyOnesIncluded() {
        val location = MaterialLocation(address = "Vesterbrogade 12", city = "København V", zipCode = "1620", country = "Denmark")
        assertEquals("Vesterbrogade 12|||København V|||1620|||Denmark", toSharedPrefsString(location))
        assertEquals(location, fromSharedPrefsString("Vesterbrogade 12|||København V|||1620|||Denmark"))

        val withoutCity = location.copy(city = "")
        assertEquals(withoutCity, fromSharedPrefsString(toSharedPrefsString(withoutCity)))
    }
}
