/*
 * Backs a screen listing a company's pending materials: it exposes them as a flow and lets callers
 * edit, upload one or all, delete, and log out. Upload and delete return the Job launched in
 * viewModelScope. Two flags report running uploads, and an upload failure goes into the shared
 * error flow, where it stays until dispatchError sets it back to null.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.Routes
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.usecase.deletematerial.DeleteMaterialUseCase
import com.obnefen.upcyclingforum.usecase.getpendingmaterials.GetPendingMaterialsUseCase
import com.obnefen.upcyclingforum.usecase.logout.LogOutUseCase
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadAllMaterialsUseCase
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadSingleMaterialUseCase
import com.obnefen.upcyclingforum.utils.Error
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PendingMaterialsViewModel(
    private val selectedCompanyId: String,
    getPendingMaterials: GetPendingMaterialsUseCase,
    private val deleteMaterial: DeleteMaterialUseCase,
    private val uploadSingleMaterial: UploadSingleMaterialUseCase,
    private val uploadAllMaterials: UploadAllMaterialsUseCase,
    private val logOutUseCase: LogOutUseCase
) :
    ViewModel() {

    /**
     * Each flag is set to true when its coroutine starts and back to false once the result has
     * been handled.
     */
    val uploadAllOngoing = MutableStateFlow(false)
    val uploadingOneOngoing = MutableStateFlow(false)
    val error = MutableStateFlow<Error?>(null)

    /**
     * This flow is requested once, when the view model is built, for the company given to the
     * constructor.
     */
    val pendingMaterials: Flow<List<MaterialEntity>> = getPendingMaterials.invoke(selectedCompanyId)

    fun edit(navController: NavController, material: MaterialEntity) {
        // The route carries the company id and the material's id as text, so the edit flow opens
        // on that material.
        val editPath = Routes.materialFlow(selectedCompanyId, material.id.toString())
        navController.navigate(editPath)
    }

    fun upload(materialEntity: MaterialEntity): Job = viewModelScope.launch {
        // A call made while a single upload is running returns at once. The flag is set before the
        // pause, so calls made during the pause are also dropped.
        if (uploadingOneOngoing.value) {
            return@launch
        }
        uploadingOneOngoing.value = true
        delay(500)
        // On failure the error is stored for display and logged; on success only the uploaded
        // material's name is logged.
        when (val result = uploadSingleMaterial(materialEntity)) {
            is Result.Failure -> {
                val message = result.error
                error.value = message
                Log.e("SingleUpload", "${materialEntity.name} failed to upload $message")
            }
            is Result.Success -> Log.i("SingleUpload", "${result.value.name} was uploaded")
        }
        uploadingOneOngoing.value = false
    }

    /**
     * Suspends until the logout use case returns, so navigation to login happens only after it.
     */
    suspend fun logout(navController: NavController) {
        logOutUseCase()
        navController.navigate("login") {
            popUpTo("login") {
                inclusive = true // This clears the back stack up to and including the login route
            }
        }
    }

    fun uploadAll(materials: List<MaterialEntity>): Job = viewModelScope.launch {
        // The flag covers the whole batch call. On success the log shows how many materials came
        // back.
        uploadAllOngoing.value = true
        when (val result = uploadAllMaterials(materials)) {
            is Result.Failure -> {
                val message = result.error
                error.value = message
                Log.e("AllUploads", "AllUploads failed to upload $message")
            }

            is Result.Success -> Log.i("AllUploads", "${result.value.size} materials uploaded")
        }
        uploadAllOngoing.value = false
    }

    fun dispatchError() {
        error.value = null
    }

    /**
     * The delete result is not inspected, so neither the flags nor the error flow change here.
     */
    fun delete(materialEntity: MaterialEntity): Job = viewModelScope.launch {
        deleteMaterial(materialEntity)
    }
}
