package com.obnefen.upcyclingforum.usecase.uploadmaterial

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.utils.Result

interface UploadSingleMaterialUseCase {
    /**
     * Returns the created Material; on failure the local entity is kept.
     */
    suspend operator fun invoke(material: MaterialEntity): Result<Material>
}
