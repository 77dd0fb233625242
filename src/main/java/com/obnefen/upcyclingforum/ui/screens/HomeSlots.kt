/*
 * Holds the pieces the home screen plugs into its slots: the toolbar, a loading spinner, the
 * add-material, need-help and logout button labels, and a preview. Labels resolve their text
 * through stringResource when composed, so they follow the device locale. The RowScope and
 * AnimatedVisibilityScope receivers fix which slots each piece fits.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.Toolbar

/**
 * Each property holds one fixed lambda that captures nothing, so the same instance is reused
 * wherever it is passed.
 */
internal object HomeSlots {
    /**
     * Only the title is passed, so Toolbar's other parameters keep their defaults, as in
     * ToolbarSlots.sample.
     */
    internal val toolbar: @Composable () -> Unit = {
        Toolbar(title = stringResource(R.string.mainViewTitle))
    }

    /**
     * The AnimatedVisibilityScope receiver limits this to animated-visibility content. The spinner
     * has no progress value, so it is indeterminate.
     */
    internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Font size comes from the theme's subtitle1 style, so this label follows theme typography
     * changes.
     */
    internal val addMaterialButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mainViewAddMaterialInput),
            fontSize = MaterialTheme.typography.subtitle1.fontSize
        )
    }

    /**
     * Unlike the add-material label, this label and the logout label use the ambient text style
     * with no font size override.
     */
    internal val needHelpButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mainViewNeedHelpMessage)
        )
    }

    /**
     * Shown only where a RowScope is available, such as a button's content slot.
     */
    internal val logoutButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mainViewLogoutInput)
        )
    }

    /**
     * Calls Home with no arguments, so it relies entirely on Home's defaults.
     */
    @ExperimentalAnimationApi
    internal val preview: @Composable () -> Unit = {
        Home()
    }
}
