/*
 * Drives the Home screen after login. It covers the chosen company and its pending-material count
 * surviving a relaunch, and the error dialog's retry on network failure and on an unknown token.
 * It also covers the help menu's dial and mail intents, and logout. Each test logs in through
 * AppTest, seeds state through Koin singletons where needed, then launches MainActivity. It
 * asserts on visible text, on started intents or on the stored session.
 */
package com.obnefen.upcyclingforum

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.config.Config
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

class HomeTest : AppTest() {
    private val nordhavn = "Nordhavn Genbrug ApS"

    /**
     * Builds a material owned by ANNA for the given company; only companyId and uploaded change
     * between calls.
     */
    private fun pending(companyId: String, uploaded: Boolean = false) = MaterialEntity(
        name = "Oak planks", dimensions = "2 m", materialAvailability = "now", uploaded = uploaded,
        location = MaterialLocation("Street 1", "Copenhagen", "2100", "DK"), ownerEmail = ANNA, forCompanyId = companyId,
    )

    @Test
    fun showsCompaniesAndKeepsThePickedOne() {
        logIn()
        runBlocking {
            val dao = koin<MaterialDao>()
            // Of these four, two are not uploaded and belong to c-101, so the button reads 2 once
            // that company is picked. The c-102 row and the uploaded row do not count.
            listOf(pending("c-101"), pending("c-101"), pending("c-102"), pending("c-101", uploaded = true))
                .forEach { dao.addMaterial(it) }
        }
        val first = launch()
        waitForText(ANNA)
        waitForText("v 1.0.10 (286)", substring = true)
        tap(str(R.string.not_selected))
        waitForText("Tømrer & Tag I/S")
        tap(nordhavn)
        waitForText(str(R.string.mainViewAddMaterialInput))
        waitForText(str(R.string.mainViewBrowseMaterialsInputWithCount, "2"))

        // Closing and relaunching shows that the pick and the count come back from stored state,
        // not from the first activity.
        first.close()
        launch()
        waitForText(str(R.string.mainViewBrowseMaterialsInputWithCount, "2"))
        compose.onNodeWithText(nordhavn).assertExists()
    }

    @Test
    fun errorDialogRetryRefetchesOrLogsOutOnInvalidToken() {
        logIn()
        ApiServer.stop()
        // The server is down only while the first launch shows the error. The finally block
        // restarts it even if the wait fails, so the retry reaches a live server.
        val first = try {
            launch().also { waitForText(str(R.string.unknownErrorAlertMessage)) }
        } finally {
            ApiServer.start()
        }
        tap(str(R.string.retry))
        waitForText(str(R.string.not_selected))
        first.close()

        // Because the session stored by logIn is refused, the invalid-token dialog's retry leads
        // to the login screen with the session cleared.
        ApiServer.reset() // the stored token is no longer known
        launch()
        waitForText(str(R.string.invalidTokenAlertMessage))
        tap(str(R.string.retry))
        waitForText(str(R.string.loginViewOnboardingMessage))
        assertNull(runBlocking { koin<SessionManager>().getCurrentSession() })
    }

    @Test
    fun helpMenuStartsDialerAndMail() {
        val config = koin<Config>()
        logIn()
        launch()
        waitForText(ANNA)
        tap(str(R.string.mainViewNeedHelpMessage))
        tap(str(R.string.mainViewPhoneMessage, config.SUPPORT_PHONE))
        // Lets the click handler run before the shadow application's next started activity is
        // read.
        compose.waitForIdle()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + config.SUPPORT_PHONE, dial.dataString)
        tap(str(R.string.mainViewEmailMessage, config.SUPPORT_EMAIL))
        compose.waitForIdle()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + config.SUPPORT_EMAIL, mail.dataString)
    }

    @Test
    fun logOutClearsSessionAndOpensLogin() {
        logIn()
        launch()
        waitForText(ANNA)
        tap(str(R.string.mainViewLogoutInput))
        waitForText(str(R.string.loginViewOnboardingMessage))
        assertNull(runBlocking { koin<SessionManager>().getCurrentSession() })
    }
}
