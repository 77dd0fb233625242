/*
 * Declares the single-material upload contract and the mapping from a stored material entity to
 * the GraphQL creation input, where blank text becomes an absent field.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.utils.Result
import com.apollographql.apollo3.api.Optional
import com.obnefen.upcyclingforum.type.CreateMaterialInput

interface UploadSingleMaterialUseCase {
    suspend operator fun invoke(material: MaterialEntity): Result<Material>
}

/**
 * An empty Uri list leaves images absent rather than sending an empty list.
 */
fun MaterialEntity.asCreateMaterialInput() = CreateMaterialInput(
    address = location.address.asOptional(),
    availability = materialAvailability.asOptional(),
    city = location.city.asOptional(),
    companyId = forCompanyId,
    country = location.country.asOptional(),
    dimensions = dimensions.asOptional(),
    generalNotes = notes.asOptional(),
    images = Optional.presentIfNotNull(imageUris.map { PictureUpload(it) }
        .takeIf { it.isNotEmpty() }),
    name = name,
    zip = location.zipCode.asOptional()
)

/**
 * Whitespace-only strings count as empty too, since isNotBlank is checked.
 */
fun String.nullIfEmpty() = takeIf { it.isNotBlank() }

fun String?.asOptional() = Optional.presentIfNotNull(this?.nullIfEmpty())
