/*
 * Sets up the app's text look for Compose Material: a Raleway font family, a size helper based on
 * a 14 sp rem, a Typography set and small composables that draw Text in one of those styles. The
 * wrappers read their style from MaterialTheme.typography, so they show these sizes only inside a
 * MaterialTheme given this typography. Label and ErrorText build on Body1 and fix its weight.
 * ErrorText also takes the theme's error color.
 */
package com.obnefen.upcyclingforum.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.obnefen.upcyclingforum.R
import java.util.Locale

/**
 * Wraps the single Raleway font resource as a family, which typography uses as the default font
 * for every style.
 */
val ralewayRegular = Font(R.font.raleway).toFontFamily()

// One rem is 14 sp
fun getRem(size: Int): TextUnit = (14 * size).sp
/**
 * The Float overload allows fractional rems, for example getRem(1.375f) gives 19.25 sp.
 */
fun getRem(size: Float): TextUnit = (14 * size).sp

/**
 * Styles not set here, such as caption, keep Material's default sizes but still take the Raleway
 * default family. For example, h1 comes out at 21 sp text with a 28 sp line height.
 */
val typography = Typography(
    defaultFontFamily = ralewayRegular,
    h1 = TextStyle(
        fontWeight = FontWeight.W700,
        fontSize = getRem(1.5f),
        lineHeight = getRem(2)
    ),

    h2 = TextStyle(
        fontWeight = FontWeight.W500,
        fontSize = getRem(1.25f),
        lineHeight = getRem(1.75f)
    ),

    h3 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = getRem(1.5f),
        lineHeight = getRem(2)
    ),

    h4 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = getRem(1.25f),
        lineHeight = getRem(1.75f)
    ),

    subtitle1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = getRem(1.375f),
        lineHeight = getRem(1.75f)
    ),

    body1 = TextStyle(
        fontSize = getRem(1),
        lineHeight = getRem(1.25f)
    ),

    button = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = getRem(1.1f),
        lineHeight = getRem(1.25f)
    )
)

/**
 * Locale.ROOT keeps the case mapping the same whatever the device language is.
 */
fun String.getCAPS(): String = this.uppercase(Locale.ROOT)

@Composable
fun H1 (
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = MaterialTheme.typography.h1
    )
}

@Composable   // Shown in uppercase.
fun H2 (
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // The text is uppercased here, so callers pass it in normal case.
    Text(
        text = text.getCAPS(),
        modifier = modifier,
        textAlign = textAlign,
        style = MaterialTheme.typography.h2
    )
}

@Composable
fun H3 (
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = MaterialTheme.typography.h3
    )
}

@Composable
fun H4 (
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = MaterialTheme.typography.h4
    )
}


@Composable
fun Body1(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign? = null,
) {
    // The explicit color and fontWeight take precedence over those in the body1 style.
    // Color.Unspecified lets the style or the surrounding content color decide.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun Label(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    // A Label is Body1 text at weight 700 with the default alignment.
    Body1(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.W700
    )
}

@Composable
fun ErrorText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    // Same bold Body1 as Label, but with the color taken from the theme's error color.
    Body1(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.error,
        fontWeight = FontWeight.W700,
        textAlign = textAlign
    )
}

@Composable
fun Caption(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    // Uses Material's default caption size, since typography does not set caption.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.caption
    )
}
