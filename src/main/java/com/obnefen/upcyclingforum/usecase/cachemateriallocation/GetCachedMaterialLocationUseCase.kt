/*
 * Reads back a cached material location, or null when none is usable.
 */
package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import com.obnefen.upcyclingforum.database.model.MaterialLocation

interface GetCachedMaterialLocationUseCase {
    suspend operator fun invoke(): MaterialLocation?
}
