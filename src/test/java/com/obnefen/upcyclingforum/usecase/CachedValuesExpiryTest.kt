/*
 * Checks that the cached availability and the cached location are read back only while their
 * stored-at time falls within the window. Each test writes through the real cache use case, then
 * rewrites only the stored-at timestamp to push the write into the past, leaving the value
 * untouched, so the reader's answer depends on age alone.
 */
package com.obnefen.upcyclingforum.usecase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.usecase.cacheavailability.AVAILABILITY_STORED_AT_KEY
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cacheavailability.GetCachedAvailabilityUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.ADDRESS_STORED_AT_KEY
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.CacheMaterialLocationUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.GetCachedMaterialLocationUseCaseImpl
import com.obnefen.upcyclingforum.utils.UnixTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What was cached is read back within the five-minute window and not after it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachedValuesExpiryTest {
    /**
     * Writer and reader share this one private preferences file.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * The window in seconds, the same unit as the stored-at values written below.
     */
    private val window = fiveMinutes.seconds

    /**
     * Rewrites the stored-at key as now minus the given seconds; commit writes synchronously, so
     * the next read sees the new value.
     */
    private fun storedSecondsAgo(key: String, seconds: Long) =
        prefs.edit().putLong(key, UnixTime.now().seconds - seconds).commit()

    @Test
    fun availabilityExpires() = runBlocking {
        val read = GetCachedAvailabilityUseCaseImpl(prefs, window)
        // Nothing written yet reads as null.
        assertNull(read())
        CacheAvailabilityUseCaseImpl(prefs)("From May")
        assertEquals("From May", read())
        // For a five-minute window this is 290 seconds ago, still inside; the next rewrite, 310
        // seconds ago, falls outside and reads as null.
        storedSecondsAgo(AVAILABILITY_STORED_AT_KEY, window - 10)
        assertEquals("From May", read())
        storedSecondsAgo(AVAILABILITY_STORED_AT_KEY, window + 10)
        assertNull(read())
    }

    @Test
    fun locationExpires() = runBlocking {
        val here = MaterialLocation("Havnegade 1", "København", "1058", "Danmark")
        val read = GetCachedMaterialLocationUseCaseImpl(prefs, window)
        assertNull(read())
        CacheMaterialLocationUseCaseImpl(prefs)(here)
        assertEquals(here, read())
        storedSecondsAgo(ADDRESS_STORED_AT_KEY, window - 10)
        assertEquals(here, read())
        storedSecondsAgo(ADDRESS_STORED_AT_KEY, window + 10)
        assertNull(read())
    }
}
