/*
 * Contract that returns a Flow of pending material lists for the given company id.
 */
package com.obnefen.upcyclingforum.usecase.getpendingmaterials

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.flow.Flow

interface GetPendingMaterialsUseCase {
    operator fun invoke(companyId: String): Flow<List<MaterialEntity>>
}
