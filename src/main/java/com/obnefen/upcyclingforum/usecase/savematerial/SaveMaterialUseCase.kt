/*
 * Defines a suspending, callable contract that persists one material entity.
 */
package com.obnefen.upcyclingforum.usecase.savematerial

import com.obnefen.upcyclingforum.database.model.MaterialEntity

interface SaveMaterialUseCase {
    suspend operator fun invoke(materialEntity: MaterialEntity)
}
