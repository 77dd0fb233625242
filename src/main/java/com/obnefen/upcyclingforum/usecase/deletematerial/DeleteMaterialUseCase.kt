/*
 * Contract for removing one stored material entity in a suspending call.
 */
package com.obnefen.upcyclingforum.usecase.deletematerial

import com.obnefen.upcyclingforum.database.model.MaterialEntity

interface DeleteMaterialUseCase {

    suspend operator fun invoke(materialEntity: MaterialEntity)
}
