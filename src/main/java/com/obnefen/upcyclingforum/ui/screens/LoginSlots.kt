/*
 * Collects the login screen's reusable pieces: the onboarding message, a spinner, and labels for
 * the confirm, forgot-password and privacy-policy buttons. Each lambda is stored once in the
 * object and resolves its text with stringResource when composed, so it follows the device locale.
 * Receivers fix where each piece fits: AnimatedVisibilityScope for animated content, RowScope for
 * button content.
 */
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

/**
 * Internal, so only this module reaches these slots. Login passes onboardingMessage its
 * AnimatedVisibilityScope explicitly.
 */
internal object LoginSlots {
    /**
     * The message takes 80% of the available width and is centered. The Spacer then adds
     * Spacing.lg of height below it.
     */
    internal val onboardingMessage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Body1(
            text = stringResource(R.string.loginViewOnboardingMessage),
            modifier = Modifier.fillMaxWidth(0.8f),
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(Spacing.lg)
        )
    }

    /**
     * Indeterminate spinner, usable only as animated-visibility content because of its receiver.
     */
    internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Uses the same subtitle1 font size as the Home add-material label, so both primary labels
     * match.
     */
    internal val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loginViewConfirmInput),
            fontSize = MaterialTheme.typography.subtitle1.fontSize
        )
    }

    /**
     * The RowScope receiver means this fits only row-shaped content slots, such as Material button
     * content.
     */
    internal val forgotPasswordButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loginViewForgotPasswordInput)
        )
    }

    /**
     * Plain Text in the ambient style, like forgotPasswordButtonText, so the two link labels look
     * alike.
     */
    internal val privacyPolicyButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.loginViewPrivacyPolicy)
        )
    }
}
