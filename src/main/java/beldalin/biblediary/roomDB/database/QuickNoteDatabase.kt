/*
 * Room database at schema version 2 with musing and quick-note tables, handing out one DAO per
 * table; Room generates the concrete class.
 */
package beldalin.biblediary.roomDB.database

import androidx.room.Database
import androidx.room.RoomDatabase

import beldalin.biblediary.roomDB.dao.MusingDataDao
import beldalin.biblediary.roomDB.dao.QuickNoteDao
import beldalin.biblediary.roomDB.model.MusingsDataModel
import beldalin.biblediary.roomDB.model.QuickNoteModel

@Database(entities = [MusingsDataModel::class, QuickNoteModel::class], version = 2, exportSchema = false)
abstract class QuickNoteDatabase : RoomDatabase() {
    abstract fun getQNoteDao(): QuickNoteDao?

    abstract fun getMusingsDao(): MusingDataDao?
}
