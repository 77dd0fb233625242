/*
 * Shared slot content for the material flow steps: two button labels read from string resources
 * and one loading spinner. Their receiver types, RowScope and AnimatedVisibilityScope, let them be
 * passed wherever button content or animated visibility content is expected.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R

internal val backButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericBackButton))
}

/**
 * The spinner is sized to ButtonDefaults.MinHeight, so it takes about the same height as a default
 * button.
 */
internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(ButtonDefaults.MinHeight)
    )
}

internal val nextButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericNextInput))
}
