/*
 * Builds a branded top bar: a column whose first child is a spacer sized to the status bar,
 * followed by a 52 dp row with the logo centered and two caller-supplied slots pinned to the start
 * and end edges. The previews render the bar inside the app theme with no slots, with a left back
 * button, and with buttons on both sides.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.google.accompanist.insets.statusBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

/**
 * Toolbar with UF logo
 *
 * @param title title of the screen
 * @param viewOnLeft view on the left side of the toolbar
 * @param viewOnRight view on the right side of the toolbar
 */
@Suppress("MagicNumber")
@Composable
fun Toolbar(
    title: String,
    viewOnLeft: @Composable () -> Unit = {},
    viewOnRight: @Composable () -> Unit = {},
) {
    // Surface draws the bar on the theme's surface color, behind the status bar area as well as
    // the row.
    Surface(modifier = Modifier.wrapContentSize()) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Its height comes from the status bar insets, so the logo row starts below the system
            // icons when content is drawn edge to edge.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .statusBarsHeight(),
            )
            // A Box lets the three children overlap and align independently, so the logo stays
            // centered however wide either side slot is.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .padding(horizontal = Spacing.sm, vertical = 0.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Wrapping the slot in a Box lets align pin it to the start edge, vertically
                // centered in the 52 dp row.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                ) {
                    viewOnLeft()
                }
                // size asks for 160 dp square, but the row's 52 dp height caps the height, so the
                // logo scales to fit a space at most 160 by 52 dp.
                Image(
                    painter = rememberImagePainter(data = R.drawable.ic_uf_logo),
                    contentDescription = "Logo",
                    modifier = Modifier
                        .size(160.dp)
                        .align(Alignment.Center),
                )
                // Same as the left slot, but pinned to the end edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                ) {
                    viewOnRight()
                }
            }
        }
    }
}

/**
 * Preview with both slots left at their empty defaults, so only the logo shows.
 */
@Preview
@Composable
fun ToolbarPreview() {
    UpcyclingForumMaterialUploaderTheme {
        Toolbar("Title")
    }
}

@Preview
@Composable
fun ToolbarPreviewWithBackButton() {
    UpcyclingForumMaterialUploaderTheme {
        Toolbar(
            "Quotes",
            viewOnLeft = @Composable {
                RoundIconButton(
                    icon = Icons.Rounded.ArrowBackIos,
                    onClick = { },
                )
            },
        )
    }
}

@Preview
@Composable
fun ToolbarPreviewWithBothButtons() {
    UpcyclingForumMaterialUploaderTheme {
        Toolbar(
            "Quotes",
            viewOnLeft = @Composable {
                RoundIconButton(
                    icon = Icons.Rounded.ArrowBack,
                    onClick = { },
                )
            },
            viewOnRight = @Composable {
                // This end padding adds to the row's own horizontal padding, moving the menu
                // button further in from the edge.
                RoundIconButton(
                    modifier = Modifier.padding(end = Spacing.sm),
                    icon = Icons.Filled.MoreVert,
                    onClick = { },
                )
            },
        )
    }
}
