/*
 * Slot content for the picture preview step: a loading spinner for animated visibility content,
 * and the delete and keep button labels read from string resources.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R

/**
 * The spinner keeps its default size, unlike the button-height spinners used in the base and
 * location slot files.
 */
internal val pictureLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator()
}

internal val deletePictureButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.showPictureViewDeleteInput))
}

internal val keepPictureButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.showPictureViewKeepInput))
}
