/*
 * Provides single-line outlined text inputs styled from the Material theme, with a password
 * variant and a preview. TextField picks its colors from the theme, shows the text as typed unless
 * given a visual transformation, and clears focus when the keyboard's Done action fires.
 * PasswordField delegates to TextField with masking and a password keyboard. Neither field keeps
 * its own text: callers pass value and must store each string reported through onValueChange.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

/**
 * The field shows only what value holds, so a caller that ignores onValueChange leaves it
 * unchanged. The onDone handler only runs if keyboardOptions keeps ImeAction.Done, as the default
 * does.
 */
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    placeholder: String = "",
    visualTransformation: VisualTransformation? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onValueChange: (String) -> Unit
) {
    // Read during composition so the onDone lambda below can remove focus from the field later.
    val focusManager = LocalFocusManager.current
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.typography.body1.color,
        backgroundColor = MaterialTheme.colors.background,
        unfocusedBorderColor = MaterialTheme.colors.primary,
        errorBorderColor = MaterialTheme.colors.error,
    )
    // Label and placeholder share the background's content color at 40% alpha, so both look dimmer
    // than the entered text.
    val labelAndPlaceholderColor = contentColorFor(backgroundColor = MaterialTheme.colors.background).copy(alpha = 0.4f)

    // A null visualTransformation becomes VisualTransformation.None, and singleLine keeps the text
    // on one line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label, color = labelAndPlaceholderColor, fontWeight = FontWeight.Bold) },
        placeholder = { Text(placeholder, color = labelAndPlaceholderColor,) },
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        colors = colors
    )
}

@Composable
fun PasswordField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit
) {
    // This KeyboardOptions replaces TextField's default rather than merging with it, so
    // ImeAction.Done is repeated here to keep the focus clearing on Done.
    TextField(
        modifier = modifier,
        label = label,
        value = value,
        placeholder = placeholder,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        onValueChange = onValueChange
    )
}

@Preview
@Composable
fun TextFieldsPreview() {
    // rememberSaveable keeps the text across configuration changes. Both fields below read and
    // write this one value, so typing in either updates both.
    var value by rememberSaveable { mutableStateOf("") }

    UpcyclingForumMaterialUploaderTheme() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextField(
                label = "Email",
                value = value,
                placeholder = "sample@site.com",
                onValueChange = { value = it }
            )
            // Adds an 8dp vertical gap between the two fields.
            Spacer(modifier = Modifier.size(8.dp))
            PasswordField(
                label = "Password",
                value = value,
                placeholder = "Your password",
                onValueChange = { value = it }
            )
        }
    }
}
