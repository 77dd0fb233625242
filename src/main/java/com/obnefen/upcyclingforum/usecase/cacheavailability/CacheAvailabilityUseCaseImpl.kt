/*
 * Caches an availability string in SharedPreferences with the current time in seconds, read back
 * by GetCachedAvailabilityUseCaseImpl to judge expiry.
 */
package com.obnefen.upcyclingforum.usecase.cacheavailability

import android.content.SharedPreferences
import androidx.core.content.edit
import com.obnefen.upcyclingforum.utils.UnixTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheAvailabilityUseCaseImpl(
    private val sharedPrefs: SharedPreferences
): CacheAvailabilityUseCase {
    override suspend fun invoke(availability: String) = withContext(Dispatchers.IO) {
        val now = UnixTime.now()

        // One edit applies string and timestamp together.
        sharedPrefs.edit {
            putString(AVAILABILITY_KEY, availability)
            putLong(AVAILABILITY_STORED_AT_KEY, now.seconds)
        }
    }
}
