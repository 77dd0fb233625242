package com.obnefen.upcyclingforum.database

import android.net.Uri
import androidx.room.TypeConverter

/**
 * A Uri list is kept in one text column. For example, [a, b] is stored as "a;b" and read back in
 * the same order.
 */
class UriListTypeConverters {
    @TypeConverter
    fun uriListToString(uris : List<Uri>) : String {
        return uris.map(Uri::toString).joinToString(";")
    }

    @TypeConverter
    fun stringToUriList(string : String) : List<Uri> {
        // An empty list is stored as "", which must not come back as one empty Uri
        if (string.isEmpty()) return emptyList()
        return string.split(";").map(Uri::parse)
    }
}
