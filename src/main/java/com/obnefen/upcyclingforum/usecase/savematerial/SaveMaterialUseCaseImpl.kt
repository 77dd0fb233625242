/*
 * Inserts the material when no stored row has its id; otherwise it updates the row with a fresh
 * update timestamp.
 */
package com.obnefen.upcyclingforum.usecase.savematerial

import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.utils.UnixTime
import kotlinx.coroutines.flow.first

class SaveMaterialUseCaseImpl(
    private val materialDao: MaterialDao
) : SaveMaterialUseCase {

    override suspend fun invoke(materialEntity: MaterialEntity) {
        val storedMaterialEntity = materialDao.getMaterialById(materialId = materialEntity.id)
        // Only the first value emitted by the lookup flow is read, so this check suspends until
        // the DAO emits once.
        if (storedMaterialEntity.first() == null) {
            materialDao.addMaterial(material = materialEntity)
        } else {
            val materialToSave = materialEntity.copy(__updatedAt = UnixTime.now().seconds)
            materialDao.updateMaterial(material = materialToSave)
        }
    }
}
