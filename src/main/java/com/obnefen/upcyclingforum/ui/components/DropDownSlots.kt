package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Drop-down composables
 */
internal object DropDownSlots {
    // Full-size surface holding a single drop-down with sample items
    val sample: @Composable () -> Unit = {
        val items = listOf("Milk", "Soda", "Chocolate")
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = { DropDown(items = items, onClick = {}, labelOf = { it }) },
                )
            },
        )
    }
}
