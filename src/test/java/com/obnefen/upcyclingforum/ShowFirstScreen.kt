package com.obnefen.upcyclingforum

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import java.io.File
import java.net.Socket
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import stubs.api.ApiServer

/**
 * Not one of the tests: the README's command to start the app in Robolectric runs it. It prints the
 * text of the first screen and writes a screenshot of it to target/first-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowFirstScreen : AppTest() {
    @Test
    fun show() {
        val scenario = launch()
        val hasText = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        compose.waitUntil(TIMEOUT) { compose.onAllNodes(hasText).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onAllNodes(hasText).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println("SCREEN: $it") }
        val file = File("target/first-screen.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("SCREENSHOT: ${file.absolutePath}")
    }

    companion object {
        private var started = false

        /** Shadows AppTest's: uses the API stand-in of the README's command when it runs. */
        @BeforeClass
        @JvmStatic
        fun startApi() {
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
