package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.Toolbar

/**
 * Each property holds one fixed lambda that captures nothing, so the same instance is reused
 * wherever it is passed.
 */
internal object ComposableSingletonsHomeKt {
    internal var lambda_1: @Composable () -> Unit = {
        Toolbar(title = stringResource(R.string.mainViewTitle))
    }

    /**
     * The AnimatedVisibilityScope receiver limits this to animated-visibility content. The spinner
     * has no progress value, so it is indeterminate.
     */
    internal var lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Font size comes from the theme's subtitle1 style, so this label follows theme typography
     * changes.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        val buttonText: String = stringResource(R.string.mainViewAddMaterialInput)
        val fontSize: TextUnit = MaterialTheme.typography.subtitle1.fontSize
        Text(
            text = buttonText,
            fontSize = fontSize
        )
    }

    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mainViewNeedHelpMessage)
        )
    }

    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mainViewLogoutInput)
        )
    }

    /**
     * Calls Home with no arguments, so it relies entirely on Home's defaults.
     */
    @ExperimentalAnimationApi
    internal var lambda_6: @Composable () -> Unit = {
        Home()
    }
}
