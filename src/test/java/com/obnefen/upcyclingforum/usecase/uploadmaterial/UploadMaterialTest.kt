/*
 * Covers uploading pending materials. The batch use case runs over a fake single upload that
 * records names and fails everything but "ok"; the single use case runs against the stub ApiServer
 * with an expired token; and asCreateMaterialInput is checked for how blank and filled fields
 * reach the GraphQL input.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import android.net.Uri
import com.apollographql.apollo3.api.Optional
import com.obnefen.upcyclingforum.AppTest
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.models.AccessToken
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.utils.Error
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.invalidAccessToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.api.ApiServer

class UploadMaterialTest : AppTest() {

    /**
     * A pending row for ANNA and c-101, with only the fields the tests vary as parameters.
     */
    private fun material(name: String, notes: String = "", dimensions: String = "1 m", address: String = "Havnegade 1",
                         images: List<Uri> = emptyList()) = MaterialEntity(
        name = name, notes = notes, dimensions = dimensions, materialAvailability = "Now", imageUris = images,
        location = MaterialLocation(address, "Aarhus", "8000", "DK"), ownerEmail = ANNA, forCompanyId = "c-101",
    )

    @Test
    fun uploadAllTriesEachInOrderAndReturnsFirstFailure() = runBlocking {
        val tried = mutableListOf<String>()
        // Fake upload: records each call and succeeds with id "1" only for a material named "ok";
        // any other material fails with its name as the error.
        val single = object : UploadSingleMaterialUseCase {
            override suspend fun invoke(material: MaterialEntity): Result<Material> {
                tried += material.name
                return if (material.name == "ok") Result.Success(Material("1", "ok")) else Result.Failure(Error(material.name))
            }
        }
        val all = UploadAllMaterialsUseCaseImpl(single)
        val failed = all(listOf("ok", "first", "second").map { material(it) })
        // "second" is tried as well, so one failure does not stop the batch, and the result is the
        // first failure, not the last.
        assertEquals(listOf("ok", "first", "second"), tried)
        assertEquals(Error("first"), (failed as Result.Failure).error)
        // With no failure, the batch returns every upload's value in order, here two materials
        // with id "1".
        assertEquals(listOf("1", "1"), (all(listOf(material("ok"), material("ok"))) as Result.Success).value.map { it.id })
    }

    @Test
    fun uploadSingleKeepsRowWhenServerRefuses() = runBlocking {
        // With this expired token, the stub server refuses the upload with the
        // invalid-access-token error.
        koin<SessionManager>().setCurrentSession(ANNA, AccessToken("expired-token"))
        val entity = material("Oak planks")
        koin<MaterialDao>().addMaterial(entity)
        val result = koin<UploadSingleMaterialUseCase>()(entity)
        assertEquals(invalidAccessToken, (result as Result.Failure).error)
        // The refused row is still pending and unchanged, and the stub server holds no material.
        assertEquals(listOf(entity), koin<MaterialDao>().getPendingMaterials(ANNA, "c-101").first())
        assertTrue(ApiServer.materials.isEmpty())
    }

    @Test
    fun createMaterialInputLeavesBlankFieldsOut() {
        // Whitespace-only notes and address and empty dimensions count as blank and become Absent,
        // as does an empty image list; filled fields become Present.
        val bare = material("Oak planks", notes = "  ", dimensions = "", address = "\n").asCreateMaterialInput()
        assertEquals(Optional.Absent, bare.generalNotes)
        assertEquals(Optional.Absent, bare.dimensions)
        assertEquals(Optional.Absent, bare.address)
        assertEquals(Optional.Absent, bare.images)
        assertEquals(Optional.Present("Aarhus"), bare.city)
        assertEquals(Optional.Present("Now"), bare.availability)
        val uri = Uri.parse("file:///data/upcycling_pictures/a.jpg")
        val full = material("Oak planks", notes = "Dry", images = listOf(uri)).asCreateMaterialInput()
        assertEquals(Optional.Present("Dry"), full.generalNotes)
        // Each image is sent under the last path segment of its uri, here "a.jpg".
        assertEquals(listOf("a.jpg"), full.images.getOrThrow()!!.map { it!!.fileName })
    }
}
