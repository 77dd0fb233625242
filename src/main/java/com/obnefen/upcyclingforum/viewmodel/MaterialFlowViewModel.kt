/*
 * Runs a step-by-step flow for creating or editing a material. The builder is filled in by a
 * coroutine started at construction. It is loaded from the stored material when an id is given,
 * and otherwise starts empty with the session email, the company id and the cached availability.
 * Step navigation keeps the current and previous step in Compose state. Image calls pass through
 * to the builder and do nothing until it is emitted.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep
import com.obnefen.upcyclingforum.usecase.cacheavailability.GetCachedAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.deletepicture.DeletePictureUseCase
import com.obnefen.upcyclingforum.usecase.getmaterialbyid.GetMaterialByIdUseCase
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaterialFlowViewModel(
    private val materialId: UUID?,
    private val companyId: String,
    private val getMaterialById: GetMaterialByIdUseCase,
    private val deletePicture: DeletePictureUseCase,
    private val getCachedAvailability: GetCachedAvailabilityUseCase,
    private val sessionManager: SessionManager
) : ViewModel() {
    /**
     * True only when an existing material id was passed, which means the flow edits rather than
     * creates.
     */
    val alreadyCreated = materialId != null
    /**
     * Stays null until the first navigation call.
     */
    val previousStep = mutableStateOf<MaterialFlowStep?>(null)
    val currentStep = mutableStateOf<MaterialFlowStep>(MaterialFlowStep.Name)

    // Initially emit a null builder
    private val _materialBuilder = MutableStateFlow<MaterialBuilder?>(null)
    val materialBuilder: StateFlow<MaterialBuilder?> = _materialBuilder

    init {
        // Any exception from getMaterialBuilder, such as a missing material or no session, is
        // thrown inside this coroutine, and the flow then stays null.
        viewModelScope.launch {
            delay(300)
            // Now create the material builder
            _materialBuilder.value = getMaterialBuilder()
        }
    }

    fun navigateToPreviousStep() {
        previousStep.value = currentStep.value
        // On the first step previousStep() returns null, so the step does not change, yet
        // previousStep is still overwritten with it.
        currentStep.value = currentStep.value.previousStep() ?: currentStep.value
    }

    fun navigateToNextStep() {
        previousStep.value = currentStep.value
        currentStep.value = currentStep.value.nextStep() ?: currentStep.value
    }

    /**
     * A null position appends the image, and any other value replaces the image at that index.
     */
    fun setImageToMaterialBuilder(uri: Uri, position: Int?) {
        if (position == null) {
            materialBuilder.value?.appendImage(uri)
        } else {
            materialBuilder.value?.setImage(uri, position)
        }
    }

    fun removeImageFromMaterialBuilder(position: Int) {
        materialBuilder.value?.removeImage(position)
    }

    /**
     * Returns a `MaterialBuilder` instance based on the material `Id`.
     *
     * If no material `Id` is given, returns an empty `MaterialBuilder` instead,
     * that has the `companyId` of this view model.
     */
    private suspend fun getMaterialBuilder(): MaterialBuilder {
        // Create the builder to return
        val builder = if (materialId != null) {
            // Only the first emission of the flow is read, and a null emission raises
            // IllegalStateException.
            val material =
                getMaterialById(materialId).first() ?: throw IllegalStateException("Material $materialId no found")

            MaterialBuilder.fromMaterial(material)
        } else {
            // A missing cached availability becomes an empty string.
            MaterialBuilder.empty(getCurrentUserEmail(), companyId).let {
                it.apply {
                    // Use cached availability for a new material builder
                    val availability = getCachedAvailability()
                    // Change the material availability
                    materialAvailability.value = availability ?: ""
                }
            }
        }

        // Return the builder
        return builder
    }

    /**
     * Clears the pictures from storage
     */
    suspend fun clearPictures() {
        withContext(Dispatchers.IO) {
            // A null builder or image list gives an empty list, and null entries are skipped
            // below.
            val pictures = materialBuilder.value?.imageUris?.value ?: emptyList()
            pictures.filterNotNull().forEach { uri ->
                deletePicture(uri)
            }
        }
    }

    /**
     * The first component of the session pair is used as the email, and a null session throws.
     */
    private suspend fun getCurrentUserEmail(): String {
        // Get an instance of the session account
        val session = sessionManager.getCurrentSession() ?: throw IllegalStateException("User not logged in")
        // Return the email from session account
        return session.first
    }
}
