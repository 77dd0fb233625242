/*
 * Drives the login screen by holding the form fields and a loading flag as Compose state, plus
 * flows the UI collects for onboarding and errors. login runs the use case in viewModelScope,
 * turning isLoading on and off around the call, then either navigates home or sends the failure to
 * one of two error flows. The open methods start a browser for addresses taken from Config.
 * Top-level helpers check email format and a minimum password length.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.config.Config
import com.obnefen.upcyclingforum.usecase.login.LogInUseCase
import com.obnefen.upcyclingforum.utils.Error
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.wrongCredentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class LoginViewModel(
    private val logInUseCase: LogInUseCase,
    private val config: Config,
    private val context: Application,
) : AndroidViewModel(context) {
    var isLoading by mutableStateOf(false)
    var email by mutableStateOf("")
    var password by mutableStateOf("")

    /**
     * Starts true and is set to false by showLoginForm.
     */
    val showOnboardingText = MutableStateFlow(true)
    val error = MutableStateFlow<Error?>(null)
    val invalidCredentialsError = MutableStateFlow<Error?>(null)

    private val isFormValid: Flow<Boolean> =
        flowOf(true)

    val isLoginEnabled: Flow<Boolean> =
        combine(showOnboardingText, isFormValid) { showOnboarding, formValid ->
            showOnboarding or formValid
        }

    fun showLoginForm() {
        showOnboardingText.value = false
    }

    fun login(navController: NavController) =
        viewModelScope.launch {
            // Clears the general error before each attempt so an earlier failure is not shown
            // during the new one.
            error.value = null
            // Copies the current field values into locals, so edits made while the use case
            // suspends do not change what was sent.
            val (email, password) = email to password
            isLoading = true
            val result = logInUseCase(email, password)
            isLoading = false

            // On success only the word "Success" is logged, not the whole result.
            Log.d("LoginViewModel::login", if (result is Result.Success) "Success" else result.toString())

            result
                .onSuccess {
                    navController.navigate("home") {
                        // Removing the login entry as well keeps Back on home from returning to
                        // the login screen.
                        popUpTo("login") {
                            inclusive = true
                        }
                    }
                }.onFailure {
                    Log.d("LoginViewModel::login::onFailure", it.errorType)
                    // A failure equal to wrongCredentials goes to invalidCredentialsError, and any
                    // other failure goes to error.
                    val errorStateFlow =
                        if (it ==
                            wrongCredentials
                        ) {
                            invalidCredentialsError
                        } else {
                            error
                        }

                    errorStateFlow.value = it
                }
        }

    fun openBecomeAMemberUrl() {
        viewModelScope.launch {
            openUrl(context, config.SIGN_UP_URL)
        }
    }

    fun openForgotPasswordUrl() {
        viewModelScope.launch {
            openUrl(context, config.PASSWORD_RECOVERY_URL)
        }
    }

    fun openPrivacyPolicyUrl() {
        viewModelScope.launch {
            openUrl(context, config.PRIVACY_POLICY_URL)
        }
    }
}

private const val MIN_PASSWORD_LENGTH = 8

private val emailRegex = android.util.Patterns.EMAIL_ADDRESS.toRegex()

/**
 * matches needs the whole string to fit Android's EMAIL_ADDRESS pattern, not just part of it.
 */
fun isValidEmail(email: String): Boolean = email.matches(emailRegex)

/**
 * A 7-character password fails this check and an 8-character one passes.
 */
fun isValidPassword(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH

fun openUrl(
    context: Context,
    url: String,
    options: Bundle? = null,
) {
    val browserIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // This flag is needed because the context passed in is the Application, and starting
            // an activity outside an activity requires a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

    ContextCompat.startActivity(context, browserIntent, options)
}
