/*
 * Returns the cached material location only while it is fresh. The stored timestamp is read first,
 * then tested against expirationTimeSeconds, and only then is the location string decoded.
 */
package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import android.content.SharedPreferences

import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.utils.UnixTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCachedMaterialLocationUseCaseImpl(
    private val sharedPrefs: SharedPreferences,
    private val expirationTimeSeconds: Long
) : GetCachedMaterialLocationUseCase {

    private suspend fun getStoredAtTime(): UnixTime? {
        return withContext(Dispatchers.IO) {
            val storedAt = sharedPrefs.getLong(ADDRESS_STORED_AT_KEY, -1)
            // The -1 default means nothing has been stored yet.
            if (storedAt == -1L) return@withContext null

            return@withContext UnixTime.fromSeconds(storedAt)
        }
    }

    private fun hasExpired(storedAt: UnixTime): Boolean {
        // The entry stays valid up to and including storedAt plus the expiration.
        val expiresAt = storedAt.plus(UnixTime.fromSeconds(expirationTimeSeconds))
        return UnixTime.now().isAfter(expiresAt)
    }

    override suspend fun invoke(): MaterialLocation? {
        return withContext(Dispatchers.IO) {
            val storedAt = getStoredAtTime() ?: return@withContext null

            // If the location cache has expired
            // we return nothing.
            if (hasExpired(storedAt = storedAt)) {
                return@withContext null
            }

            // A timestamp without a location string also yields null.
            val locationStr = sharedPrefs.getString(ADDRESS_KEY, null) ?: return@withContext null
            return@withContext fromSharedPrefsString(locationStr)
        }
    }
}
