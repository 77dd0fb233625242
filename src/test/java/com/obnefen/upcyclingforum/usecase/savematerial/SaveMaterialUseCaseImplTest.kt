/*
 * Runs the save use case against an in-memory Room database, so every run starts empty. The first
 * save of a material inserts it unchanged. A second save of a copy with the same id and a new name
 * updates that row, keeping its created time and setting a later updated time.
 */
package com.obnefen.upcyclingforum.usecase.savematerial

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obnefen.upcyclingforum.database.UpcyclingDb
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveMaterialUseCaseImplTest {
    @Test
    fun insertsANewIdAndUpdatesAStoredOneWithAFreshModifiedDate() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), UpcyclingDb::class.java).build()
        val dao = db.materialDao()
        val save = SaveMaterialUseCaseImpl(dao)
        val material = MaterialEntity(name = "Oak", dimensions = "", materialAvailability = "Now",
            location = MaterialLocation("Havnegade 1", "København", "1058", "Danmark"),
            __createdAt = 1000, __updatedAt = 1000, ownerEmail = "anna@example.com", forCompanyId = "c-101")

        save(material)
        assertEquals(listOf(material), dao.getPendingMaterials("anna@example.com", "c-101").first())

        save(material.copy(name = "Pine"))
        // single also fails if the second save added a row instead of updating the first one.
        val row = dao.getPendingMaterials("anna@example.com", "c-101").first().single()
        assertEquals(listOf(material.id, "Pine", 1000L), listOf(row.id, row.name, row.__createdAt))
        // The given 1000 must have been replaced by a later time.
        assertTrue(row.__updatedAt > 1000)
        db.close()
    }
}
