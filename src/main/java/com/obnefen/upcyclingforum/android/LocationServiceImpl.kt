/*
 * Implements LocationService with two steps, each run on Dispatchers.IO. The first asks the fused
 * location provider for one current position at balanced power accuracy. The second
 * reverse-geocodes a position into at most MAX_ADDRESSES addresses and keeps the first non-null
 * one. A null input or result at either step comes back as null, so the geocoder is never called
 * without a location.
 */
package com.obnefen.upcyclingforum.android

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationServiceImpl(
    private val geocoder: Geocoder,
    private val fusedLocation: FusedLocationProviderClient,
) : LocationService {

    // Cancellation and failure both resolve to a null location
    override suspend fun getLocationFromGPS(token: CancellationToken?): Location? = withContext(
        Dispatchers.IO) {
        // Suspends until the location task settles, since exactly one of the three listeners
        // fires. A successful task may itself carry a null location.
        return@withContext suspendCoroutine { cont ->
            val location = fusedLocation.getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, token)

            location.addOnSuccessListener { cont.resume(it) }
            location.addOnCanceledListener { cont.resume(null) }
            location.addOnFailureListener { cont.resume(null) }
        }
    }

    /**
     * The suppression covers the blocking geocoder call, which runs on the IO dispatcher instead
     * of the caller's thread.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun getAddress(location: Location?): Address? {
        return withContext(Dispatchers.IO) {
            // The labelled return exits withContext from inside let, so the null fall-through
            // below is reached only when location is null.
            location?.let { location ->
                return@withContext geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    MAX_ADDRESSES
                )?.let { address ->
                    address.filterNotNull().firstOrNull()
                }
            }
            return@withContext null
        }
    }
}
