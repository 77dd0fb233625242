/*
 * Checks which stored materials the DAO reports as pending. Rows go in through addMaterial, then
 * getPendingMaterials is read once for one owner and one company.
 */
package com.obnefen.upcyclingforum.database.dao

import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MaterialDaoTest : AppTest() {

    /**
     * Builds a row that differs from the others only in the given fields; the shared location and
     * other values play no part in the query.
     */
    private fun material(name: String, owner: String = ANNA, company: String = "c-101", uploaded: Boolean = false) =
        MaterialEntity(
            name = name, dimensions = "1 m", materialAvailability = "Now", uploaded = uploaded,
            location = MaterialLocation("Havnegade 1", "Aarhus", "8000", "DK"), ownerEmail = owner, forCompanyId = company,
        )

    @Test
    fun pendingAreNotUploadedOfOwnerAndCompany() = runBlocking {
        val dao = koin<MaterialDao>()
        listOf(
            material("mine"), material("uploaded", uploaded = true), material("bo's", owner = "bo@example.com"),
            material("other company", company = "c-102"), material("mine too"),
        ).forEach { dao.addMaterial(it) }
        // Of the five rows, the uploaded one, the other owner's and the other company's are left
        // out, and the two that remain come back in insertion order; first() takes the Flow's
        // current list.
        assertEquals(listOf("mine", "mine too"), dao.getPendingMaterials(ANNA, "c-101").first().map { it.name })
    }
}
