/*
 * Turns an index-and-item key function into an index-only key by fetching the item from the list.
 */
package com.obnefen.upcyclingforum.ui.screens

import com.obnefen.upcyclingforum.database.model.MaterialEntity

private class PendingMaterialsItemKey(
    private val key: (Int, MaterialEntity) -> Any,
    private val items: List<MaterialEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
