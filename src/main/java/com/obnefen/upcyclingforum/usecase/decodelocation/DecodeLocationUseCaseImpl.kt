/*
 * Decodes a location by passing it straight to LocationService.getAddress and returning that
 * result.
 */
package com.obnefen.upcyclingforum.usecase.decodelocation

import android.location.Address
import android.location.Location

import com.obnefen.upcyclingforum.android.LocationService

class DecodeLocationUseCaseImpl(
    private val locationService: LocationService
) : DecodeLocationUseCase {

    override suspend operator fun invoke(loc: Location?): Address? {
        // A null loc is forwarded as is, with no check here.
        return locationService.getAddress(loc)
    }
}
