/*
 * Shows an indeterminate circular progress indicator centred in a box that fills all available
 * space.
 */
package com.obnefen.upcyclingforum

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MainActivityProgressContent() {
  Box(modifier = Modifier.fillMaxSize()) {
    // Centring works only because the Box fills the screen; a wrap-sized Box would leave nothing
    // to centre within.
    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
  }
}
