/*
 * Checks that the picture preview view model counts quarter turns, and checks what keepPicture
 * returns and does to the files for an unturned and for a turned picture. A second test checks
 * that the bitmap rotate helper leaves its input usable. The first test works on a real JPEG in
 * the app's picture directory, so the sides of the kept copy can be measured.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toFile
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.android.PICTURE_DIRECTORY
import com.obnefen.upcyclingforum.usecase.rotate
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.imageSize
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.jpeg
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MaterialPicturePreviewViewModelTest : AppTest() {
    @Test
    fun rotationTurnsByQuartersAndKeepStoresATurnedCopyInTheSameSlot() {
        logIn()
        val model = koin<MaterialPicturePreviewViewModel>()
        // The source is 40 wide and 20 high, so a quarter turn shows as swapped sides in the kept
        // copy.
        val original = File(app.getExternalFilesDir(PICTURE_DIRECTORY), "original.jpg").apply { writeBytes(jpeg(40, 20)) }
        val picture = SelectedPicture(Uri.fromFile(original), 3)

        model.rotateLeft()
        assertEquals(-90f, model.bitmapRotation.value)
        repeat(2) { model.rotateRight() }
        // One left turn and two right turns add up to -90 + 90 + 90 = 90 degrees.
        assertEquals(90f, model.bitmapRotation.value)
        // A full turn is no turn: Keep hands back the same picture and leaves its file.
        repeat(3) { model.rotateRight() }
        // From 90, three more right turns reach 360, which the test expects to read as 0.
        assertEquals(0f, model.bitmapRotation.value)
        model.previewImage(picture.pictureRef, 3)
        assertEquals(picture, runBlocking { model.keepPicture(picture) })
        assertTrue(original.exists())
        assertNull(model.selectedPicture.value)

        // Turned, Keep stores a turned copy for the same slot, drops the original and resets the preview.
        model.previewImage(picture.pictureRef, 3)
        model.rotateLeft()
        val kept = runBlocking { model.keepPicture(picture) }
        assertEquals(3, kept.position)
        assertNotEquals(picture.pictureRef, kept.pictureRef)
        // 40 by 20, turned by -90 degrees, becomes 20 by 40.
        assertEquals(20 to 40, kept.pictureRef.toFile().imageSize())
        assertFalse(original.exists())
        assertEquals(0f, model.bitmapRotation.value)
        assertNull(model.selectedPicture.value)
    }

    @Test
    fun rotatingRecyclesNeitherThePictureNorAnUnturnedResult() {
        val picture = jpeg(40, 20).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(20, runBlocking { picture.rotate(90f) }.width)
        // After a turn, the input bitmap is expected not to be recycled, so the caller can go on
        // using it.
        assertFalse(picture.isRecycled)
        assertFalse(runBlocking { picture.rotate(0f) }.isRecycled)
    }
}
