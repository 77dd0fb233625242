/*
 * Drives the Location step end to end. The first tap on the current-location button asks for fine
 * location and the test grants it; later taps geocode the shadowed device location into the four
 * address fields, or, when no address is found, show a toast and leave the fields alone.
 * deviceGeocoder must run before openLocationStep so the app gets the geocoder whose answers the
 * test sets; MainLooperToast lets the toast be made off the main thread.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Looper
import android.widget.Toast
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.R
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * The compose test host resumes the app's click coroutines on the thread that finished their
 * suspension (an IO worker here), where Android resumes them on the main thread: the toast is made
 * on the main looper, as on Android.
 */
@Implements(Toast::class)
class MainLooperToast : ShadowToast() {
    /**
     * A looper that is passed in is kept; a missing one falls back to the main looper rather than
     * the calling thread's, which an IO worker does not have.
     */
    @Implementation
    protected fun getLooper(looper: Looper?): Looper = looper ?: Looper.getMainLooper()
}

@Config(qualifiers = "w411dp-h891dp", shadows = [MainLooperToast::class])
class MaterialLocationTest : AppTest() {
    /**
     * An editable field is found by matching its label among its texts.
     */
    private fun field(label: Int) = compose.onNode(hasSetTextAction() and hasText(str(label)))
    /**
     * Checks the four fields in the order address, city, zip, country; assertTextEquals expects
     * exactly the label and then the value, so values must be passed in that order.
     */
    private fun assertFields(vararg values: String) = listOf(R.string.addLocationViewAddressLabel, R.string.addLocationViewCityLabel,
        R.string.addLocationViewZipLabel, R.string.addLocationViewCountryLabel)
        .forEachIndexed { i, label -> field(label).assertTextEquals(str(label), values[i]) }
    private val useMyLocation get() = compose.onNodeWithText(str(R.string.addLocationViewCurrentLocation))

    @Test
    fun currentLocationAsksPermissionThenFillsTheAddressOrShowsTheToast() {
        val geocoder = deviceGeocoder()
        val activity = openLocationStep()

        useMyLocation.performClick()
        // The click requests the permission from a coroutine, so the test polls until the activity
        // has recorded the request.
        compose.waitUntil(TIMEOUT) { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), request.requestedPermissions)
        // Granted on the app first, so a permission check after the callback passes; the callback
        // itself is delivered by hand because nothing else answers the request here.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))

        // The device's location, geocoded, fills address, city, zip and country.
        val location = Location(GPS_PROVIDER).apply { latitude = 55.6717; longitude = 12.5456 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(GPS_PROVIDER, location)
        // With street and number both present, and subLocality and locality both present, each
        // pair is joined with a comma: address "Vesterbrogade, 12", city "Vesterbro, København".
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            thoroughfare = "Vesterbrogade"; subThoroughfare = "12"; subLocality = "Vesterbro"; locality = "København"
            postalCode = "1620"; countryName = "Denmark"
        }))
        // The location and address are set only after the grant, so this tap is the one that reads
        // them.
        useMyLocation.performClick()
        waitForText("Vesterbrogade, 12")
        assertFields("Vesterbrogade, 12", "Vesterbro, København", "1620", "Denmark")

        // No address for it: the toast, and the fields stay.
        shadowOf(geocoder).setFromLocation(emptyList())
        useMyLocation.performClick()
        // The device's answer comes back through the main looper, the toast on the lookup's thread.
        compose.waitUntil(TIMEOUT) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        // The toast shows the disabledLocationServicesAlertMessage string, and the fields keep the
        // earlier address because the failed lookup writes nothing.
        assertEquals(str(R.string.disabledLocationServicesAlertMessage), ShadowToast.getTextOfLatestToast())
        assertFields("Vesterbrogade, 12", "Vesterbro, København", "1620", "Denmark")
    }
}
