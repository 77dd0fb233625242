/*
 * Starts the app's single activity and picks the first screen by login state. It installs the
 * splash screen, lets content draw under the system bars, and sets a Compose UI inside the app
 * theme. The login check is fetched from Koin, run once after a short delay, and a centered
 * spinner shows while its result is still null. Once the result is known, the navigation graph
 * starts at "home" or "login" with one remembered nav controller.
 */
package com.obnefen.upcyclingforum

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.usecase.isloggedin.IsLoggedInUseCase
import kotlinx.coroutines.delay
import org.koin.core.context.GlobalContext

class MainActivity : ComponentActivity() {
    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    @ExperimentalComposeUiApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // Passing false lets the content extend behind the status and navigation bars, so
        // composables must apply insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            UpcyclingForumMaterialUploaderTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    // Koin must already be started before this point, or GlobalContext.get()
                    // throws.
                    val koin = GlobalContext.get().scopeRegistry.rootScope
                    // Remembered, so the use case is looked up from Koin only once, not on every
                    // recomposition.
                    val isLoggedInUseCase = remember { koin.get<IsLoggedInUseCase>() }

                    val navController = rememberNavController()
                    // With no keys, the producer runs once per composition of this block. It
                    // starts at null, and the 400 ms delay keeps the spinner visible at least that
                    // long.
                    val isLoggedIn by produceState<Boolean?>(null) {
                        delay(400)
                        value = isLoggedInUseCase().also { Log.d("IS_LOGGED_IN", it.toString()) }
                    }

                    // Null means the check has not finished.
                    when (isLoggedIn) {
                        null -> Box(modifier = Modifier.fillMaxSize()) {
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }
                        true -> UpcyclingAppNavigation(
                            navController = navController,
                            startDestination = "home",
                        )
                        // This branch shares the same controller as the logged-in branch and
                        // differs only in the start route.
                        false -> UpcyclingAppNavigation(
                            navController = navController,
                            startDestination = "login",
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders only the empty theme.
 */
@Composable
@Preview(showBackground = true)
fun DefaultPreview() {
    UpcyclingForumMaterialUploaderTheme {
    }
}
