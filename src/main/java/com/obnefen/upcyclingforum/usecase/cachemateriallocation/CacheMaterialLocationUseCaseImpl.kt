/*
 * Saves a material location and the current time together in one SharedPreferences edit, so the
 * reader in this package can judge freshness.
 */
package com.obnefen.upcyclingforum.usecase.cachemateriallocation

import android.content.SharedPreferences

import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.utils.UnixTime

class CacheMaterialLocationUseCaseImpl (
    private val sharedPrefs: SharedPreferences
) : CacheMaterialLocationUseCase {

    override suspend operator fun invoke(location: MaterialLocation) {
        val locationStr = toSharedPrefsString(location)
        val currentTime = UnixTime.now().value

        val editor = sharedPrefs.edit()
        editor.putString(ADDRESS_KEY, locationStr)
        editor.putLong(ADDRESS_STORED_AT_KEY, currentTime)
        // apply() updates memory at once and writes to disk in the background, so invoke returns
        // before the values are persisted.
        editor.apply()
    }
}
