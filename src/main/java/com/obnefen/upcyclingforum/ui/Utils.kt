/*
 * Lets an Int string resource ID be resolved and formatted inside composables.
 */
package com.obnefen.upcyclingforum.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun Int.asLocalizedString(vararg formatArgs: Any): String {
    return stringResource(this, *formatArgs)
}
