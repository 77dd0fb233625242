/*
 * A generic composable for a dropdown selector. A text button shows the label of the current
 * value, or the notSelected text, next to a tinted icon. Tapping it opens a menu with one entry
 * per item. Picking an entry passes that item to onClick and then closes the menu. Only the
 * open/closed flag is held here, so the caller must store the chosen item and pass it back as
 * value.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

@Composable
fun <T> DropDown(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    value: T? = null,
    items: List<T> = emptyList(),
    labelOf: (T) -> String,
    notSelected: String = stringResource(R.string.not_selected),
    onClick: (T) -> Unit,
) {
    // The open flag is remembered per call site, so it survives recomposition and is never exposed
    // to the caller.
    val (expanded, setExpanded) = remember { mutableStateOf(false) }
    val closeDropdown = { setExpanded(false) }
    // A null value shows notSelected; for example, value = "Item 2" shows labelOf("Item 2").
    val label = value?.let { labelOf(it) } ?: notSelected
    // This is the text button's enabled content color, returned as State; its current value is
    // read when the tint filter is built.
    val iconTint = ButtonDefaults.textButtonColors().contentColor(true)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        TextButton(
            onClick = { setExpanded(true) },
        ) {
            Text(
                text = label,
                color = color,
            )
            Spacer(Modifier.size(Spacing.sm))
            Image(
                painter = painterResource(id = R.drawable.drodown_icon),
                contentDescription = "Dropdown icon",
                modifier = Modifier.size(18.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(iconTint.value),
            )
        }

        // The same modifier given to the Box is also applied to the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = closeDropdown,
            modifier = modifier,
        ) {
            items.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        onClick(item)
                        closeDropdown()
                    }
                ) {
                    Text(labelOf(item))
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DropDownPreview() {
    UpcyclingForumMaterialUploaderTheme {
        val items = listOf(
            "Select an item",
            "Item 1",
            "Item 2",
            "Item 3"
        )
        // The preview starts with the first entry selected, so the button shows "Select an item"
        // instead of notSelected.
        val (selectedItem, setSelectedItem) = remember { mutableStateOf(items[0]) }

        DropDown(
            value = selectedItem,
            items = items,
            labelOf = { it },
            onClick = { setSelectedItem(it) }
        )
    }
}
