/*
 * Holds the createMaterial input. companyId and name are required, while every other field
 * defaults to Optional.Absent, which leaves it out of the request, unlike Optional.Present(null),
 * which sends an explicit null.
 */
package com.obnefen.upcyclingforum.type

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Upload

data class CreateMaterialInput(
  val address: Optional<String?> = Optional.Absent,
  val availability: Optional<String?> = Optional.Absent,
  val city: Optional<String?> = Optional.Absent,
  val companyId: String,
  val country: Optional<String?> = Optional.Absent,
  val description: Optional<String?> = Optional.Absent,
  val dimensions: Optional<String?> = Optional.Absent,
  val generalNotes: Optional<String?> = Optional.Absent,
  val images: Optional<List<Upload?>?> = Optional.Absent,
  val name: String,
  val zip: Optional<String?> = Optional.Absent,
)
