/*
 * Defines a materials row: id, descriptive text, image Uris joined by the list converter, an
 * embedded location, an uploaded flag that separates pending rows from sent ones, and the owner
 * and company keys the DAO filters on. Timestamps are stored as seconds and turned into UnixTime
 * by the getters.
 */
package com.obnefen.upcyclingforum.database.model

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obnefen.upcyclingforum.utils.UnixTime
import java.util.UUID

@Entity(tableName = "materials")
data class MaterialEntity(
    @PrimaryKey val id: UUID = UUID.randomUUID(),
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "notes") val notes: String = "",
    @ColumnInfo(name = "dimensions") val dimensions: String,
    @ColumnInfo(name = "materialAvailability") val materialAvailability: String,
    @ColumnInfo(name = "imageUris") val imageUris: List<Uri> = listOf(),
    @Embedded val location: MaterialLocation,
    @ColumnInfo(name = "uploaded") val uploaded: Boolean = false,
    @ColumnInfo(name = "__createdAt") val __createdAt: Long = UnixTime.now().seconds,
    @ColumnInfo(name = "__updatedAt") val __updatedAt: Long = UnixTime.now().seconds,
    @ColumnInfo(name = "ownerEmail") val ownerEmail : String,
    @ColumnInfo(name = "forCompanyId") val forCompanyId: String,
) {
    val createdAt get() = UnixTime.fromSeconds(__createdAt)
    val updatedAt get() = UnixTime.fromSeconds(__updatedAt)
}
