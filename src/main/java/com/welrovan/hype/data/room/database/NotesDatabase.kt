/*
 * Keeps one NotesDatabase per process. getDatabase builds it on first use under double-checked
 * locking and returns that same instance from then on; get is only a shorter name for it.
 */
package com.welrovan.hype.data.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.welrovan.hype.data.room.dao.NoteDao
import com.welrovan.hype.data.room.model.Note

/**
 * The to-do notes, kept in their own file "notes_database" apart from the launcher's tables.
 */
@Database(entities = [Note::class], version = 1, exportSchema = false)
abstract class NotesDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    companion object {
        @Volatile
        private var INSTANCE: NotesDatabase? = null

        fun getDatabase(context: Context): NotesDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. applicationContext keeps the singleton from holding on
                // to an Activity.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    NotesDatabase::class.java,
                    "notes_database"
                )
                    .build()
                    .also { INSTANCE = it }
            }
        }

        fun get(context: Context): NotesDatabase = getDatabase(context)
    }
}
