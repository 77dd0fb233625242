/*
 * Declares the suspending contract for creating a material from a CreateMaterialInput, returning
 * the created Material wrapped in a Result.
 */
package com.obnefen.upcyclingforum.datasource

import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.type.CreateMaterialInput
import com.obnefen.upcyclingforum.utils.Result

interface MaterialRepo {
    suspend fun createMaterial(input: CreateMaterialInput): Result<Material>
}
