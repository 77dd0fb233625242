package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Spacing

internal object ComposableSingletonsLoginKt {
    /**
     * The message takes 80% of the available width and is centered. The Spacer then adds
     * Spacing.lg of height below it.
     */
    internal var lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier: Modifier = Modifier.fillMaxWidth(0.8f)
        Body1(
            text = stringResource(R.string.loginViewOnboardingMessage),
            modifier = modifier,
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(Spacing.lg)
        )
    }

    /**
     * Indeterminate spinner, usable only as animated-visibility content because of its receiver.
     */
    internal var lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Uses the same subtitle1 font size as the Home add-material label, so both primary labels
     * match.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        val text: String = stringResource(R.string.loginViewConfirmInput)
        val fontSize = MaterialTheme.typography.subtitle1.fontSize
        Text(
            text = text,
            fontSize = fontSize
        )
    }

    /**
     * The RowScope receiver means this fits only row-shaped content slots, such as Material button
     * content.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loginViewForgotPasswordInput)
        )
    }

    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loginViewPrivacyPolicy)
        )
    }
}
