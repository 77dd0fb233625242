/*
 * Contract for turning a possibly null Location into an Address, suspending.
 */
package com.obnefen.upcyclingforum.usecase.decodelocation

import android.location.Address
import android.location.Location

interface DecodeLocationUseCase {

    suspend operator fun invoke(loc: Location?): Address?
}
