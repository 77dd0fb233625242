/*
 * Walks the add-material flow from Home on a 360x760 dp screen: name, picture, description,
 * dimensions, availability and location steps, then submit. Helpers find buttons and fields by
 * text, wait for a button to be enabled before clicking it, and read ANNA's pending rows for the
 * company straight from MaterialDao. openHome logs in and selects the company before launch, so
 * Home opens showing a count of 0. The tests check what is saved and cached, how back and cancel
 * behave, and that editing an existing row updates it in place.
 */
package com.obnefen.upcyclingforum

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.cacheavailability.GetCachedAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.CacheMaterialLocationUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.GetCachedMaterialLocationUseCase
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.pickFromGallery
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCase
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new material and its edit, driven from Home on a phone-sized screen. */
@Config(qualifiers = "w360dp-h760dp")
class MaterialFlowTest : AppTest() {
    /**
     * Both values are fed into the app and then compared with what it saves, so the assertions
     * below reuse them instead of literals.
     */
    private val company = Company("c-101", "Nordhavn Genbrug ApS", null)
    private val here = MaterialLocation("Havnegade 1", "København", "1058", "Danmark")

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Retries the enabled assertion until it passes or TIMEOUT ms pass; runCatching turns a failed
     * assertion into a false poll.
     */
    private fun waitEnabled(text: String) =
        compose.waitUntil(TIMEOUT) { runCatching { compose.onNodeWithText(text).assertIsEnabled() }.isSuccess }
    private fun next(text: String) = waitEnabled(text).also { click(text) }
    /**
     * Matches an editable node whose text includes the label, so a field is found by its label
     * rather than by position.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
    private fun count(n: Int) = str(R.string.mainViewBrowseMaterialsInputWithCount, "$n")
    private fun pending() = runBlocking { koin<MaterialDao>().getPendingMaterials(ANNA, company.id).first() }

    private fun openHome(): ActivityScenario<MainActivity> {
        logIn()
        runBlocking { koin<SelectCompanyUseCase>()(company) }
        // A count of 0 confirms that Home loaded with the company already selected and no pending
        // rows.
        return launch().also { waitForText(count(0)) }
    }

    /** The gallery answers with a small real picture, as Android delivers an activity result. */
    private fun pickFromGallery(scenario: ActivityScenario<MainActivity>) {
        // onActivity runs the block on the activity's thread and returns once it is done, so
        // activity is set before it is used below.
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        assertEquals(Intent.ACTION_GET_CONTENT, pickFromGallery(activity).action)
        // KEEP and Next are matched as literal text, not as string resources, so a change to those
        // labels must be made here too.
        click("KEEP")
        waitEnabled("Next")
    }

    /** The flow's view model waits 300 ms on the main looper, whose clock moves only when told. */
    private fun waitForFirstStep() = compose.waitUntil(TIMEOUT) {
        // Each poll advances the main looper by 100 ms, so the 300 ms wait ends after about three
        // polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodesWithText(str(R.string.addNameViewDescription)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun newMaterialIsSavedPendingWithCachedPrefillsAndHomeCountGrows() {
        // Seeds the availability and location caches before Home opens, so the flow's steps show
        // them as prefilled values.
        runBlocking { koin<CacheAvailabilityUseCase>()("From May"); koin<CacheMaterialLocationUseCase>()(here) }
        val scenario = openHome()
        click(str(R.string.mainViewAddMaterialInput))
        waitForFirstStep()
        // The next-step button stays disabled until a name is typed.
        compose.onNodeWithText(str(R.string.button_next_step_text)).assertIsNotEnabled()
        field(str(R.string.addNameViewTitleLabel)).performTextInput("Oak planks")
        next(str(R.string.button_next_step_text))
        waitForText(str(R.string.handlePicutresViewHeadline))
        compose.onNodeWithText("Next").assertIsNotEnabled()
        pickFromGallery(scenario)
        next("Next")
        waitForText(str(R.string.addDescriptionViewDescription))
        field(str(R.string.addDescriptionViewLabel)).performTextInput("Untreated oak")
        next(str(R.string.next_button))
        waitForText(str(R.string.addDimensionsViewHeadline))
        // Dimensions are left empty, which the saved row later shows as an empty string.
        next(str(R.string.next_button))
        waitForText(str(R.string.addAvailabilityViewHeadline))
        // Checks that the cached availability was prefilled, then replaces it, so the save must
        // also update the cache.
        field(str(R.string.addAvailabilityViewLabel)).assertTextContains("From May").performTextReplacement("From June")
        next(str(R.string.next_button))
        waitForText(str(R.string.addLocationViewDescription))
        field(str(R.string.addLocationViewAddressLabel)).assertTextContains(here.address)
        // Only the city changes, so both the saved and the cached location should equal here with
        // city Aarhus.
        field(str(R.string.addLocationViewCityLabel)).performTextReplacement("Aarhus")
        click(str(R.string.reviewPendingMaterialSubmitButton))
        // A count of 1 on Home means submit saved one pending row and returned to Home.
        waitForText(count(1))

        val saved = pending().single()
        // Compares the fields as one list, so a failure shows every mismatch at once. The final 1
        // is the number of stored picture URIs.
        assertEquals(listOf("Oak planks", "Untreated oak", "", "From June", here.copy(city = "Aarhus"), ANNA, 1),
            listOf(saved.name, saved.notes, saved.dimensions, saved.materialAvailability, saved.location, saved.ownerEmail, saved.imageUris.size))
        // The saved picture URI must point at a file that exists on disk.
        assertTrue(File(saved.imageUris[0].path!!).exists())
        runBlocking {
            assertEquals("From June", koin<GetCachedAvailabilityUseCase>()())
            assertEquals(here.copy(city = "Aarhus"), koin<GetCachedMaterialLocationUseCase>()())
        }
    }

    /**
     * Confirming (Yes) is left to MaterialFlowViewModelTest: the compose test harness resumes the
     * dialog's coroutine on the IO thread that deleted the pictures, where Android resumes it on
     * the main thread, and the navigation it then runs must be on the main thread.
     */
    @Test
    fun backStepsBackAndAsksToCancelOnlyOnTheFirstStep() {
        val scenario = openHome()
        click(str(R.string.mainViewAddMaterialInput))
        waitForFirstStep()
        field(str(R.string.addNameViewTitleLabel)).performTextInput("Oak planks")
        next(str(R.string.button_next_step_text))
        waitForText(str(R.string.handlePicutresViewHeadline))
        // Back on the second step returns to the first step without asking to cancel.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText(str(R.string.addNameViewDescription))
        assertEquals(0, compose.onAllNodes(hasText(str(R.string.cancelFlowAlertMessage))).fetchSemanticsNodes().size)
        // On the first step, the return-home button opens the cancel dialog, and declining keeps
        // the typed name.
        click(str(R.string.button_return_to_homepage_text))
        waitForText(str(R.string.cancelFlowAlertMessage))
        click(str(R.string.declineAlertConfirmInput))
        field(str(R.string.addNameViewTitleLabel)).assertTextContains("Oak planks")
        assertEquals(0, compose.onAllNodes(hasText(str(R.string.cancelFlowAlertMessage))).fetchSemanticsNodes().size)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText(str(R.string.cancelFlowAlertMessage))
    }

    @Test
    fun editFromPendingListUpdatesThatRow() {
        // An empty file is enough: the row only needs its picture URI to exist and to come back
        // unchanged.
        val picture = File(app.filesDir, "stored.png").apply { writeBytes(ByteArray(0)) }
        // Timestamps fixed at 1000 let the test check that the edit keeps __createdAt and raises
        // __updatedAt.
        val stored = MaterialEntity(name = "Oak planks", dimensions = "2 m", materialAvailability = "Now",
            imageUris = listOf(Uri.fromFile(picture)), location = here, __createdAt = 1000, __updatedAt = 1000,
            ownerEmail = ANNA, forCompanyId = company.id)
        logIn()
        runBlocking { koin<MaterialDao>().addMaterial(stored) }
        runBlocking { koin<SelectCompanyUseCase>()(company) }
        launch()
        waitForText(count(1))
        click(count(1))
        waitForText("Oak planks")
        click("Oak planks")
        waitForText(str(R.string.browseMaterialsViewEditInput))
        click(str(R.string.browseMaterialsViewEditInput))
        waitForFirstStep()
        field(str(R.string.addNameViewTitleLabel)).assertTextContains("Oak planks").performTextReplacement("Pine planks")
        next(str(R.string.button_next_step_text))
        waitForText(str(R.string.handlePicutresViewHeadline))
        next("Next")
        // The middle steps are passed untouched, so the row's prefilled values are saved again.
        listOf(R.string.addDescriptionViewDescription, R.string.addDimensionsViewHeadline, R.string.addAvailabilityViewHeadline).forEach {
            waitForText(str(it))
            next(str(R.string.next_button))
        }
        waitForText(str(R.string.addLocationViewDescription))
        field(str(R.string.addLocationViewAddressLabel)).assertTextContains(here.address)
        click(str(R.string.reviewPendingMaterialSubmitButton))
        // After an edit the flow returns to the pending list, recognised by its upload-all button,
        // not to Home.
        waitForText(str(R.string.browseMaterialsViewUploadAllInput))
        waitForText("Pine planks")

        val row = pending().single()
        // The same id and __createdAt show that the row was updated in place, not replaced by a
        // new one.
        assertEquals(listOf(stored.id, "Pine planks", "2 m", "Now", here, stored.imageUris, 1000L),
            listOf(row.id, row.name, row.dimensions, row.materialAvailability, row.location, row.imageUris, row.__createdAt))
        assertTrue(row.__updatedAt > 1000)
    }
}
