/*
 * Launching with no stored session shows the login onboarding text; after logIn stores one, launch
 * reaches a screen showing ANNA.
 */
package com.obnefen.upcyclingforum

import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun opensLoginWithoutSession() {
        launch()
        waitForText(str(R.string.loginViewOnboardingMessage))
    }

    @Test
    fun opensHomeWithStoredSession() {
        logIn()
        launch()
        waitForText(ANNA, substring = true)
    }
}
