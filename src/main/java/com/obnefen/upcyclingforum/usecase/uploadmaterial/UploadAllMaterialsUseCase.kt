/*
 * Contract for uploading a list of stored material entities and getting back one Result with the
 * created materials.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.utils.Result

interface UploadAllMaterialsUseCase {
    suspend operator fun invoke(materials: List<MaterialEntity>): Result<List<Material>>
}
