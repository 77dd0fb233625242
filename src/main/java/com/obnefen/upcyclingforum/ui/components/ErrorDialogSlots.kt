/*
 * Holds the error dialog's fixed slot content and its sample: an empty dismiss slot, a spinner as
 * tall as a Material button for animated loading states, and a full-size sample that places an
 * ErrorDialog over a surface.
 */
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
internal object ErrorDialogSlots {
    /**
     * Draws nothing, so a dialog given this lambda leaves its dismiss area empty.
     */
    val emptyDismissButton: @Composable () -> Unit = {}

    // Progress indicator sized to match the minimum button height
    val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(ButtonDefaults.MinHeight))
    }

    /**
     * The spacer fills all available space, so the surface spans the whole area behind the sample
     * dialog.
     */
    val sampleDialog: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxSize())
        ErrorDialog("Something's cooking")
    }

    /**
     * Surface supplies the background and content colour for the spacer and dialog.
     */
    val sample: @Composable () -> Unit = {
        Surface(content = sampleDialog)
    }
}
