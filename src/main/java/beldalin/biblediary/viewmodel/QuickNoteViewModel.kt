/*
 * A view model for quick notes and for musing text stored per date, all reached through
 * QuickNoteDBClient. Adding notes, loading notes and saving musings run on Dispatchers.IO inside
 * viewModelScope, so they return at once and are cancelled when the view model is cleared.
 * Deleting blocks the caller until it finishes, and the musing getters run on the calling thread.
 */
package beldalin.biblediary.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beldalin.biblediary.roomDB.databaseClient.QuickNoteDBClient
import beldalin.biblediary.roomDB.model.MusingsDataModel
import beldalin.biblediary.roomDB.model.QuickNoteModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class QuickNoteViewModel : ViewModel() {
    /**
     * Only assigned by getAllQuickNote; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qNoteList: MutableLiveData<List<QuickNoteModel>>

    fun addQuickNote(context: Context, title: String, message: String) {
        // Returns before the note is stored, so a list loaded right after may not contain it yet.
        viewModelScope.launch(Dispatchers.IO) {
            addQuickNoteAction(title, message, context)
        }
    }


    fun getAllQuickNote(context: Context): MutableLiveData<List<QuickNoteModel>> {
        // A new LiveData is made on each call, before the coroutine starts; observers of an
        // instance returned earlier do not get the results of this load.
        qNoteList = MutableLiveData<List<QuickNoteModel>>()
        viewModelScope.launch(Dispatchers.IO) {
            getAllQuickNoteAction(this@QuickNoteViewModel, context)
        }
        return qNoteList
    }

    fun deleteQuickNote(context: Context, id: Int) {
        // Waits for the delete, so that the list reloaded next no longer holds the note.
        runBlocking(Dispatchers.IO) {
            deleteQuickNoteAction(context, id)
        }
    }


    fun addMusingData(context: Context, musing: String, selectedDate: String) {
        viewModelScope.launch(Dispatchers.IO) {

            var musingData = MusingsDataModel(musing, selectedDate)
            // If any link in the null-safe chains below yields null, the delete and the insert are
            // skipped without error.
            val client = QuickNoteDBClient()
            // Remove the existing entry before inserting the new one
            Log.e(
                "AddingThreadName",
                "" + client.getInstance()
                    ?.getQNoteDB(context)?.getMusingsDao()?.deleteMusingData(selectedDate)
            )
            // The insert runs after the delete within the same coroutine, so the selected date
            // ends up with only the new musing.
            client.getInstance()?.getQNoteDB(
                context
            )?.getMusingsDao()?.addMusingData(musingData)

            // Logs the name of the IO worker thread, not that of the caller.
            Log.e("AddingThreadName", Thread.currentThread().name)

        }

    }

    /**
     * Runs the query on the calling thread, and returns null when any step of the chain yields
     * null.
     */
    fun getMusingData(context: Context, selectedDate: String): String? {
        return QuickNoteDBClient().getInstance()?.getQNoteDB(
            context
        )?.getMusingsDao()?.getMusingData(selectedDate)
    }

    /**
     * Runs the query synchronously on the calling thread, and returns null when any link in the
     * chain yields null.
     */
    fun getAllMusingData(context: Context): List<MusingsDataModel>? {
        return QuickNoteDBClient().getInstance()?.getQNoteDB(
            context
        )?.getMusingsDao()?.getAllMusingData()
    }

}
