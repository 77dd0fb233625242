/*
 * Saves the chosen company to shared preferences as one joined string, replacing any earlier
 * choice; GetSelectedCompanyUseCaseImpl reads the same key back.
 */
package com.obnefen.upcyclingforum.usecase.selectedcompany

import android.content.SharedPreferences

import androidx.core.content.edit

import com.obnefen.upcyclingforum.models.Company

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectCompanyUseCaseImpl(
    private val sharedPrefs: SharedPreferences,
) : SelectCompanyUseCase {
    override suspend operator fun invoke(company: Company) {
        withContext(Dispatchers.IO) {
            // edit defaults to apply, so the disk write may finish after this returns.
            sharedPrefs.edit { putString(SELECTED_COMPANY_KEY, toSharedPrefsString(company)) }
        }
    }
}
