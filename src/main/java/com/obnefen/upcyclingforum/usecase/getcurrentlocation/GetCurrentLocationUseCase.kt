/*
 * Suspending contract for the current location; the cancellation token and the result are both
 * nullable.
 */
package com.obnefen.upcyclingforum.usecase.getcurrentlocation

import android.location.Location
import com.google.android.gms.tasks.CancellationToken

interface GetCurrentLocationUseCase {
    suspend operator fun invoke(cancellationToken: CancellationToken?): Location?
}
