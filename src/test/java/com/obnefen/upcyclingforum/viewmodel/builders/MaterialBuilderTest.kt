/*
 * Runs MaterialBuilder under Robolectric with the plain Application class, because android.net.Uri
 * needs the Android framework in a JVM test. It checks which fields valid() and build() require
 * and how pictures fill six ordered slots. It also checks that a builder made from a stored
 * MaterialEntity builds back the same entity.
 */
package com.obnefen.upcyclingforum.viewmodel.builders

import android.app.Application
import android.net.Uri
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaterialBuilderTest {
    private val a = Uri.parse("file:///pictures/a.jpg")
    private val b = Uri.parse("file:///pictures/b.jpg")

    /**
     * Each call makes a fresh builder that passes valid(), so every break below starts from a
     * complete material.
     */
    private fun filled() = MaterialBuilder.empty("anna@example.com", "c-101").apply {
        name.value = "Oak planks"
        materialAvailability.value = "From May"
        appendImage(a)
        location.address.value = "Havnegade 1"
        location.city.value = "København"
        location.zipCode.value = "1058"
        location.country.value = "Danmark"
    }

    @Test
    fun validOnlyWithNameAvailabilityAPictureAndTheWholeLocation() {
        // Notes and dimensions may stay empty.
        assertTrue(filled().valid())
        assertTrue(filled().build().isSuccess)
        // Each lambda empties one required item. The name and address made only of spaces show
        // that blank text counts as missing.
        val breaks = listOf<MaterialBuilder.() -> Unit>(
            { name.value = "  " },
            { materialAvailability.value = "" },
            { removeImage(0) },
            { location.address.value = " " },
            { location.city.value = "" },
            { location.zipCode.value = "" },
            { location.country.value = "" },
        )
        breaks.forEachIndexed { i, breakIt ->
            val builder = filled().apply(breakIt)
            assertFalse("case $i", builder.valid())
            // valid() and build() are expected to agree: every invalid builder also fails to
            // build.
            assertTrue("case $i", builder.build().isFailure)
        }
        assertFalse(filled().copy(ownerEmail = "").valid())
    }

    @Test
    fun slotsAndBuildKeepPicturesInOrderAndStoredTimestamps() {
        val builder = filled().apply { setImage(b, 2) }
        // Slot 1 stays empty between a in slot 0 and b in slot 2, and the list always has six
        // entries.
        assertEquals(listOf(a, null, b, null, null, null), builder.imageUris.value)
        // Empty slots are dropped on build; a new material takes the current time.
        val built = builder.build().getOrThrow()
        assertEquals(listOf(a, b), built.imageUris)
        assertTrue(built.__createdAt > 1000 && built.__updatedAt > 1000)
        // A removed picture frees its slot for the next append; six pictures fill the builder.
        builder.removeImage(0)
        builder.appendImage(b)
        // appendImage fills the first empty slot, here slot 0, and does not add to the end of the
        // list.
        assertEquals(listOf(b, null, b, null, null, null), builder.imageUris.value)
        // Four more appends fill slots 1, 3, 4 and 5, so all six are taken.
        repeat(4) { builder.appendImage(a) }
        assertFalse(builder.canAddMorePictures())

        val stored = MaterialEntity(name = "Pine", dimensions = "2 m", materialAvailability = "Now",
            imageUris = listOf(a, b), location = MaterialLocation("Havnegade 1", "København", "1058", "Danmark"),
            __createdAt = 1000, __updatedAt = 2000, ownerEmail = "anna@example.com", forCompanyId = "c-101")
        val edited = MaterialBuilder.fromMaterial(stored)
        assertEquals(listOf(a, b, null, null, null, null), edited.imageUris.value)
        // The stored timestamps 1000 and 2000 survive the round trip, unlike the fresh timestamps
        // a new material gets.
        assertEquals(stored, edited.build().getOrThrow())
    }
}
