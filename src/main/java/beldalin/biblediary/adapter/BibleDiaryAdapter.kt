/*
 * Binds a list of diary entries to rows that each show an optional reference, an optional title
 * and HTML-formatted content, all drawn at one font size given at construction. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its three TextViews, then onBindViewHolder fills
 * them for each position. getItemCount limits the positions to the list size.
 */
package beldalin.biblediary.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.R
import beldalin.biblediary.model.BibleDataAdapterModel

class BibleDiaryAdapter(
    private var bibleResponseList: List<BibleDataAdapterModel>,
    private var fontSize: Float
) : RecyclerView.Adapter<BibleDiaryAdapter.ViewHolder>() {

    /**
     * Looks up the three TextViews once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bibleTitle: TextView = view.findViewById(R.id.tvBibleTitleAdapter)
        val bibleReference: TextView = view.findViewById(R.id.tvBibleRefAdapter)
        val bibleContent: TextView = view.findViewById(R.id.tvBibleContentAdapter)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_bible_diary, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = bibleResponseList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The font size is set again on every bind, so a recycled row always takes this adapter's
        // size.
        holder.bibleReference.textSize = fontSize
        holder.bibleTitle.textSize = fontSize
        holder.bibleContent.textSize = fontSize

        //Assigning values to views
        if (bibleResponseList[position].reference.isNullOrEmpty()) {
            // A null or empty reference hides the view, and any other value, even one of only
            // whitespace, is shown. Visibility is set in both cases because a recycled row may
            // still be hidden from an earlier item.
            if (bibleResponseList[position].reference.isNullOrBlank()) {
                //Reference hide
                holder.bibleReference.visibility = View.GONE
            } else {
                //Reference show
                holder.bibleReference.visibility = View.VISIBLE
                holder.bibleReference.text = bibleResponseList[position].reference
            }
        } else {
            //Reference show
            holder.bibleReference.visibility = View.VISIBLE
            holder.bibleReference.text = bibleResponseList[position].reference
        }

        // Same rule as the reference: a null or empty title hides the view, and anything else
        // shows it.
        if (bibleResponseList[position].title.isNullOrEmpty()) {
            if (bibleResponseList[position].title.isNullOrBlank()) {
                //Title hide
                holder.bibleTitle.visibility = View.GONE
            } else {
                //Title show
                holder.bibleTitle.visibility = View.VISIBLE
                holder.bibleTitle.text = bibleResponseList[position].title
            }
        } else {
            //Title show
            holder.bibleTitle.visibility = View.VISIBLE
            holder.bibleTitle.text = bibleResponseList[position].title
        }

        // Null or empty content hides the view and returns early, which skips the HTML parsing
        // below.
        if (bibleResponseList[position].content.isNullOrEmpty()) {
            if (bibleResponseList[position].content.isNullOrBlank()) {
                //Content hide
                holder.bibleContent.visibility = View.GONE
                return
            }
        }

        //Content show
        holder.bibleContent.visibility = View.VISIBLE

        // API 24 and later use the overload that takes flags, with compact mode; older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.bibleContent.text =
                Html.fromHtml(
                    bibleResponseList[position].content,
                    Html.FROM_HTML_MODE_COMPACT
                )
        } else {
            holder.bibleContent.text = Html.fromHtml(
                bibleResponseList[position].content
            )
        }
    }
}
