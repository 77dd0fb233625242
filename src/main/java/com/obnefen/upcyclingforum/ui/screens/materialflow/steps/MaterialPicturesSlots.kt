/*
 * Button labels for the pictures step (add from camera, add from gallery, back and next), plus a
 * preview of the picture grid. The preview builds a list of MAX_IMAGE_URIS nullable URIs and lays
 * them out in a wrapping FlowRow. Each entry is drawn by PreviewImage as a fixed-size, clipped,
 * bordered tile. A null entry is replaced by the materialplaceholder drawable, so the grid shows
 * one tile per slot even when no picture exists.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.PreviewImage
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder.Companion.MAX_IMAGE_URIS

@Preview(showBackground = true)
@Composable
internal fun picturesFlowPreview() {
    // The capacity and the count are both MAX_IMAGE_URIS. Every entry is null, so each tile falls
    // back to the placeholder drawable.
    val pictures: List<Uri?> = buildList(MAX_IMAGE_URIS) {
        repeat(MAX_IMAGE_URIS) {
            add(null)
        }
    }

    // FlowRow moves tiles to a new row when the width runs out. SpaceEvenly spreads each row's
    // tiles across the width, and crossAxisSpacing puts Spacing.sm between rows. For example, if a
    // row fits three 100 dp tiles, six entries take two rows.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        mainAxisAlignment = MainAxisAlignment.SpaceEvenly,
        crossAxisSpacing = Spacing.sm
    ) {
        for (picture in pictures) {
            // data accepts either a Uri or a drawable id, because the elvis operator falls back to
            // R.drawable.materialplaceholder for null entries. The clip and clipToBounds keep the
            // image inside the 100 dp tile, and the 2 dp light grey border uses its default shape.
            PreviewImage(
                data = picture ?: R.drawable.materialplaceholder,
                modifier = Modifier
                    .size(100.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clipToBounds()
                    .border(
                        width = 2.dp,
                        color = Color.LightGray,
                    ),
            )
        }
    }
}

/**
 * Back and next below reuse the generic strings shared with the other steps, while the camera and
 * gallery labels use this step's own strings.
 */
internal val addPictureCameraButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.handlePicturesViewAddPictureCameraInput))
}

internal val addPictureGalleryButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.handlePicturesViewAddPictureGalleryInput))
}

internal val pictureBackButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericBackButton))
}

internal val pictureNextButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericNextInput))
}
