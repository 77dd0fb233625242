/*
 * Callable object that passes true to its state setter whenever invoked.
 */
package com.obnefen.upcyclingforum.ui.screens

internal class HelpMenuOpener(
    private val setHelpMenuState: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        setHelpMenuState(true)
    }

}
