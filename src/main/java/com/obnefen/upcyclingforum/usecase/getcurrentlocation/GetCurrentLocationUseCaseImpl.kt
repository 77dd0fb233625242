/*
 * Passes the current-location request straight to LocationService's GPS lookup, forwarding the
 * optional cancellation token and returning its possibly null Location.
 */
package com.obnefen.upcyclingforum.usecase.getcurrentlocation

import android.location.Location
import com.google.android.gms.tasks.CancellationToken
import com.obnefen.upcyclingforum.android.LocationService

class GetCurrentLocationUseCaseImpl(
    private val locationService: LocationService,
) : GetCurrentLocationUseCase {

    override suspend operator fun invoke(cancellationToken: CancellationToken?): Location? =
        locationService.getLocationFromGPS(cancellationToken)
}
