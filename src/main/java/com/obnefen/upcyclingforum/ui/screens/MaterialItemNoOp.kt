/*
 * Ignores the given material and returns Unit, for items needing no click handling.
 */
package com.obnefen.upcyclingforum.ui.screens

import com.obnefen.upcyclingforum.database.model.MaterialEntity

/**
 * No-op listener for MaterialItem
 */
internal object MaterialItemNoOp : (MaterialEntity) -> Unit {
    override fun invoke(it: MaterialEntity) = Unit
}
