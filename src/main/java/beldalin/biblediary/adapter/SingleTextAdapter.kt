/*
 * Lists a set of strings as rows and greys out the selected one. A tapped title is passed to
 * Api.OnEventTriggered, and that row becomes the new selection. The whole list then redraws, which
 * moves the highlight.
 */
package beldalin.biblediary.adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.R
import beldalin.biblediary.api.Api

class SingleTextAdapter(
    var titles: MutableSet<String>,
    var onItemClick: Api.OnEventTriggered
) : RecyclerView.Adapter<SingleTextAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    var selectedPosition: Int = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
        val root: View = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_singletext, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the set in its iteration order on each call, and that order sets the row
        // order.
        holder.textView.text = titles.elementAt(position)

        Log.d("asdw1221e", "OnResponse: "+selectedPosition+"__"+position)
        if (selectedPosition == position){
            holder.root.setBackgroundResource(R.drawable.round_corner_square_grey)
        }else{
            holder.root.setBackgroundColor(Color.WHITE)
        }

        holder.root.setOnClickListener {
            // The callback runs before the selection changes, so selectedPosition still holds the
            // previous row during it.
            onItemClick.OnItemClick(titles.elementAt(position))
            selectedPosition = position
            // A full rebind is needed so the old row goes back to white as well as the new one
            // turning grey.
            notifyDataSetChanged()

        }
    }

}
