/*
 * Converts UUID keys to and from text for Room; reading malformed stored text throws.
 */
package com.obnefen.upcyclingforum.database

import androidx.room.TypeConverter
import java.util.UUID

class UUIDTypeConverters {
    @TypeConverter
    fun UUIDToString(uuid : UUID) : String{
        return uuid.toString()
    }

    @TypeConverter
    fun stringToUUID(string : String) : UUID {
        return UUID.fromString(string)
    }
}
