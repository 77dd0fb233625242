/*
 * The location step of the material upload flow shows four address fields, can fill them from a
 * cached or freshly requested device location, and submits the finished material. Location data
 * from the view model goes through setLocationFromAddress into the MaterialLocationBuilder held by
 * materialBuilder. The text fields edit those same builder state holders, so whatever the builder
 * holds when the user taps submit is what saveMaterial receives. Two view-model flows,
 * savingMaterial and cachedLocation, drive the save progress indicator and the one-time prefill.
 * Local state records whether the prefill already happened and whether a location request is
 * running.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.ui.components.OutlinedButton
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.components.ProgressBar
import com.obnefen.upcyclingforum.ui.components.TextField
import com.obnefen.upcyclingforum.ui.screens.materialflow.navigateToHome
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Caption
import com.obnefen.upcyclingforum.ui.theme.Size
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.MaterialLocationViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialLocationBuilder
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * Overwrites all four builder fields, including anything the user already typed, so every text
 * field bound to them recomposes with the new values.
 */
fun setLocationFromAddress(builderLocation: MaterialLocationBuilder, location: MaterialLocation) {
    builderLocation.address.value = location.address
    builderLocation.zipCode.value = location.zipCode
    builderLocation.city.value = location.city
    builderLocation.country.value = location.country
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MaterialLocation(
    materialFVM: MaterialFlowViewModel,
    materialBuilder: MaterialBuilder,
    navController: NavController,
    model: MaterialLocationViewModel = getViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    // The Context comes from Koin instead of the composition, and it is used only to show toasts.
    val context = get<Context>()

    // remember(model) keeps the same flow across recompositions and picks up a new one only when
    // the view model changes. While it emits true, the submit button is replaced by a progress
    // bar.
    val isSaving by remember(model) { model.savingMaterial }.collectAsState()

    // This block runs on every recomposition. Without this flag, each recomposition after the
    // cache arrives would write the cached address over the user's edits.
    var locationApplied by remember { mutableStateOf(false) }
    // Kept as a State object because the click coroutine writes to it. While it is true, the
    // button is hidden, so the user cannot start a second request from it.
    val requestingLocation = remember { mutableStateOf(false) }

    val cachedLocation by remember(model) { model.cachedLocation }.collectAsState()

    val locationPermissionState = rememberPermissionState(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // This builder belongs to the whole flow, so values entered here are still there when the user
    // navigates back and forth between steps.
    val location = materialBuilder.location

    // Prefill the address fields once from the cached location
    run applyingCachedLocation@{
        // When the cached location is still null, the labeled return skips the prefill. A later
        // emission recomposes the screen and reaches this check again.
        val cached = cachedLocation ?: return@applyingCachedLocation

        if (!locationApplied) {
            setLocationFromAddress(location, cached)
            locationApplied = true
        }
    }

    // These are the builder's own mutable holders, captured on first composition. Typing writes
    // straight into the builder rather than into local copies.
    val address = remember { location.address }
    val city = remember { location.city }
    val zipCode = remember { location.zipCode }
    val country = remember { location.country }

    // Read at composition time and used only to enable the submit button.
    val validLocation = materialBuilder.validLocation

    Box(Modifier.fillMaxSize().padding(Spacing.lg)) {
        Column {
            Body1(
                stringResource(R.string.addLocationViewDescription),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.size(Spacing.lg))

            TextField(
                label = stringResource(R.string.addLocationViewAddressLabel),
                value = address.value,
                onValueChange = { address.value = it }
            )

            Spacer(Modifier.size(Spacing.sm))

            TextField(
                label = stringResource(R.string.addLocationViewCityLabel),
                value = city.value,
                onValueChange = { city.value = it }
            )

            Spacer(Modifier.size(Spacing.sm))

            TextField(
                label = stringResource(R.string.addLocationViewZipLabel),
                value = zipCode.value,
                onValueChange = { zipCode.value = it }
            )

            Spacer(Modifier.size(Spacing.sm))

            TextField(
                label = stringResource(R.string.addLocationViewCountryLabel),
                value = country.value,
                onValueChange = { country.value = it }
            )

            Spacer(Modifier.size(Spacing.lg))

            // The progress bar and the current-location button depend on the same flag with
            // opposite conditions, so only one of them is on screen at a time.
            AnimatedVisibility(requestingLocation.value) {
                ProgressBar(
                    backgroundColor = MaterialTheme.colors.secondary,
                    indicatorSize = Size.lg,
                    stroke = 8.dp,
                )
            }

            if (!requestingLocation.value)
                TextButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = {
                        coroutineScope.launch {
                            // Without permission, the tap only opens the system permission dialog
                            // and then returns. The user has to tap again after granting, because
                            // nothing resumes the request.
                            if (!locationPermissionState.hasPermission)
                                return@launch locationPermissionState.launchPermissionRequest()

                            requestingLocation.value = true

                            // A success writes the found address into the builder, and a failure
                            // shows a toast asking to enable location services. Any other result
                            // leaves the fields unchanged.
                            when (val result = model.requestLocation()) {
                                is Result.Success -> setLocationFromAddress(location, result.value)

                                is Result.Failure ->
                                    context.toast(R.string.disabledLocationServicesAlertMessage)

                                else -> Unit
                            }

                            // Runs after any of the three branches, so the button comes back
                            // whatever the outcome was.
                            requestingLocation.value = false
                        }
                    }
                ) {
                    Caption(stringResource(R.string.addLocationViewCurrentLocation))
                }
        }

        Column(Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            Row(Modifier.fillMaxWidth().height(52.dp)) {
                // Goes back to the previous step through the flow view model. The builder keeps
                // its values.
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = { materialFVM.navigateToPreviousStep() },
                ) {
                    Text(stringResource(R.string.backToPreviousStepButton))
                }

                Spacer(Modifier.size(Spacing.sm))

                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // The save indicator and the submit button are switched by isSaving in the
                    // same way as the location controls above.
                    androidx.compose.animation.AnimatedVisibility(isSaving) {
                        ProgressBar(
                            backgroundColor = MaterialTheme.colors.secondaryVariant,
                            indicatorSize = Size.md
                        )
                    }

                    if (!isSaving)
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = validLocation,
                            onClick = {
                                coroutineScope.launch {
                                    // The submit button passes the whole builder, not just the
                                    // location, to the save call. On true the app navigates home;
                                    // on false it stays on this step and shows an error toast, so
                                    // the user can retry.
                                    val saved = model.saveMaterial(materialBuilder)

                                    if (saved) navigateToHome(navController)
                                    else context.toast(R.string.errorAlertTitle)
                                }
                            }
                        ) {
                            Text(stringResource(R.string.reviewPendingMaterialSubmitButton))
                        }
                }
            }
            // Adds space equal to the system navigation bar height so the buttons are not drawn
            // beneath it.
            Spacer(Modifier.navigationBarsHeight())
        }
    }
}

/**
 * Shows a long toast from a string resource id, which keeps the call sites above short.
 */
private fun Context.toast(resId: Int) =
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show()

@Composable
@Preview
fun MaterialLocationPreview() {
    // The preview draws only the theme wrapper, with no content inside it.
    UpcyclingForumMaterialUploaderTheme {
    }
}
