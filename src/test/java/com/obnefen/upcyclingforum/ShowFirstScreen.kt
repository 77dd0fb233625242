/*
 * Launches MainActivity and prints every text in the first screen's semantics tree. screenshot
 * also renders the decor view to a PNG file once the logo image has loaded. The companion replaces
 * AppTest's server start and stop, so a server already listening on the default port is reused and
 * left running.
 */
package com.obnefen.upcyclingforum

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import coil.imageLoader
import java.io.File
import java.net.Socket
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer

/**
 * Not one of the tests: the README's commands to start the app in Robolectric run it. show prints
 * the text of the first screen, in Robolectric's default graphics mode, on every machine;
 * screenshot prints it too and writes a screenshot of it to target/first-screen.png, with
 * Robolectric's native graphics, which have no Linux-on-Arm build.
 */
class ShowFirstScreen : AppTest() {
    @Test
    fun show() {
        launch()
        printFirstScreen()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshot() {
        val scenario = launch()
        printFirstScreen()
        // Coil's painter starts loading the logo on its first draw; once loaded, the main looper's
        // run shows it on the next draw.
        scenario.onActivity { draw(it.window.decorView) }
        // Each poll runs pending main-looper work; a non-empty Coil memory cache shows that the
        // logo finished loading.
        compose.waitUntil(TIMEOUT) { ShadowLooper.idleMainLooper(); app.imageLoader.memoryCache.size > 0 }
        compose.waitForIdle()
        val file = File("target/first-screen.png")
        scenario.onActivity { activity ->
            file.outputStream().use { draw(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("SCREENSHOT: ${file.absolutePath}")
    }

    private fun printFirstScreen() {
        val hasText = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        // Waits for any text node first, so a still-empty tree during startup is not printed as
        // the screen.
        compose.waitUntil(TIMEOUT) { compose.onAllNodes(hasText).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onAllNodes(hasText).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println("SCREEN: $it") }
    }

    /**
     * Draws the view at its current size into a new bitmap and returns it, so the first call only
     * triggers a draw.
     */
    private fun draw(view: View) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    companion object {
        private var started = false

        /** Shadows AppTest's: uses the API stand-in of the README's command when it runs. */
        @BeforeClass
        @JvmStatic
        fun startApi() {
            // A successful connection means something already listens on the port, so started
            // stays false and this class neither starts nor stops the server.
            started = runCatching { Socket("127.0.0.1", ApiServer.DEFAULT_PORT).close() }.isFailure
            if (started) ApiServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopApi() {
            if (started) ApiServer.stop()
        }
    }
}
