package beldalin.biblediary.roomDB.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MusingsDataModel")
class MusingsDataModel(var musingData: String?, var musingDataDate: String?) {

    /**
     * Zero marks an unsaved row; Room assigns the real id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

}
