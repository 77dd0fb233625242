/*
 * Exercises the login screen: wrong and then right credentials through the form, an unreachable
 * server, and the external pages it opens. openForm launches, opens the form and waits for its two
 * text fields. submit fills those fields by position and presses the same button title, which on
 * the form acts as the submit button. Results are read from the screen, SessionManager, the
 * server's token map and the Robolectric log.
 */
package com.obnefen.upcyclingforum

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.config.Config
import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.viewmodel.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.api.ApiServer

class LoginTest : AppTest() {
    private fun openForm() {
        launch()
        waitForText(str(R.string.loginViewOnboardingMessage))
        compose.onNodeWithText(str(R.string.loginViewButtonTitle)).performClick()
        // Waiting for exactly two editable nodes ensures both fields exist before submit indexes
        // them.
        compose.waitUntil(TIMEOUT) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
    }

    private fun submit(email: String, password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        // Index 0 is taken as the email field and index 1 as the password, by their order in the
        // semantics tree.
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(password)
        compose.onNodeWithText(str(R.string.loginViewButtonTitle)).performClick()
    }

    @Test
    fun logsInThroughTheFormAfterWrongCredentials() {
        openForm()
        submit(ANNA, "not-the-password")
        waitForText(str(R.string.loginViewErrorWrongCredentials))
        assertEquals(null, runBlocking { koin<SessionManager>().getCurrentSession() })

        submit(ANNA, ANNA_PASSWORD)
        waitForText(str(R.string.mainViewLogoutInput))
        waitForText(ANNA)
        // single fails unless the server issued exactly one token for ANNA, so the wrong attempt
        // must not have produced one.
        val token = ApiServer.tokens.entries.single { it.value == ANNA }.key
        assertEquals(ANNA to AccessToken(token), runBlocking { koin<SessionManager>().getCurrentSession() })
        // The token stays out of the device log.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().map { it.msg }.filter { token in it })
    }

    @Test
    fun unreachableServerShowsErrorDialog() {
        openForm()
        ApiServer.stop()
        try {
            submit(ANNA, ANNA_PASSWORD)
            waitForText(str(R.string.unknownErrorAlertMessage))
            compose.onNodeWithText(str(R.string.errorAlertTitle)).assertExists()
            assertEquals(null, runBlocking { koin<SessionManager>().getCurrentSession() })
        } finally {
            ApiServer.start()
        }
    }

    @Test
    fun webPagesOpenBrowserAtConfigUrls() {
        val config = koin<Config>()
        launch()
        waitForText(str(R.string.loginViewOnboardingMessage))
        // Takes the next intent the shadow application recorded, asserts that it is a view intent,
        // and returns its URI.
        fun opened(): String {
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            return intent.dataString!!
        }
        compose.onNodeWithText(str(R.string.loginViewForgetPasswordButton)).performClick()
        compose.waitForIdle()
        assertEquals(config.PASSWORD_RECOVERY_URL, opened())
        compose.onNodeWithText(str(R.string.loginViewPrivacyPolicyButton)).performClick()
        compose.waitForIdle()
        assertEquals(config.PRIVACY_POLICY_URL, opened())
        // The sign-up page is opened through the view model directly, and it still shows up among
        // the shadow application's started activities.
        koin<LoginViewModel>().openBecomeAMemberUrl()
        compose.waitForIdle()
        assertEquals(config.SIGN_UP_URL, opened())
    }
}
