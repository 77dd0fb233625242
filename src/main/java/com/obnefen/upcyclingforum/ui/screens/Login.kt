/*
 * Builds the login screen: a logo, an onboarding message that gives way to the email and password
 * form, a primary button, a loading spinner and two link buttons. All state lives in
 * LoginViewModel. The screen collects its flows with collectAsState, writes typed text straight
 * back into its email and password properties, and routes taps to showLoginForm, login and the URL
 * openers. Errors arrive in two ways: invalid credentials show inline in LoginForm, and other
 * errors show as a dialog that clears model.error when dismissed.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberImagePainter
import com.google.accompanist.insets.statusBarsHeight
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.asLocalizedString
import com.obnefen.upcyclingforum.ui.components.ErrorDialog
import com.obnefen.upcyclingforum.ui.components.OutlinedButton
import com.obnefen.upcyclingforum.ui.components.PasswordField
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.components.TextField
import com.obnefen.upcyclingforum.ui.theme.ErrorText
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.utils.errorMessage
import com.obnefen.upcyclingforum.utils.errorTitle
import com.obnefen.upcyclingforum.viewmodel.LoginViewModel
import org.koin.androidx.compose.getViewModel

// Navigation route of the login screen.
const val LOGIN_SCREEN = "login"

/**
 * Email and password fields bound directly to the view model's properties, so the text shown is
 * always what the view model holds; there is no local field state. Callers pass the horizontal
 * padding through modifier.
 */
@Composable
fun LoginForm(modifier: Modifier = Modifier, loginViewModel: LoginViewModel) {
    // The invalid-credentials message is separate from the dialog error and shows inline above the
    // fields.
    val error by remember(loginViewModel) { loginViewModel.invalidCredentialsError }.collectAsState()
    // Fills the width and centres the error message and both fields horizontally.
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The message fades in and out as invalidCredentialsError switches between an error and
        // null.
        AnimatedVisibility(visible = error != null) {
            // error is a delegated property and cannot be smart-cast, so let reads it again before
            // use.
            error?.let {
                // Draws the localized message centred, with Spacing.md below it.
                ErrorText(
                    it.errorMessage.asLocalizedString(),
                    Modifier.padding(bottom = Spacing.md),
                    textAlign = TextAlign.Center
                )
            }
        }

        // The email keyboard's Next action moves focus on to the password field.
        TextField(label = stringResource(id = R.string.loginViewUsernameField),
            value = loginViewModel.email,
            placeholder = stringResource(id = R.string.loginViewUsernameField),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next),
            onValueChange = {
                loginViewModel.email = it
            })

        // The password follows the same path as the email: each keystroke overwrites
        // loginViewModel.password.
        PasswordField(label = stringResource(id = R.string.loginViewPasswordField),
            value = loginViewModel.password,
            placeholder = stringResource(id = R.string.loginViewPasswordField),
            onValueChange = { loginViewModel.password = it })

    }
}

/**
 * Entry point of the login screen. model defaults to a view model resolved through Koin's
 * getViewModel, and navController is handed to model.login so the view model can drive navigation.
 */
@ExperimentalAnimationApi
@Composable
fun Login(
    model: LoginViewModel = getViewModel(),
    navController: NavController) {
    // Coil's rememberImagePainter loads the logo drawable and keeps the painter across
    // recompositions.
    val logoPainter = rememberImagePainter(R.drawable.ic_uf_logo)

    val systemUiController = rememberSystemUiController()
    // Runs after every successful composition and reapplies transparent bars with dark icons.
    // Without enforced contrast, the content draws behind the navigation bar.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent, darkIcons = true, isNavigationBarContrastEnforced = false
        )
    }

    // Starts as false, so the button stays disabled until the flow first emits.
    val isSubmitEnabled by remember(model) { model.isLoginEnabled }.collectAsState(false)
    // Remembering per view model keeps the same flow across recompositions, so collection is not
    // restarted. A new view model re-keys it.
    val errorState = remember(model) { model.error }.collectAsState()
    // isLoading is read directly from the model instead of being collected from a flow like the
    // other values.
    val loading = model.isLoading
    // showOnboardingText decides whether the message or the form is visible; while it is true, the
    // button calls showLoginForm.
    val showMessage by remember(model) { model.showOnboardingText }.collectAsState()
    // The form is visible exactly when the onboarding text is hidden, so the two never show at the
    // same time.
    val showForm by derivedStateOf { !showMessage }

    // The dialog stays up while the error is non-null. Dismissing it clears the error, which
    // removes the dialog on the next recomposition.
    errorState.value?.let { error ->
        ErrorDialog(
            title = error.errorTitle.asLocalizedString(),
            message = error.errorMessage.asLocalizedString(),
            onPositiveClick = { model.error.value = null })
    }

    // BaseScaffold hosts the whole screen, and everything below stacks top to bottom in one
    // full-size column.
    BaseScaffold {
        Column(
            modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bars are transparent, so this reserves the status bar inset plus Spacing.lg to
            // keep the logo from sitting under it.
            Spacer(modifier = Modifier
                .statusBarsHeight(Spacing.lg))

            // Logo
            Image(
                painter = logoPainter,
                contentDescription = "Logo",
                modifier = Modifier
                    .size(300.dp, 150.dp),
            )

            // LoginSlots.onboardingMessage needs an AnimatedVisibilityScope receiver, so the scope
            // is passed in explicitly.
            AnimatedVisibility(visible = showMessage, content = {
                LoginSlots.onboardingMessage(this)
            })

            // LoginForm gets the view model itself, so typed text goes straight into model.email
            // and model.password.
            AnimatedVisibility(visible = showForm, content = {
                LoginForm(
                    Modifier.padding(horizontal = Spacing.lg),
                    model
                )
            })
            Spacer(Modifier.height(Spacing.lg))

            // The spinner and the submit row take the same place in the column: while loading is
            // true the spinner shows and the row is hidden.
            AnimatedVisibility(
                visible = loading,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = {
                    CircularProgressIndicator()
                })

            // The button is hidden whenever the progress indicator shows, so a login cannot be
            // submitted again while one is loading.
            AnimatedVisibility(visible = !loading, content = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Spacing.lg),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // This button has two roles. While the onboarding text is showing, a tap only
                    // reveals the form. Login is attempted only once the form is visible.
                    PrimaryButton(
                        Modifier.weight(1f),
                        onClick = { if (showMessage)
                        {
                            // Reached only when isSubmitEnabled is true, because enabled covers
                            // both roles of the button, including revealing the form.
                            model.showLoginForm()
                        }
                        else{
                            // login receives navController, so the view model, not this screen,
                            // decides any navigation after the attempt.
                            model.login(navController)
                        }},
                        enabled = isSubmitEnabled,
                        content = {
                            Text(stringResource(id = R.string.loginViewButtonTitle))
                        }
                    )
                }
            })

            // Spacing.lg separates the submit row from the link buttons below.
            Spacer(Modifier.height(Spacing.lg))

            // Filling the remaining height with bottom alignment pushes the link buttons to the
            // bottom of the screen.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ){
                // Stacks the two link buttons, centred, at the bottom of the screen.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                ) {
                    // The screen passes no URL; opening the forgot-password page is left entirely
                    // to the view model.
                    OutlinedButton(
                        onClick = { model.openForgotPasswordUrl() },
                        content = {
                            Text(stringResource(id = R.string.loginViewForgetPasswordButton))
                        }
                    )

                    Spacer(Modifier.height(Spacing.lg))

                    // Same pattern for the privacy policy link.
                    OutlinedButton(
                        onClick = { model.openPrivacyPolicyUrl() },
                        content = {
                            Text(stringResource(id = R.string.loginViewPrivacyPolicyButton))
                        }
                    )

                    // These three spacers add 3 × Spacing.lg of margin below the privacy policy
                    // button, lifting both links off the bottom edge.
                    Spacer(Modifier.height(Spacing.lg))

                    Spacer(Modifier.height(Spacing.lg))

                    Spacer(Modifier.height(Spacing.lg))

                }
            }

        }
    }
}
