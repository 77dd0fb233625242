/*
 * Checks requestLocation's results step by step on one view model. No device location fails, and a
 * location with no geocoder answer also fails. An address fills the address field from street and
 * number and the city from subLocality and locality, leaving out whichever parts are null. The
 * geocoder is swapped in before the view model is made, so the model gets that instance.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.deviceGeocoder
import com.obnefen.upcyclingforum.utils.Result
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MaterialLocationViewModelTest : AppTest() {
    /**
     * An address with the four tested parts as given; zip and country are fixed because the tests
     * do not vary them.
     */
    private fun address(thoroughfare: String?, number: String?, subLocality: String?, locality: String?) =
        Address(Locale.US).also {
            it.thoroughfare = thoroughfare; it.subThoroughfare = number; it.subLocality = subLocality; it.locality = locality
            it.postalCode = "8000"; it.countryName = "Denmark"
        }

    /** The device answers through the main looper, so it is run while the lookup waits. */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun MaterialLocationViewModel.lookUp(): Result<MaterialLocation> {
        // The lookup runs on an IO thread so this thread stays free to turn the main looper, which
        // the lookup needs to get its answer.
        val result = GlobalScope.async(Dispatchers.IO) { requestLocation() }
        compose.waitUntil(TIMEOUT) { shadowOf(Looper.getMainLooper()).idle(); result.isCompleted }
        // getCompleted returns the finished value, or rethrows if the lookup threw.
        return result.getCompleted()
    }

    @Test
    fun requestLocationJoinsTheAddressPartsThereAreAndFailsWithoutLocationOrAddress() {
        val geocoder = deviceGeocoder()
        val model = koin<MaterialLocationViewModel>()
        assertTrue(model.lookUp() is Result.Failure)

        val location = Location(GPS_PROVIDER).apply { latitude = 56.15; longitude = 10.2 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(GPS_PROVIDER, location)
        // A location is now set but the geocoder has no answer yet, so this also fails.
        assertTrue(model.lookUp() is Result.Failure)

        shadowOf(geocoder).setFromLocation(listOf(address(null, "12", null, "Aarhus")))
        // With no street, the address is the number alone, "12"; with no subLocality, the city is
        // the locality alone, "Aarhus".
        assertEquals(MaterialLocation("12", "Aarhus", "8000", "Denmark"), model.lookUp().value)
        shadowOf(geocoder).setFromLocation(listOf(address("Åboulevarden", null, "Midtbyen", null)))
        // The mirror case: street without a number gives "Åboulevarden", and subLocality without a
        // locality gives "Midtbyen".
        assertEquals(MaterialLocation("Åboulevarden", "Midtbyen", "8000", "Denmark"), model.lookUp().value)
        shadowOf(geocoder).setFromLocation(listOf(address(null, null, null, null)))
        // With all four parts null the lookup still succeeds, giving an empty address and an empty
        // city.
        assertEquals(MaterialLocation("", "", "8000", "Denmark"), model.lookUp().value)
    }
}
