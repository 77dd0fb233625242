package com.obnefen.upcyclingforum.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Error dialog
 */
internal object ComposableSingletonsErrorDialogKt {
    val `lambda-1`: @Composable () -> Unit = {}

    // Progress indicator sized to match the minimum button height
    val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(ButtonDefaults.MinHeight))
    }

    /**
     * The spacer fills all available space, so the surface spans the whole area behind the sample
     * dialog.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxSize())
        ErrorDialog("Something's cooking")
    }

    /**
     * Surface supplies the background and content colour for the spacer and dialog.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Surface(content = `lambda-3`)
    }
}
