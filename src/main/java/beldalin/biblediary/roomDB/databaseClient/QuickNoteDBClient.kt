/*
 * Builds the QNoteDB Room database on first request and keeps it in this client object, so later
 * calls reuse it and ignore their context. The builder allows main-thread queries and registers
 * the migration that adds the musings table when upgrading from version 1.
 */
package beldalin.biblediary.roomDB.databaseClient

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import beldalin.biblediary.roomDB.database.QuickNoteDatabase

class QuickNoteDBClient {

    private var instance: QuickNoteDBClient? = null
    private var quickNoteDatabase: QuickNoteDatabase? = null

    @Synchronized
    fun getInstance(): QuickNoteDBClient? {
        if (instance == null) instance = QuickNoteDBClient()
        return instance
    }

    fun getQNoteDB(context: Context): QuickNoteDatabase? {
        if (quickNoteDatabase == null) quickNoteDatabase =
                Room.databaseBuilder(
                    context,
                    QuickNoteDatabase::class.java,
                    "QNoteDB"
                ).allowMainThreadQueries().addMigrations(Migration1_2).build()
        return quickNoteDatabase
    }

    /**
     * Room checks the migrated table against the MusingsDataModel entity, so column names, types
     * and nullability here must match it; IF NOT EXISTS avoids failing when the table already
     * exists.
     */
    private val Migration1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("create table if not exists MusingsDataModel ( "
                        + "id INTEGER NOT NULL , musingData TEXT , musingDataDate TEXT , PRIMARY KEY (id));")
        }
    }

    fun getMigration1_2(): Migration? {
        return Migration1_2
    }

}
