/*
 * Binds each QuickNoteModel to a row inflated from adapter_quick_note, giving both texts the
 * adapter's shared textSize on every bind.
 */
package beldalin.biblediary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.R
import beldalin.biblediary.roomDB.model.QuickNoteModel

/**
 * Lists the saved quick notes, each row showing the note's title above its message. textSize is
 * passed to TextView.textSize, so it is in sp.
 */
class QuickNoteAdapter(
    var qNoteList: List<QuickNoteModel>,
    var textSize: Float
) : RecyclerView.Adapter<QuickNoteAdapter.ViewHolder>() {

    /**
     * Looks up both text views once when the row is created, so each later bind only sets their
     * values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQNoteTitle: TextView = view.findViewById(R.id.tvQNoteTitle)
        val tvQNoteMessage: TextView = view.findViewById(R.id.tvQNoteMessage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_quick_note, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return qNoteList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvQNoteTitle.text = qNoteList[position].title
        holder.tvQNoteMessage.text = qNoteList[position].message
        // Set on every bind, so a recycled row also takes a changed textSize once the adapter is
        // notified.
        holder.tvQNoteTitle.textSize = textSize
        holder.tvQNoteMessage.textSize = textSize
    }

}
