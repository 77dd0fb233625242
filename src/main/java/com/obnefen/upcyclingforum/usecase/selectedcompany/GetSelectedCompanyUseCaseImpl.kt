/*
 * Reads the selected company back from shared preferences; the raw string is fetched on the IO
 * dispatcher, and the parsing after it runs on the caller's dispatcher.
 */
package com.obnefen.upcyclingforum.usecase.selectedcompany

import android.content.SharedPreferences

import com.obnefen.upcyclingforum.models.Company

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSelectedCompanyUseCaseImpl(
    private val sharedPrefs: SharedPreferences,
) : GetSelectedCompanyUseCase {
    private suspend fun getSerializedCompanyString(): String? =
        withContext(Dispatchers.IO) {
            sharedPrefs.getString(SELECTED_COMPANY_KEY, null)
        }

    override suspend operator fun invoke(): Company? {
        // With no stored entry the call returns null before any parsing; otherwise the string
        // needs at least two separated fields to parse.
        val serializedCompanyString: String = getSerializedCompanyString() ?: return null
        return fromSharedPrefsString(serializedCompanyString)
    }
}
