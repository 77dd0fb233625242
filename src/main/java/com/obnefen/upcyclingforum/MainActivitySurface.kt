/*
 * Hosts the progress content inside a full-size Material Surface, which supplies the theme's
 * background and content colours.
 */
package com.obnefen.upcyclingforum

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MainActivitySurface() {
  Surface(
    modifier = Modifier.fillMaxSize(),
  ) {
    MainActivityProgressContent()
  }
}
