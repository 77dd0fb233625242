/*
 * Runs the Pictures step through the real app. A camera picture is written into the file the app
 * named, previewed, scaled and stored, turned and kept in a slot, then reopened and deleted; after
 * that a gallery picture is picked and kept. Stored files are found in the picture directory by
 * pixel size, so each step can check that the expected file exists and the replaced one is gone.
 * Next is checked after every change and is enabled only while a slot holds a picture.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.android.PICTURE_DIRECTORY
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h891dp")
class MaterialPicturesTest : AppTest() {
    private val pictureDir get() = app.getExternalFilesDir(PICTURE_DIRECTORY)!!
    /**
     * Exactly one stored file must have the given size; single throws on none or several, which
     * also catches a leftover file of the same size.
     */
    private fun stored(width: Int, height: Int) = pictureDir.listFiles()!!.single { it.imageSize() == width to height }

    // The slots and the preview's rotate buttons are clickable images without text.
    private val noRole = SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
    private val slots get() = compose.onAllNodes(hasClickAction() and noRole and
        hasParent(hasAnyChild(hasText(str(R.string.handlePicutresViewHeadline)))))
    /**
     * Inside a dialog, the clickable nodes with no Role are the preview's two rotate buttons; text
     * buttons such as KEEP carry a Role and are excluded.
     */
    private val rotateButtons get() = compose.onAllNodes(hasClickAction() and noRole and hasAnyAncestor(isDialog()))
    private val next get() = compose.onNodeWithText("Next")

    /**
     * Closing is awaited by KEEP disappearing, since both KEEP and DELETE close the same dialog.
     */
    private fun tapAndWaitForPreviewToClose(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitUntil(TIMEOUT) { compose.onAllNodesWithText("KEEP").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun cameraAndGalleryPicturesArePreviewedRotatedKeptAndDeleted() {
        val activity = openPicturesStep()
        // Six empty slots to start with, and Next stays off while none is filled.
        slots.assertCountEquals(6)
        next.assertIsNotEnabled()

        // The camera gets a FileProvider uri of a file under the external files dir's upcycling_pictures.
        compose.onNodeWithText(str(R.string.addPicturePhone)).performClick()
        compose.waitUntil(TIMEOUT) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.obnefen.upcyclingforum.provider", output.authority)
        // Plays the camera: writes a 3000×1000 JPEG into the picture-directory file named by the
        // output uri's last segment.
        File(pictureDir, output.lastPathSegment!!).writeBytes(jpeg(3000, 1000))
        // The camera returns an empty intent; the picture exists only in the file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        waitForPreview()
        // Scaled to a longer side of 2048 and stored as a JPEG.
        val compressed = stored(2048, 683)
        // The first two bytes must be JPEG's start-of-image marker.
        assertEquals(listOf(0xFF, 0xD8), compressed.readBytes().take(2).map { it.toInt() and 0xFF })

        // Turned once, Keep puts a rotated copy in the first slot and drops the unturned file.
        rotateButtons.assertCountEquals(2)
        // One press of either rotate button must be a quarter turn, since the stored copy swaps
        // its sides to 683×2048.
        rotateButtons[1].performClick()
        tapAndWaitForPreviewToClose("KEEP")
        val rotated = stored(683, 2048)
        assertFalse(compressed.exists())
        next.assertIsEnabled()

        // Tapping the filled slot previews it again; Delete empties the slot and drops the file.
        slots[0].performClick()
        waitForText("KEEP")
        tapAndWaitForPreviewToClose("DELETE")
        assertFalse(rotated.exists())
        next.assertIsNotEnabled()

        // The gallery is asked for image/*; its picture is kept unturned.
        val picker = pickFromGallery(activity)
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)
        tapAndWaitForPreviewToClose("KEEP")
        // A 40×20 file must now exist in the picture directory, even though the picked file lives
        // in the cache dir.
        stored(40, 20)
        next.assertIsEnabled()
    }
}
