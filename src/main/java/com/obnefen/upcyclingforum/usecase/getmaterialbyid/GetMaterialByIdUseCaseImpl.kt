/*
 * Exposes the DAO's flow for one material by id, with flowOn moving its upstream collection onto
 * the IO dispatcher while collectors keep their own context.
 */
package com.obnefen.upcyclingforum.usecase.getmaterialbyid

import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import java.util.UUID

class GetMaterialByIdUseCaseImpl(
    private val materialDao: MaterialDao,
): GetMaterialByIdUseCase {

    override operator fun invoke(materialId: UUID): Flow<MaterialEntity?> =
        materialDao.getMaterialById(materialId).flowOn(Dispatchers.IO)
}
