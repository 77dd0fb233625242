/*
 * Shared helpers for the material-flow UI tests, run on AppTest's compose host and Robolectric
 * shadows. openPicturesStep and openLocationStep drive the real app from login to a given step,
 * the second building on the first; pickFromGallery and waitForPreview answer the gallery picker
 * and wait for the preview dialog to be ready. jpeg and imageSize make and measure real image
 * files. deviceGeocoder swaps in a Geocoder the test controls and must run before the app asks for
 * one.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.location.Geocoder
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.MainActivity
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCase
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/** A small real JPEG, as a camera or gallery would hand over. */
fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    // A new BufferedImage is all black, so only its size carries information.
    ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it)
}.toByteArray()

/** Width and height of a stored picture. */
fun File.imageSize(): Pair<Int, Int> = BitmapFactory.Options().also { it.inJustDecodeBounds = true; BitmapFactory.decodeFile(path, it) }
    .let { it.outWidth to it.outHeight }

/** Logs in with company c-102 picked, launches, taps "add material", names it and goes on to Pictures. */
fun AppTest.openPicturesStep(): MainActivity {
    logIn()
    // The company is picked before launch, so the app finds it when it starts.
    runBlocking { koin<SelectCompanyUseCase>()(Company("c-102", "Tømrer & Tag I/S", null)) }
    lateinit var activity: MainActivity
    // onActivity hands over the launched activity; the reference is needed later to answer its
    // activity-for-result calls.
    launch().onActivity { activity = it }
    waitForText(str(R.string.mainViewAddMaterialInput))
    compose.onNodeWithText(str(R.string.mainViewAddMaterialInput)).performClick()
    // Lets the click's work settle before the main looper is advanced.
    compose.waitForIdle()
    // The flow's view model hands out its builder after a 300 ms delay on the main looper.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    waitForText(str(R.string.addNameViewTitleLabel))
    // The name step's only editable field is taken as the node with a set-text action.
    compose.onNode(hasSetTextAction()).performTextInput("Oak planks")
    compose.onNodeWithText(str(R.string.button_next_step_text)).performClick()
    waitForText(str(R.string.addPictureGallery))
    return activity
}

/** Waits for the preview dialog to have its picture: its spinners are gone. */
fun AppTest.waitForPreview() {
    // KEEP shows as soon as the dialog is up, while the picture may still be loading, so the
    // spinner check follows.
    waitForText("KEEP")
    // Only progress indicators inside a dialog count, so a spinner elsewhere on screen does not
    // hold up the wait.
    val spinner = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasAnyAncestor(isDialog())
    compose.waitUntil(AppTest.TIMEOUT) { compose.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
}

/** Taps the gallery button and answers the picker with a JPEG file, as the host's gallery would. */
fun AppTest.pickFromGallery(activity: Activity): Intent {
    compose.onNodeWithText(str(R.string.addPictureGallery)).performClick()
    // The click starts the picker from a coroutine, so the test polls until the activity has
    // recorded it; peek leaves it queued and the next line takes it off.
    compose.waitUntil(AppTest.TIMEOUT) { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val picker = shadowOf(activity).nextStartedActivityForResult.intent
    // A 40×20 JPEG in the cache dir, outside the picture directory, so tests can tell the gallery
    // picture apart by its size and its place.
    val picture = File(app.cacheDir, "gallery.jpg").apply { writeBytes(jpeg(40, 20)) }
    // Answering with the picker's own intent routes the result back to the launcher that asked for
    // it.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    waitForPreview()
    return picker
}

/** Picks a gallery picture, keeps it, and goes on through Notes, Dimensions and the prefilled Availability to Location. */
fun AppTest.openLocationStep(): MainActivity {
    // Must run before openPicturesStep launches the app, so the flow finds the cached value when
    // it reads it.
    runBlocking { koin<CacheAvailabilityUseCase>()("From May") }
    val activity = openPicturesStep()
    pickFromGallery(activity)
    compose.onNodeWithText("KEEP").performClick()
    // Waits for the dialog to close, so the Next taps below do not land while it still covers the
    // screen.
    compose.waitUntil(AppTest.TIMEOUT) { compose.onAllNodesWithText("KEEP").fetchSemanticsNodes().isEmpty() }
    // Each entry is a text shown by the step Next should reach: Notes, Dimensions, Availability,
    // then Location. Waiting for it keeps the next tap from hitting the previous step's button.
    listOf(R.string.addDescriptionViewDescription, R.string.addDimensionsViewHeadline, R.string.addAvailabilityViewHeadline,
        R.string.addLocationViewCurrentLocation).forEach {
        compose.onNodeWithText("Next").performClick()
        waitForText(str(it))
    }
    return activity
}

/**
 * Robolectric keeps a Geocoder's answers (ShadowGeocoder.setFromLocation) per instance: the app is
 * handed this one instance, whose answers the test sets.
 */
fun AppTest.deviceGeocoder(): Geocoder = Geocoder(app).also { geocoder -> loadKoinModules(module { factory { geocoder } }) }
