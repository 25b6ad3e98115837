package beldalin.biblediary.roomDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "QuickNoteModel")
class QuickNoteModel(var title: String?, var message: String?) {

    /**
     * Zero marks an unsaved note; Room assigns the real id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

}
