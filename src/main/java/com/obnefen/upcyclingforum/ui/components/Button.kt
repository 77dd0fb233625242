/*
 * Provides the app's button set over Material components: a filled primary button and an outlined
 * one, both 52 dp tall, a round icon button built from a drawable resource with BackButton as a
 * preset of it, and a thin wrapper over IconButton. Colors are read from MaterialTheme at
 * composition time, so the buttons follow whichever theme wraps them, as ButtonsPreview shows.
 * Labels come from the caller as RowScope content or an icon.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

/**
 * Filled button whose default colors keep the disabled state close to the enabled one: the
 * background drops only to 80% alpha, while the content falls to 40%. Passing colors replaces all
 * three of these defaults at once, not just one.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.8F),
        disabledContentColor = MaterialTheme.colors.onPrimary.copy(alpha = 0.4F)
    ),
    content: @Composable RowScope.() -> Unit
) {
    // The 52 dp height is chained after the caller's modifier, so a height the caller sets earlier
    // in the chain constrains it and takes precedence.
    Button(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        enabled = enabled,
        colors = colors,
        content = content
    )
}

/**
 * Secondary-colored button with a 1 dp primary border. Unlike PrimaryButton, it takes no colors
 * parameter, so its look changes only through the theme.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // Only the background and disabled content colors are overridden; the other colors keep their
    // ButtonDefaults values.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.secondary,
        disabledContentColor = MaterialTheme.colors.primary.copy(alpha = 0.4F)
    )
    // The border is not part of ButtonColors, so it is dimmed here to the same 40% alpha as the
    // disabled content.
    val borderColor = if (enabled) MaterialTheme.colors.primary else
        MaterialTheme.colors.primary.copy(alpha = 0.4F)
    // Fully qualified because this file's own OutlinedButton shadows the library one; an
    // unqualified call would recurse into itself.
    androidx.compose.material.OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        enabled = enabled,
        border = BorderStroke(1.dp, borderColor),
        colors = colors,
        content = content
    )
}

/**
 * Round button showing the back drawable. With the default Unspecified color, RoundButton takes
 * the tint from the surrounding content color instead.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    onClick: () -> Unit
) {
    RoundButton(
        drawable = R.drawable.back,
        modifier = modifier,
        iconColor = color,
        onClick = onClick
    )
}

/**
 * Clickable circle around a 24 dp drawable padded by Spacing.sm and tinted in one color. When
 * enabled is false the circle ignores taps, but the icon is drawn the same way.
 */
@Composable
fun RoundButton(
    drawable: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null,
    iconColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Transparent,
    onClick: () -> Unit
) {
    val painter = painterResource(id = drawable)
    // An explicit icon color wins; otherwise the tint follows the background's matching content
    // color.
    val contentColor = if (iconColor != Color.Unspecified) iconColor else
        contentColorFor(backgroundColor)
    // The tint recolors every opaque pixel of the drawable, so its own colors are never shown.
    val filter = ColorFilter.tint(contentColor)

    // The caller's modifier is not applied here but on the Image, so the clickable circle always
    // wraps the padded icon and grows with any size the caller adds.
    Surface(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(enabled = enabled, onClick = onClick),
        color = backgroundColor
    ) {
        // ContentScale.Crop fills the 24 dp square, cutting off part of a non-square drawable
        // rather than leaving gaps.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .padding(Spacing.sm)
                .size(24.dp),
            contentScale = ContentScale.Crop,
            colorFilter = filter
        )
    }
}

/**
 * Plain IconButton wrapper: the icon takes Icon's default tint, and there is no enabled flag.
 */
@Composable
fun RoundIconButton(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    IconButton(modifier = modifier, onClick = onClick) {
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}

/**
 * Renders both button styles enabled and disabled, plus a primary-tinted back button. The app
 * theme wraps them, so MaterialTheme colors resolve to the app palette.
 */
@Preview
@Composable
fun ButtonsPreview() {
    UpcyclingForumMaterialUploaderTheme {
        Column(modifier = Modifier.padding(Spacing.md)) {
            Row {
                // Weight 1 on both buttons splits the row width equally.
                PrimaryButton(onClick = {}, modifier = Modifier.weight(1F)) {
                    Text(text = "Primary Button")
                }

                // VerticalSpacing sizes both dimensions, so inside a Row it leaves a Spacing.md
                // horizontal gap between the two buttons.
                VerticalSpacing(spacing = Spacing.md)

                PrimaryButton(onClick = {}, modifier = Modifier.weight(1F), enabled = false) {
                    Text(text = "Disabled Primary Button")
                }
            }

            // Spacing.xl of height separates the primary row from the outlined row.
            VerticalSpacing(spacing = Spacing.xl)

            Row {
                OutlinedButton(onClick = {}, modifier = Modifier.weight(1F)) {
                    Text(text = "Outlined Button")
                }

                VerticalSpacing(spacing = Spacing.md)

                OutlinedButton(onClick = {}, modifier = Modifier.weight(1F), enabled = false) {
                    Text(text = "Disabled Outlined Button")
                }
            }

            VerticalSpacing(spacing = Spacing.xl)

            BackButton(onClick = {}, color = MaterialTheme.colors.primary)
        }
    }
}

// No-op click handler for the button samples
private val onButtonSampleClick: () -> Unit = {}

// Samples
@Composable
private fun RowScope.PrimaryButtonSample() {
    // Needs a RowScope receiver, so only row content lambdas can call it.
    Text("Sample")
}

@Composable
private fun RowScope.PrimaryButtonSamples() {
    // Private to this file; the RowScope receiver limits callers to row content.
    Text("Sample")
}

@Composable
private fun RowScope.OutlinedButtonSample() {
    // Row-only modifiers such as weight are reachable here through the RowScope receiver.
    Text("Sample")
}

@Composable
private fun RowScope.OutlinedButtonSamples() {
    // Callable only inside a RowScope, such as a Button's content slot, and only from this file.
    Text("Samples")
}
