/*
 * Keeps the editable fields of one material as Compose `MutableState` values so a form can read
 * and write them, checks them, and turns them into a `MaterialEntity`. A builder starts either
 * blank with a fresh random id or copied from a stored entity, keeping that entity's id and
 * timestamps. Images live in a fixed list of slots, and every image edit replaces the whole list.
 * `build` runs `valid()`, which includes the nested `MaterialLocationBuilder`, before creating
 * anything, and it reports failures as a `Result` instead of throwing.
 */
package com.obnefen.upcyclingforum.viewmodel.builders

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.utils.UnixTime
import java.util.UUID

data class MaterialBuilder(
    val id: UUID,
    val name: MutableState<String>,
    val notes: MutableState<String>,
    val dimensions: MutableState<String>,
    val materialAvailability: MutableState<String>,
    val imageUris: MutableState<List<Uri?>>,
    val ownerEmail: String,
    val forCompanyId: String,
    val location: MaterialLocationBuilder,
    private val createdAt: Long? = null,
    private val updatedAt: Long? = null,
) {
    companion object {
        /**
         * `imageUris` always holds exactly this many slots, and null marks an empty slot.
         */
        const val MAX_IMAGE_URIS = 6
        const val MIN_IMAGE_URIS = 1
        fun empty(ownerEmail: String, forCompanyId: String) =
            MaterialBuilder(
                id = UUID.randomUUID(),
                name = mutableStateOf(""),
                notes = mutableStateOf(""),
                dimensions = mutableStateOf(""),
                materialAvailability = mutableStateOf(""),
                imageUris = mutableStateOf(buildList { repeat(MAX_IMAGE_URIS) { add(null) } }),
                ownerEmail = ownerEmail,
                forCompanyId = forCompanyId,
                location = MaterialLocationBuilder.empty(),
            )

        fun fromMaterial(
            mat: MaterialEntity,
        ): MaterialBuilder =
            MaterialBuilder(
                id = mat.id,
                name = mutableStateOf(mat.name),
                notes = mutableStateOf(mat.notes),
                dimensions = mutableStateOf(mat.dimensions),
                materialAvailability = mutableStateOf(mat.materialAvailability),
                imageUris = mutableStateOf(buildList { repeat(MAX_IMAGE_URIS) { add(mat.imageUris.getOrNull(it)) } }),
                ownerEmail = mat.ownerEmail,
                forCompanyId = mat.forCompanyId,
                location = MaterialLocationBuilder.fromMaterialLocation(mat.location),
                createdAt = mat.__createdAt,
                updatedAt = mat.__updatedAt,
            )
    }

    val validName get() = name.value.isNotBlank()

    val validNotes get() = true

    val validDimensions get() = true

    val validAvailability get() = materialAvailability.value.isNotBlank()



    val validLocation get() = location.valid()

    fun build(): Result<MaterialEntity> =
        runCatching {
            // `error` throws an `IllegalStateException`, which `runCatching` turns into a failed
            // `Result` whose message carries `toString()`.
            if (!valid()) error("Error on build. Invalid $this")
            MaterialEntity(
                id = id,
                name = name.value,
                notes = notes.value,
                dimensions = dimensions.value,
                materialAvailability = materialAvailability.value,
                imageUris = imageUris.value.filterNotNull(),
                location = location.build().getOrThrow(),
                __createdAt = createdAt ?: UnixTime.now().seconds,
                __updatedAt = updatedAt ?: UnixTime.now().seconds,
                ownerEmail = ownerEmail,
                forCompanyId = forCompanyId,
            )
        }

    /**
     * This replaces the data-class default so that the text shows field values rather than state
     * wrappers; images and timestamps are left out.
     */
    override fun toString(): String {
        return """
            Material: 
                id: $id
                name: ${name.value}
                notes: ${notes.value}
                dimensions: ${dimensions.value}
                materialAvailability: ${materialAvailability.value}
                ownerEmail: $ownerEmail
                forCompanyId: $forCompanyId
                location: $location
        """.trimIndent()
    }


    /**
     * True when at least one slot is filled, wherever that slot is.
     */
    val validImageUris get() = imageUris.value.count { it != null } >= MIN_IMAGE_URIS


    fun valid() =
        ownerEmail.isNotBlank() &&
            validName &&
            validNotes &&
            validDimensions &&
            validAvailability &&
            validImageUris &&
            location.valid()

    fun canAddMorePictures(): Boolean {
        // Counts only filled slots, so it turns false once all six hold a URI.
        return imageUris.value.filterNotNull().size < MAX_IMAGE_URIS
    }

    fun appendImage(uri: Uri) {
        // Fills the first empty slot; throws when every slot is taken
        val value = imageUris.value.withIndex().first { it.value == null }
        setImage(uri, value.index)
    }

    fun setImage(uri: Uri, pos: Int) {
        // `set` throws `IndexOutOfBoundsException` for a `pos` outside 0 to 5.
        val newImageUris = imageUris.value.toMutableList().apply { set(pos, uri) }
        updateImageUris(newImageUris)
    }

    fun removeImage(pos: Int) {
        val newImageUris = imageUris.value.toMutableList().apply { set(pos, null) }
        updateImageUris(newImageUris)
    }

    private fun updateImageUris(newImageUris: List<Uri?>) {
        // Assigning a new list, rather than changing the old one in place, is what lets Compose
        // see the change and recompose.
        imageUris.value = newImageUris
    }
}
