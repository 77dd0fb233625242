package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R

internal object ComposableSingletonsPendingMaterialsKt {
    /**
     * Always renders the same fakeMaterial sample with true as the second argument.
     */
    internal var lambda_1: @Composable () -> Unit = {
        MaterialItem(fakeMaterial, true)
    }

    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewUploadInput)
        )
    }

    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewEditInput)
        )
    }

    /**
     * Only the delete label uses the theme error color, marking it apart from the other actions.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewDeleteInput),
            color = MaterialTheme.colors.error
        )
    }

    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.genericCancelInput)
        )
    }

    /**
     * Indeterminate spinner shown as animated-visibility content.
     */
    internal var lambda_6: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    internal var lambda_7: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewUploadAllInput)
        )
    }
}
