/*
 * Contract for observing one material by UUID; emitted values are nullable, so subscribers must
 * handle an absent material.
 */
package com.obnefen.upcyclingforum.usecase.getmaterialbyid

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

interface GetMaterialByIdUseCase {

    operator fun invoke(materialId: UUID): Flow<MaterialEntity?>
}
