/*
 * Removes a material and its pictures. On the IO dispatcher, it starts one deletion per image URI
 * in internal storage, waits for all of them, and then removes the entity through MaterialDao.
 */
package com.obnefen.upcyclingforum.usecase.deletematerial

import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DeleteMaterialUseCaseImpl(
    private val materialDao: MaterialDao,
    private val internalStorage: InternalStorage
) : DeleteMaterialUseCase {

    override suspend operator fun invoke(materialEntity: MaterialEntity) {
        // Both the file deletions and the DAO call run on the IO dispatcher instead of the
        // caller's context.
        withContext(Dispatchers.IO) {
            // Pictures are deleted in parallel; a failed deletion does not stop the material removal
            materialEntity.imageUris
                .map { async { runCatching { internalStorage.deletePicture(it) } } }
                .awaitAll()

            // This runs only after awaitAll, so every picture deletion has finished or failed
            // first. An empty imageUris list comes straight here.
            materialDao.removeMaterial(materialEntity)
        }
    }
}
