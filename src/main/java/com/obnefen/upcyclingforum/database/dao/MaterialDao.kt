/*
 * Room access to the materials table: reads return Flows that re-emit whenever the table changes,
 * while deletes, updates and inserts are suspend calls. FALSE and TRUE are spliced into the SQL
 * because Room stores the Boolean uploaded column as 0 or 1.
 */
package com.obnefen.upcyclingforum.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface MaterialDao {
    @Query(
        """
        SELECT * FROM materials 
        WHERE uploaded = $FALSE 
        AND ownerEmail = :ownerEmail 
        AND forCompanyId = :companyId 
    """
    )
    fun getPendingMaterials(ownerEmail: String, companyId: String): Flow<List<MaterialEntity>>

    @Query(
        """
        SELECT * FROM materials 
        WHERE id = :materialId
    """
    )
    fun getMaterialById(materialId: UUID): Flow<MaterialEntity?>

    @Delete
    suspend fun removeMaterial(material: MaterialEntity)

    /**
     * Only uploaded rows are cleared; this owner's pending rows stay.
     */
    @Query(
        """
        DELETE FROM materials
        WHERE uploaded = $TRUE
        AND ownerEmail = :ownerEmail
    """
    )
    suspend fun removeAll(ownerEmail: String)

    @Update
    suspend fun updateMaterial(material: MaterialEntity)

    @Insert
    suspend fun addMaterial(material: MaterialEntity)
}

const val FALSE = 0
const val TRUE = 1
