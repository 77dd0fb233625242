/*
 * Supplies the pending-materials screen's fixed pieces: a preview of one sample material item,
 * labels for the upload, edit, delete, cancel and upload-all buttons, and an upload spinner. The
 * labels take RowScope receivers so they drop into button content slots, and only the delete label
 * changes color.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R

/**
 * Every property is created once with the object and captures nothing, so callers share the same
 * lambda instances.
 */
internal object PendingMaterialsSlots {
    /**
     * Always renders the same fakeMaterial sample with true as the second argument.
     */
    internal val materialItemPreview: @Composable () -> Unit = {
        MaterialItem(fakeMaterial, true)
    }

    /**
     * Label text comes from the browse-materials view's string resources.
     */
    internal val uploadButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewUploadInput)
        )
    }

    internal val editButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewEditInput)
        )
    }

    /**
     * Only the delete label uses the theme error color, marking it apart from the other actions.
     */
    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewDeleteInput),
            color = MaterialTheme.colors.error
        )
    }

    /**
     * Cancel uses the generic shared string rather than a screen-specific one.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.genericCancelInput)
        )
    }

    /**
     * Indeterminate spinner shown as animated-visibility content.
     */
    internal val uploadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * A separate label from uploadButtonText, with its own string resource.
     */
    internal val uploadAllButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.browseMaterialsViewUploadAllInput)
        )
    }
}
