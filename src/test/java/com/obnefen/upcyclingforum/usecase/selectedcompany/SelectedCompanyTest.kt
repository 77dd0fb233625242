/*
 * Writes and reads the selected company through the use cases from Koin. Nothing stored reads as
 * null, a company with a logo url comes back equal, and selecting a second company without a logo
 * replaces the first, with the null logo surviving the round trip.
 */
package com.obnefen.upcyclingforum.usecase.selectedcompany

import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.models.Company
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectedCompanyTest : AppTest() {
    @Test
    fun storedCompanyComesBackAndNothingStoredGivesNull() = runBlocking {
        val get = koin<GetSelectedCompanyUseCase>()
        assertEquals(null, get())
        val withLogo = Company("c-101", "Nordhavn Genbrug ApS", "https://cdn.example.com/logo.png")
        koin<SelectCompanyUseCase>()(withLogo)
        assertEquals(withLogo, get())
        val withoutLogo = Company("c-102", "Tømrer & Tag I/S", null)
        koin<SelectCompanyUseCase>()(withoutLogo)
        assertEquals(withoutLogo, get())
    }
}
