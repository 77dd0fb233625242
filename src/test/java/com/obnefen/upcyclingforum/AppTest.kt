/*
 * Base class for app-level tests. Each test starts the real MainActivity under the Robolectric
 * runner, while a local API server runs for the whole class. Helpers fetch Koin singletons, log in
 * through the app's use case, launch the activity and wait on Compose semantics text. Before each
 * test the Koin composition locals are pointed at the current GlobalContext. After each test the
 * activity closes, Koin stops and the server is reset, so tests share no session or server state.
 */
package com.obnefen.upcyclingforum

import android.app.Application
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obnefen.upcyclingforum.usecase.login.LogInUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

/**
 * Runs the app as Android does (UpcyclingApp, then MainActivity) against the API stand-in on
 * 127.0.0.1:4000, where the LOCAL config points.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * An empty rule attaches to whatever activity ActivityScenario launches, so each test chooses
     * when to launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    /**
     * Resolves from whichever Koin is in GlobalContext at call time, so it works only between the
     * app's start and stopKoin in stopApp.
     */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Logs in through the app's own use case, which stores the session. */
    fun logIn(email: String = ANNA, password: String = ANNA_PASSWORD) {
        runBlocking { koin<LogInUseCase>()(email, password) }
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /**
     * Polls the semantics tree until some node shows the text, and fails after TIMEOUT ms. With
     * substring, a match on part of a node's text is enough.
     */
    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(TIMEOUT) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for the text first: the drop-down, for one, shows only once the companies have come. */
    fun tap(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Compose keeps a composition local's default for as long as its class is loaded, and Koin's
     * LocalKoinScope and LocalKoinApplication default to the Koin that ran first in this JVM: point
     * them at the Koin that this test's UpcyclingApp started.
     */
    @Before
    fun pointComposeAtThisKoin() {
        // Each default is wrapped in a lambda, so GlobalContext is read when Compose asks for the
        // value, not when this method runs.
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
        default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
    }


    @After
    fun stopApp() {
        // The scenario is null when a test never launched.
        scenario?.close()
        // Every test gets a new UpcyclingApp, whose onCreate starts Koin again.
        stopKoin()
        ApiServer.reset()
    }

    companion object {
        const val ANNA = "anna@example.com"
        const val ANNA_PASSWORD = "anna-secret-1"
        const val TIMEOUT = 10_000L

        @BeforeClass
        @JvmStatic
        fun startApi() {
            ApiServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopApi() {
            ApiServer.stop()
        }
    }
}
