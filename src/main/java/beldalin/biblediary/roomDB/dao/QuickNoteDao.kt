/*
 * Room access to the quick note table; each method blocks the calling thread until its database
 * work is done.
 */
package beldalin.biblediary.roomDB.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import beldalin.biblediary.roomDB.model.QuickNoteModel

@Dao
interface QuickNoteDao {
    @Insert
    fun addQuickNote(note: QuickNoteModel)

    /**
     * Oldest note first, as ids grow with each insert.
     */
    @Query("SELECT * FROM QuickNoteModel ORDER BY id ASC")
    fun getAllQuickNote(): List<QuickNoteModel>

    /**
     * An id with no matching row deletes nothing.
     */
    @Query("DELETE FROM QuickNoteModel WHERE id = :id")
    fun deleteQuickNote(id: Int)
}
