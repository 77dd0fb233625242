/*
 * A shared no-argument callback whose invocation does nothing.
 */
package com.obnefen.upcyclingforum.ui.screens

private object PendingMaterialsNoOp : () -> Unit {
    override fun invoke() {
    }
}
