/*
 * Stacks two text buttons top-left in a Column, each labelled with a string resource filled from
 * the view model's contactPhone or contactEmail and calling openTelephoneCallApp or openMailApp on
 * click.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

@Composable
fun HomeContactButtons(homeViewModel: HomeViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda defers the call, so it runs only on tap, never during composition; the email
        // button below works the same way.
        TextButton(
            onClick = { homeViewModel.openTelephoneCallApp() }
        ) {
            Text(
                stringResource(
                    R.string.mainViewPhoneMessage,
                    homeViewModel.contactPhone
                )
            )
        }

        TextButton(
            onClick = { homeViewModel.openMailApp() }
        ) {
            Text(
                stringResource(
                    R.string.mainViewEmailMessage,
                    homeViewModel.contactEmail
                )
            )
        }
    }
}
