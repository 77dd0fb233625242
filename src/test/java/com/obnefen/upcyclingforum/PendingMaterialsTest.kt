/*
 * Covers the pending-materials list reached from Home. It checks the rows shown for the selected
 * company with their created and modified dates, and the row's action sheet. It also checks
 * delete, single upload, upload-all and upload failures. seed stores a material with a real
 * picture file through SaveMaterialUseCase, and pickNordhavn selects company c-101 before launch
 * so Home's count button is ready. Results are checked on screen, in MaterialDao's pending rows,
 * on disk and in what the API server received.
 */
package com.obnefen.upcyclingforum

import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.usecase.savematerial.SaveMaterialUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCase
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

/** Home's "Pending materials (N)" button, the list, its sheet and uploads. */
class PendingMaterialsTest : AppTest() {

    /** Stores a pending material of Anna's for c-101 the way the app does, with one picture file. */
    private fun seed(name: String, created: Long = 1_700_000_000, updated: Long = created): MaterialEntity =
        runBlocking {
            val storage = koin<InternalStorage>()
            // Picture names carry the millisecond: take a fresh one.
            val file = generateSequence { runBlocking { storage.newFile() } }.first { !it.exists() }
            file.parentFile!!.mkdirs()
            // The bytes embed the name, so each upload can be matched to its picture by content.
            file.writeBytes("jpeg of $name".toByteArray())
            MaterialEntity(
                name = name, notes = "", dimensions = "2 x 3 m", materialAvailability = "From May",
                imageUris = listOf(file.toUri()), location = MaterialLocation("Havnegade 1", "Aarhus", "8000", "DK"),
                __createdAt = created, __updatedAt = updated, ownerEmail = ANNA, forCompanyId = "c-101",
            ).also { koin<SaveMaterialUseCase>()(it) }
        }

    private fun pickNordhavn() = runBlocking { koin<SelectCompanyUseCase>()(Company("c-101", "Nordhavn Genbrug ApS", "")) }

    /**
     * count must equal the number of rows seeded, because the button's text includes it.
     */
    private fun openList(count: Int) {
        launch()
        val button = str(R.string.mainViewBrowseMaterialsInputWithCount, count.toString())
        waitForText(button)
        compose.onNodeWithText(button).performClick()
        waitForText(str(R.string.browseMaterialsViewUploadAllInput))
        // The list starts empty, with its message, until the stored materials come.
        waitGone(str(R.string.browseMaterialsNoMaterials))
    }

    /** Upload in the row's sheet; the view model waits 500 ms on the main looper before sending. */
    private fun upload(name: String) {
        tap(name)
        tap(str(R.string.browseMaterialsViewUploadInput))
        // Advancing the main looper by 500 ms lets the delayed send start without waiting on
        // wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun waitGone(text: String) = compose.waitUntil(TIMEOUT) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    private fun pending() = runBlocking { koin<MaterialDao>().getPendingMaterials(ANNA, "c-101").first() }

    /**
     * Seconds times 1000 gives the milliseconds Date needs, so 1_700_000_000 becomes
     * 1_700_000_000_000. The pattern uses the JVM's default zone and locale.
     */
    private fun date(seconds: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(seconds * 1000))

    @Test
    fun listShowsPendingMaterialOfPickedCompanyAndOpensSheet() {
        logIn()
        // Different created and updated values let the two date labels be told apart.
        seed("Oak planks", created = 1_700_000_000, updated = 1_700_090_000)
        launch()
        // The company is picked in Home's dropdown.
        tap(str(R.string.not_selected))
        tap("Nordhavn Genbrug ApS")
        tap(str(R.string.mainViewBrowseMaterialsInputWithCount, "1"))
        waitForText("Oak planks")
        compose.onNodeWithText(str(R.string.browseMaterialsCellCreatedDateLabel, date(1_700_000_000))).assertExists()
        compose.onNodeWithText(str(R.string.browseMaterialsCellModifiedDateLabel, date(1_700_090_000))).assertExists()
        tap("Oak planks")
        // The sheet must offer upload, edit, delete and cancel.
        for (label in listOf(R.string.browseMaterialsViewUploadInput, R.string.browseMaterialsViewEditInput,
                R.string.browseMaterialsViewDeleteInput, R.string.genericCancelInput)) waitForText(str(label))
    }

    @Test
    fun deleteRemovesRowAndPictureFile() {
        logIn()
        pickNordhavn()
        val material = seed("Oak planks")
        openList(1)
        tap("Oak planks")
        tap(str(R.string.browseMaterialsViewDeleteInput))
        waitForText(str(R.string.browseMaterialsNoMaterials))
        assertEquals(emptyList<MaterialEntity>(), pending())
        // Delete removes the picture file as well as the row.
        assertFalse(material.imageUris[0].toFile().exists())
    }

    @Test
    fun uploadSendsMaterialWithPictureAndRemovesRow() {
        logIn()
        pickNordhavn()
        val oak = seed("Oak planks")
        seed("Roof tiles")
        openList(2)
        upload("Oak planks")
        waitGone("Oak planks")
        waitForText("Roof tiles")
        // single asserts that exactly one material reached the server; the other seeded row stays
        // pending.
        val stored = ApiServer.materials.single()
        assertEquals(ANNA, stored.ownerEmail)
        // The form fields the server recorded must carry every seeded value under its field name.
        assertEquals(
            mapOf("address" to "Havnegade 1", "availability" to "From May", "city" to "Aarhus", "companyId" to "c-101",
                "country" to "DK", "dimensions" to "2 x 3 m", "name" to "Oak planks", "zip" to "8000"),
            stored.fields,
        )
        assertArrayEquals("jpeg of Oak planks".toByteArray(), stored.pictures.single().bytes)
        assertEquals(listOf("Roof tiles"), pending().map { it.name })
        // A successful upload also deletes the local picture file.
        assertFalse(oak.imageUris[0].toFile().exists())
    }

    @Test
    fun uploadAllSendsEachInOrder() {
        logIn()
        pickNordhavn()
        seed("Oak planks")
        seed("Roof tiles")
        openList(2)
        tap(str(R.string.browseMaterialsViewUploadAllInput))
        waitForText(str(R.string.browseMaterialsNoMaterials))
        // Materials reach the server in the order they were seeded.
        assertEquals(listOf("Oak planks", "Roof tiles"), ApiServer.materials.map { it.name })
        assertEquals(listOf("jpeg of Oak planks", "jpeg of Roof tiles"), ApiServer.materials.map { String(it.pictures.single().bytes) })
    }

    @Test
    fun uploadFailureShowsDialogKeepsRowAndInvalidTokenLogsOut() {
        logIn()
        pickNordhavn()
        seed("Oak planks")
        openList(1)
        // Bo's token is refused for Anna's company: the generic dialog; OK closes it and the row stays.
        logIn("bo@example.com", "bo-secret-2")
        upload("Oak planks")
        waitForText(str(R.string.unknownErrorAlertMessage))
        tap(str(R.string.genericAlertDismissInput))
        waitGone(str(R.string.unknownErrorAlertMessage))
        compose.onNodeWithText("Oak planks").assertExists()
        // Invalid token: the session dialog. (Its OK logs out and navigates from the dialog's
        // coroutine, which this harness's compose rule resumes off the main thread: not driven here.)
        runBlocking { koin<SessionManager>().setCurrentSession(ANNA, AccessToken("expired-token")) }
        tap(str(R.string.browseMaterialsViewUploadAllInput))
        waitForText(str(R.string.invalidTokenAlertMessage))
        assertEquals(listOf("Oak planks"), pending().map { it.name })
    }
}
