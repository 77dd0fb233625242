/*
 * Renders a themed, stateless multi-line text field with a label and placeholder, plus a preview
 * that drives it. The caller owns the text: `TextArea` shows `value` and reports each edit through
 * `onValueChange`, so nothing changes on screen until the caller stores the new string and
 * recomposes.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

/**
 * Empty `label` or `placeholder` strings still create their `Text` slots, just with no visible
 * text.
 */
@Composable
fun TextArea(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit,
) {
    // Colors are read from the current `MaterialTheme`, so the field follows whatever theme wraps
    // it; the primary-colored unfocused border keeps the outline visible before focus.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.typography.body1.color,
        backgroundColor = MaterialTheme.colors.background,
        unfocusedBorderColor = MaterialTheme.colors.primary,
        errorBorderColor = MaterialTheme.colors.error,
    )

    // Label and placeholder share one color: the theme's content color for the background, at 40%
    // alpha, so both look faded next to typed text.
    val labelAndPlaceholderColor =
        (contentColorFor(MaterialTheme.colors.background)).copy(alpha = 0.4f)

    // The field fills the available width and is at least 164dp tall, growing with its content.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 164.dp),
        label = {
            Text(
                text = label,
                color = labelAndPlaceholderColor,
                fontWeight = FontWeight.Bold,
            )
        },
        placeholder = {
            Text(
                text = placeholder,
                color = labelAndPlaceholderColor,
            )
        },
        colors = textFieldColors,
    )
}

@Preview
@Composable
fun TextAreaPreview() {
    // `rememberSaveable` keeps the text across configuration changes; both previewed fields read
    // and write this one value, so typing in either updates both.
    var value by rememberSaveable { mutableStateOf("") }
    UpcyclingForumMaterialUploaderTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
        ) {
            TextArea(
                label = "The label",
                value = value,
                placeholder = "The placeholder",
                onValueChange = { value = it },
            )
            Spacer(Modifier.size(8.dp))
            TextArea(
                label = "The label",
                value = value,
                placeholder = "The placeholder",
                onValueChange = { value = it }
            )
        }
    }
}
