/*
 * Returns the cached availability string only while it is fresh: it reads the stored-at seconds,
 * treats a missing timestamp or an age beyond expirationTimeSeconds as a miss, and only then reads
 * the string.
 */
package com.obnefen.upcyclingforum.usecase.cacheavailability

import android.content.SharedPreferences
import com.obnefen.upcyclingforum.utils.UnixTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCachedAvailabilityUseCaseImpl(
    private val sharedPrefs: SharedPreferences,
    private val expirationTimeSeconds: Long
): GetCachedAvailabilityUseCase {
    private suspend fun getStoredAtTime(): UnixTime? = withContext(Dispatchers.IO) {
        // -1 marks that no timestamp has been stored yet
        val seconds = sharedPrefs.getLong(AVAILABILITY_STORED_AT_KEY, -1)
        if (seconds == -1L) null else UnixTime.fromSeconds(seconds)
    }

    /**
     * The entry counts as expired once the current time lies after storedAt plus the expiration
     * span built from expirationTimeSeconds.
     */
    private fun hasExpired(storedAt: UnixTime): Boolean = UnixTime.now().isAfter(storedAt + UnixTime.fromSeconds(expirationTimeSeconds))

    override suspend fun invoke(): String? = withContext(Dispatchers.IO) {
        val storedAt = getStoredAtTime() ?: return@withContext null
        if (hasExpired(storedAt)) return@withContext null

        // If a timestamp exists but no string was stored, getString still yields null.
        return@withContext sharedPrefs.getString(AVAILABILITY_KEY, null)
    }
}
