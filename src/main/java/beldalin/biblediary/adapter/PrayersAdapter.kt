/*
 * Shows each prayer as a row whose title can be tapped to expand or collapse its body, with the
 * body text parsed from HTML. The list, font size, share listener and the RecyclerView used for
 * scrolling are held as mutable fields. Each bind redraws the row from these fields and attaches
 * fresh click handlers, so those fields must be set before rows are bound. Sharing is handed to an
 * outside OnSharePrayerClickListener with the row's title and text.
 */
package beldalin.biblediary.adapter

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.databinding.AdapterPrayersBinding
import beldalin.biblediary.model.prayers.PrayersResponse

class PrayersAdapter(
    var prayerList: List<PrayersResponse>,
    var fontSize: Int,
) :
    RecyclerView.Adapter<PrayersAdapter.ViewHolder>() {
    /**
     * Stays null until set, and a share tap then does nothing.
     */
    private var onSharePrayerClickListener: OnSharePrayerClickListener? = null
    /**
     * Only used to scroll after a row expands; while null the expand still works but no scroll
     * happens.
     */
    var recyclerView: RecyclerView? = null

    fun setOnSharePrayerClickListener(onSharePrayerClickListener: OnSharePrayerClickListener) {
        this.onSharePrayerClickListener = onSharePrayerClickListener
    }

    fun setRecylerViewer(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    class ViewHolder(var adapterPrayersBinding: AdapterPrayersBinding) :
        RecyclerView.ViewHolder(adapterPrayersBinding.root) {
        fun setBindingData(prayersResponse: PrayersResponse) {
            // 1 is the generated binding variable id for the prayer item
            adapterPrayersBinding.setVariable(1, prayersResponse)
            adapterPrayersBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterPrayersBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return prayerList.size
    }

    /**
     * Every bind attaches new listeners, so a recycled holder drops the handlers of its previous
     * row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.setBindingData(prayerList[position])


        holder.adapterPrayersBinding.viewPrayer.setOnClickListener {
            // The visibility of the body is the only open/closed state. A view that is INVISIBLE
            // matches neither branch and ignores the tap.
            if (holder.adapterPrayersBinding.tvPrayerContent.visibility == View.GONE) {
                holder.adapterPrayersBinding.ivArrowPrayers.rotation = 180f
                holder.adapterPrayersBinding.tvPrayerContent.visibility = View.VISIBLE
                Log.d("valuesss", "checkings" + recyclerView)
                // Scrolls three rows past the tapped one so the opened body comes into view. For
                // example, tapping row 5 scrolls toward row 8.
                recyclerView?.smoothScrollToPosition(position + 3)
            } else if (holder.adapterPrayersBinding.tvPrayerContent.visibility == View.VISIBLE) {
                holder.adapterPrayersBinding.ivArrowPrayers.rotation = 360f
                holder.adapterPrayersBinding.tvPrayerContent.visibility = View.GONE
            }
        }
        // The position is captured when the row is bound, so the title and text sent are read from
        // prayerList at that index when the tap happens.
        holder.adapterPrayersBinding.ivSharePrayerItem.setOnClickListener { onSharePrayerClickListener?.onPrayerClicked(prayerList[position].title, prayerList[position].text) }


        // The one-argument setTextSize reads fontSize in sp units.
        holder.adapterPrayersBinding.tvPrayerTitle.setTextSize(fontSize.toFloat())
        holder.adapterPrayersBinding.tvPrayerContentStart.setTextSize(fontSize.toFloat())

        // A space is inserted after every newline before HTML parsing, so "a\nb" becomes "a\n b".
        // A null text stays null.
        val paragraph = prayerList[position].text?.replace("\n", "\n ")
        // FROM_HTML_MODE_COMPACT requires API 24 (N). Older devices use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.adapterPrayersBinding.tvPrayerContent.text = Html.fromHtml(
                paragraph, Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            holder.adapterPrayersBinding.tvPrayerContent.text = Html.fromHtml(paragraph)

        }


    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is reused only for the row at the same
        // position.
        return position
    }

    interface OnSharePrayerClickListener {
        fun onPrayerClicked(prayerTitle: String?, prayerContent: String?)
    }
}
