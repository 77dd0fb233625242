/*
 * Drives the home screen by loading the user's companies, tracking the selected one and counting
 * its pending materials. Each value sent into fetchCompaniesChannel, at construction and on
 * refetchCompanies, reruns the fetch, which either restores the stored selection or records a
 * failure in error. pendingMaterialCount follows currentlySelectedCompany. Navigation helpers need
 * a selected company, and contact helpers pass the support phone and email to system apps through
 * dialPhone and writeEmail.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.Routes
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.config.Config
import com.obnefen.upcyclingforum.models.Company
import com.obnefen.upcyclingforum.usecase.getcompanies.GetCompaniesUseCase
import com.obnefen.upcyclingforum.usecase.getpendingmaterials.GetPendingMaterialsUseCase
import com.obnefen.upcyclingforum.usecase.logout.LogOutUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.GetSelectedCompanyUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCase
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class HomeViewModel (
    private val sessionManager: SessionManager,
    private val getCompanies: GetCompaniesUseCase,
    private val logoutUseCase: LogOutUseCase,
    private val getSelectedCompany: GetSelectedCompanyUseCase,
    private val setSelectedCompany: SelectCompanyUseCase,
    getPendingMaterialsUseCase: GetPendingMaterialsUseCase,
    context: Application,
    config: Config,
): AndroidViewModel(
    context
) {

    /**
     * This is a cold flow, so each collection asks the session manager again and throws
     * IllegalStateException when there is no session.
     */
    private val currentSession = flow {
        emit(
            sessionManager
                .getCurrentSession()
            ?: error("Invalid state: Expected to have an active session")
        )
    }

    val contactPhone = config.SUPPORT_PHONE

    val contactEmail = config.SUPPORT_EMAIL

    val currentEmail = currentSession.map { it.first }

    /**
     * Holds the latest fetch failure, where null means there is nothing to show, and dispatchError
     * resets it.
     */
    val error = MutableStateFlow<com.obnefen.upcyclingforum.utils.Error?>(null)

    /**
     * With capacity one, a trySend while a request is still buffered is dropped rather than
     * queued.
     */
    val fetchCompaniesChannel = Channel<Unit>(1)

    private val _companies = flow {
        when(val result = getCompanies()) {
            is Result.Success -> {
                // The selection is restored before the list is emitted, so a collector that
                // receives the list already finds it set.
                currentlySelectedCompany.value = getSelectedCompany()
                emit(result.value)
            }
            is Result.Failure -> {
                error.value = result.error
            }
        }
    }

    /**
     * shareIn starts with the first collector and replays the last trigger, so each later
     * collector also reruns the fetch, and flatMapConcat runs the fetches one after another.
     */
    val companies = fetchCompaniesChannel
        .receiveAsFlow()
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)
        .flatMapConcat { _companies }

    val currentlySelectedCompany: MutableStateFlow<Company?> =
        MutableStateFlow(null)

    /**
     * flatMapLatest cancels the previous company's count flow on each change, and with no
     * selection the count is 0.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pendingMaterialCount = currentlySelectedCompany.flatMapLatest { company ->
        company?.let {
            getPendingMaterialsUseCase(it.id).map { it.size }
        } ?: flowOf(0)
    }

    init {
        // Queues the first load, which runs once the UI collects companies.
        fetchCompaniesChannel.trySend(Unit)
    }

    private fun getContext(): Context = getApplication()

    fun refetchCompanies() {
        fetchCompaniesChannel.trySend(Unit)
        dispatchError()
    }

    fun dispatchError() {
        error.value = null
    }

    fun navigateToNewMaterialScreen(navController: NavController) {
        // Without a selected company the call returns silently.
        val companyId = currentlySelectedCompany.value?.id ?: return
        navController.navigate(Routes.materialFlow(companyId, null))
    }

    fun navigateToPendingMaterials(navController: NavController) {
        val companyId = currentlySelectedCompany.value?.id ?: return
        navController.navigate(Routes.pendingMaterials(companyId))
    }

    /**
     * The UI state updates at once, while saving the choice runs later in viewModelScope.
     */
    fun selectCompany(company: Company) {
        currentlySelectedCompany.value = company
        viewModelScope.launch {
            setSelectedCompany(company)
        }
    }

    fun openTelephoneCallApp() = viewModelScope.launch {
        dialPhone(context = this@HomeViewModel.getContext(), telephone = contactPhone)
    }

    fun openMailApp() = viewModelScope.launch {
        writeEmail(context = this@HomeViewModel.getContext(), email = contactEmail)
    }

    fun logout(navController: NavController) = viewModelScope.launch {
        logoutUseCase()
        // Popping up to and including the current destination leaves no way back to home after
        // logout.
        navController.navigate("login") {
            popUpTo(navController.currentDestination?.route ?: "login") { inclusive = true }
        }
        dispatchError()
    }
}

fun dialPhone(context: Context, telephone: String, options: Bundle? = null) {
    val number = telephone.trim()
    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
    // This flag is required because the context passed here is the Application, not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ContextCompat.startActivity(context, intent, options)
}

fun writeEmail(context: Context, email: String, options: Bundle? = null) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ContextCompat.startActivity(context, intent, options)
}
