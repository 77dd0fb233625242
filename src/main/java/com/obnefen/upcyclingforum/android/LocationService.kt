/*
 * Declares suspending GPS location lookup, which a Play services token can cancel, and reverse
 * geocoding of a location into an address.
 */
package com.obnefen.upcyclingforum.android

import android.location.Address
import android.location.Location
import com.google.android.gms.tasks.CancellationToken

interface LocationService {
    suspend fun getLocationFromGPS(token: CancellationToken?): Location?
    suspend fun getAddress(location: Location?): Address?
}

const val MAX_ADDRESSES = 1
