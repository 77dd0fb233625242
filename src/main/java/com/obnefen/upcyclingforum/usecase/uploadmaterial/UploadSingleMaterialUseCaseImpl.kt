/*
 * Uploads one material on the IO dispatcher by turning the entity into a creation input and
 * passing it to the repository.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import android.util.Log
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.datasource.MaterialRepo
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.usecase.deletematerial.DeleteMaterialUseCase
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadSingleMaterialUseCaseImpl(
    private val uploadMaterial: MaterialRepo,
    private val deleteMaterial: DeleteMaterialUseCase
) : UploadSingleMaterialUseCase {
    override suspend operator fun invoke(material: MaterialEntity): Result<Material> {
        return withContext(Dispatchers.IO) {
            material.asCreateMaterialInput().let {
                uploadMaterial.createMaterial(it)
            }.also {
                Log.d("UploadMaterial", it.toString())
            }.onSuccess { deleteMaterial.invoke(material) }
        }
    }
}
