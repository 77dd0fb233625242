/*
 * Declares the Room database holding only the materials table, registering the UUID and Uri-list
 * converters its columns need, and builds it through makeInstance.
 */
package com.obnefen.upcyclingforum.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity

@Database(entities = [MaterialEntity::class], version = 10, exportSchema = false)
@TypeConverters(UUIDTypeConverters::class, UriListTypeConverters::class)
abstract class UpcyclingDb : RoomDatabase() {
    abstract fun materialDao(): MaterialDao

    companion object {
        fun makeInstance(context: Context): UpcyclingDb {
            // With no migrations given, any version change drops and recreates the tables, erasing
            // stored materials.
            val builder = Room.databaseBuilder(context, UpcyclingDb::class.java, "upcycling_db")
                .fallbackToDestructiveMigration()
            return builder.build()
        }
    }
}
