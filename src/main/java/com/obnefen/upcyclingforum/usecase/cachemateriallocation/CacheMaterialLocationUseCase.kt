package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import com.obnefen.upcyclingforum.database.model.MaterialLocation

/**
 * Caches material location in SharedPrefs
 * together with the time it was stored.
 */
interface CacheMaterialLocationUseCase {
    /**
     * Overwrites any previously cached location and restarts its stored-at time.
     */
    suspend operator fun invoke(location: MaterialLocation)
}
