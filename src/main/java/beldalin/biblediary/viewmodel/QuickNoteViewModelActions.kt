package beldalin.biblediary.viewmodel

import android.content.Context

import beldalin.biblediary.roomDB.databaseClient.QuickNoteDBClient
import beldalin.biblediary.roomDB.model.QuickNoteModel

/**
 * The database work behind QuickNoteViewModel. Each runs synchronously on the calling thread,
 * which QuickNoteViewModel makes Dispatchers.IO.
 */
fun addQuickNoteAction(title: String, message: String, context: Context) {
    QuickNoteDBClient().getInstance()?.getQNoteDB(
        context
    )?.getQNoteDao()?.addQuickNote(QuickNoteModel(title, message))
}

/**
 * postValue hands the list to the main thread, where vm.qNoteList's observers receive it.
 */
fun getAllQuickNoteAction(vm: QuickNoteViewModel, context: Context) {
    val qNoteList = QuickNoteDBClient().getInstance()?.getQNoteDB(
        context
    )?.getQNoteDao()?.getAllQuickNote()
    vm.qNoteList.postValue(qNoteList)
}

fun deleteQuickNoteAction(context: Context, id: Int) {
    QuickNoteDBClient().getInstance()?.getQNoteDB(
        context
    )?.getQNoteDao()?.deleteQuickNote(id)
}
