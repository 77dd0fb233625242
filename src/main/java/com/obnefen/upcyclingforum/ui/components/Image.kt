/*
 * Shows an image loaded by Coil from arbitrary data, centred in a box, with an animated loading
 * indicator while the request runs. The painter's state decides whether the indicator is visible.
 * When loading ends, the indicator animates out and only the image stays.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest

@Composable
fun PreviewImage(
    data: Any?,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier.fillMaxSize(),
    contentScale: ContentScale = ContentScale.Crop
) {
    // Takes the image loader provided to the composition rather than building one.
    val loader = LocalImageLoader.current
    val context = LocalContext.current
    val painter = rememberImagePainter(
        request = ImageRequest.Builder(context).data(data).build(),
        imageLoader = loader,
    )
    // Only the Loading state shows the indicator, so the indicator is hidden both after success
    // and after an error.
    val loading = painter.state is ImagePainter.State.Loading

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Declared before the Image, so in the Box the image is drawn above the indicator.
        AnimatedVisibility(visible = loading, content = ImageSlots.loadingIndicator)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = imageModifier,
            contentScale = contentScale
        )
    }
}
