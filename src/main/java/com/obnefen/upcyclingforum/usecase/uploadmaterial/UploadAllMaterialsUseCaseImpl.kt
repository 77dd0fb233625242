/*
 * Uploads materials one at a time on the IO dispatcher and merges the per-item results into one
 * Result; every item is attempted, even after a failure, before the results are checked.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList

class UploadAllMaterialsUseCaseImpl(
    private val uploadSingleMaterial: UploadSingleMaterialUseCase
) : UploadAllMaterialsUseCase {
    /**
     * An empty list yields Success of an empty list.
     */
    override suspend fun invoke(materials: List<MaterialEntity>): Result<List<Material>> {
        return withContext(Dispatchers.IO) {
           // onEach waits 100 ms before each upload, so three materials add 300 ms; map runs the
           // uploads sequentially in list order.
           val materialResults = materials.asFlow().onEach { delay(100) }.map { material ->
               uploadSingleMaterial.invoke(material)
           }.toList()
           // The first failure is returned; otherwise all uploaded materials
           materialResults.firstOrNull { it is Result.Failure }?.let {
               @Suppress("UNCHECKED_CAST")
               it as Result<List<Material>>
           } ?: Result.Success(
               materialResults.map { it.value!! }
           )
        }
    }

}
