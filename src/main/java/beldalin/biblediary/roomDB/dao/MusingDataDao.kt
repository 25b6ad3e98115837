/*
 * Room queries for musings stored under a date string: insert one, list all, or read, delete or
 * count the ones for a given date.
 */
package beldalin.biblediary.roomDB.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import beldalin.biblediary.roomDB.model.MusingsDataModel

@Dao
interface MusingDataDao {
    @Insert
    fun addMusingData(musingdata: MusingsDataModel?)

    @Query("SELECT * FROM MusingsDataModel ORDER BY id ASC")
    fun getAllMusingData(): List<MusingsDataModel>?


    @Query("SELECT musingData FROM MusingsDataModel WHERE musingDataDate=:selectedDate ORDER BY id ASC")
    fun getMusingData(selectedDate : String): String?

    @Query("Delete FROM MusingsDataModel WHERE musingDataDate=:selectedDate")
    fun deleteMusingData(selectedDate : String)

    /**
     * COUNT on the column skips rows whose musingData is null, so such rows add nothing to the
     * result.
     */
    @Query("SELECT COUNT(musingData) FROM MusingsDataModel WHERE musingDataDate=:selectedDate")
    fun getMusingDataCount(selectedDate: String): Int
}
