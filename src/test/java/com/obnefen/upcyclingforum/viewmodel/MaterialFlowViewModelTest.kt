/*
 * Builds the material-flow view model for a new material and waits for its builder. It then adds
 * one picture in the app's picture directory and one elsewhere, and checks that clearPictures
 * deletes only the first.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.net.Uri
import android.os.Looper
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.android.PICTURE_DIRECTORY
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/** What the cancel dialog's Yes runs for a new material before it returns Home. */
class MaterialFlowViewModelTest : AppTest() {
    @Test
    fun clearingANewMaterialDeletesItsPicturesInAppStorageOnly() {
        logIn()
        val model = GlobalContext.get().get<MaterialFlowViewModel> { parametersOf(null, "c-101") }
        // The builder arrives on the main looper after a delay, so each poll advances the looper
        // 100 ms until the builder is set.
        compose.waitUntil(TIMEOUT) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            model.materialBuilder.value != null
        }
        val taken = File(app.getExternalFilesDir(PICTURE_DIRECTORY), "taken.jpg").apply { writeBytes(byteArrayOf(1)) }
        val elsewhere = File(app.cacheDir, "gallery.jpg").apply { writeBytes(byteArrayOf(1)) }
        // Whatever the second argument, only the file in the picture directory is expected to be
        // gone afterwards.
        model.setImageToMaterialBuilder(Uri.fromFile(elsewhere), null)
        model.setImageToMaterialBuilder(Uri.fromFile(taken), 3)

        runBlocking { model.clearPictures() }
        assertEquals(listOf(false, true), listOf(taken.exists(), elsewhere.exists()))
    }
}
