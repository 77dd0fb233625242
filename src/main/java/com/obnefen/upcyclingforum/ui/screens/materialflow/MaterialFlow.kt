/*
 * Runs a multi-step form for creating or editing a material, with MaterialFlowViewModel holding
 * the current step, the previous step and the builder. MaterialFlow shows a loading indicator
 * until the builder state flow emits a non-null value. It then composes every MaterialFlowStep
 * inside SlideInOutVisibility, with only the current step visible. DrawStep maps each step to its
 * screen composable. The system back key and the toolbar back button share one handler: it goes
 * back one step, or on the first step opens a cancel dialog whose confirmation pops the back
 * stack.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.BackButton
import com.obnefen.upcyclingforum.ui.components.ErrorDialog
import com.obnefen.upcyclingforum.ui.components.LoadingIndicator
import com.obnefen.upcyclingforum.ui.components.Toolbar
import com.obnefen.upcyclingforum.ui.screens.BaseScaffold
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialAvailability
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialDimensions
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialLocation
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialName
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialNotes
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialPictures
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.MaterialPicturePreviewViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun MaterialFlow(materialFVM: MaterialFlowViewModel, navController: NavController) {

    // For Back navigation, if a cancel confirmation pop-up should appear:
    val showCancelDialogState = rememberSaveable { mutableStateOf(false) }
    // Passed down to DrawStep so the Name step can open the cancel dialog, while the state itself
    // stays owned here.
    val setCancelDialogState = { value: Boolean -> showCancelDialogState.value = value }

    // Navigate between steps
    val steps = MaterialFlowStep.values()

    val previousStep = materialFVM.previousStep
    val currentStep = materialFVM.currentStep

    // Moving forward means there is no previous step or the previous position is lower than the
    // current one. For example, previous 2 and current 3 gives true, so the new step slides in
    // from the right. Previous 3 and current 2 gives false, so it slides in from the left.
    val movedForward by derivedStateOf {
        previousStep.value == null || previousStep.value!!.position() < currentStep.value.position()
    }

    // Collect information from VMs (State Flows)
    val materialBuilderState = materialFVM.materialBuilder.collectAsState()
    // A null builder means its data has not arrived yet, so the loading indicator shows instead of
    // any step.
    val isLoading = materialBuilderState.value == null

    // Callbacks navigation
    val manageFlowStepNavigation: () -> Unit = {
        if (currentStep.value.previousStep() != null) {
            materialFVM.navigateToPreviousStep()
        } else {
            setCancelDialogState(true)
        }
    }

    // Sends system back presses through the same logic as the toolbar BackButton, so neither can
    // leave the flow without the cancel dialog on the first step.
    BackHandler(enabled = true, onBack = manageFlowStepNavigation)

    BaseScaffold(
        topBar = {
            Toolbar(
                title = stringResource(currentStep.value.getTitle(materialFVM.alreadyCreated)),
                viewOnLeft = {
                    BackButton(onClick = manageFlowStepNavigation)
                }
            )
        },
        content = {

            /** Non-scrollable components */
            AnimatedVisibility(
                visible = isLoading,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                LoadingIndicator(modifier = Modifier.fillMaxSize())
            }
            AnimatedVisibility(
                visible = !isLoading,
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                // CALL THE ONE BUILDER TO DRAW THEM ALL!!!
                val materialBuilder = materialBuilderState.value
                // AnimatedVisibility keeps composing its content while fading out, so the builder
                // may be null here. The check also lets it be passed on as non-null.
                if (materialBuilder != null) {
                    // Every step is composed, but only the one equal to currentStep is visible.
                    // During a change, the outgoing and incoming steps animate at the same time in
                    // opposite directions.
                    steps.forEach { step ->
                        SlideInOutVisibility(
                            isVisible = currentStep.value == step,
                            forward = movedForward
                        ) {
                            DrawStep(step, setCancelDialogState, materialFVM, materialBuilder, navController)
                        }
                    }
                }
            }
        }
    )

    // The flag lives in rememberSaveable, so an open dialog survives configuration changes.
    if (showCancelDialogState.value) {
        ErrorDialog(
            title = stringResource(R.string.genericCancelInput),
            message = stringResource(R.string.cancelFlowAlertMessage),
            positiveText = stringResource(R.string.confirmAlertConfirmInput),
            negativeText = stringResource(R.string.declineAlertConfirmInput),
            onNegativeClick = { setCancelDialogState(false) },
            onPositiveClick = {
                if (!materialFVM.alreadyCreated) {
                    // When the material has not been created yet, its pictures are cleared on
                    // cancel. For an existing material they are left untouched.
                    materialFVM.clearPictures()
                }
                navigateToHome(navController)
            }
        )
    }
}

@ExperimentalComposeUiApi
@Composable
fun DrawStep(step: MaterialFlowStep, setCancelDialogState: (value: Boolean) -> Unit, materialFVM: MaterialFlowViewModel, materialBuilder: MaterialBuilder, navController: NavController) {
    when (step) {
        MaterialFlowStep.Name -> MaterialName(materialFVM, materialBuilder){ setCancelDialogState(true) }
        MaterialFlowStep.Pictures -> {
            // The preview view model is obtained from Koin only when the Pictures step is
            // composed.
            val picturePreviewViewModel = getViewModel<MaterialPicturePreviewViewModel>()
            MaterialPictures(materialFVM, picturePreviewViewModel, materialBuilder)
        }
        MaterialFlowStep.Notes -> MaterialNotes(materialFVM, materialBuilder)
        MaterialFlowStep.Dimensions -> MaterialDimensions(materialFVM, materialBuilder)
        MaterialFlowStep.Availability -> MaterialAvailability(materialFVM, materialBuilder)
        MaterialFlowStep.Location -> MaterialLocation(materialFVM, materialBuilder, navController)
    }
}

@Composable
fun SlideInOutVisibility(isVisible: Boolean, forward: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) {
        // Offsets are relative to the content width. With forward and a width of 1080, the step
        // enters from 1080 and the leaving step exits to -1080. Backward mirrors both values.
        AnimatedVisibility(
            visible = isVisible,
            content = content,
            enter = slideInHorizontally(
                initialOffsetX = { if (forward) it else -it }
            ),
            exit = slideOutHorizontally(
                targetOffsetX = { if (forward) -it else it }
            )
        )
}

/**
 * Returns the result of popBackStack, which is false when nothing could be popped. The caller in
 * MaterialFlow ignores it.
 */
fun navigateToHome(navController: NavController): Boolean {
    return navController.popBackStack()
}
