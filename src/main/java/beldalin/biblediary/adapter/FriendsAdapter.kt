/*
 * Runs one RecyclerView adapter in three modes, chosen by which data list is non-empty: names
 * paired with images, dated musings, or FriendsData cards with web links. getItemCount and
 * onBindViewHolder test the lists in the same order, so the name list wins over musings and
 * musings win over FriendsData. Each secondary constructor fills one source and leaves the name
 * lists empty. In musing mode the adapter also drives outside views: a card tap shows a ScrollView
 * with the full text, and a back image hides it.
 */
package beldalin.biblediary.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.databinding.AdapterFriendsLayoutBinding
import beldalin.biblediary.model.FriendsData
import beldalin.biblediary.roomDB.model.MusingsDataModel
import beldalin.biblediary.view.getDayOfMonthSuffix

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The primary constructor feeds name mode. friendsImageList is read at the same index as
 * friendsNameList, so it must be at least as long.
 */
class FriendsAdapter(
    private val friendsImageList: List<Drawable>,
    private val friendsNameList: List<String>,
    var fontSize: Float
) :
    RecyclerView.Adapter<FriendsAdapter.ViewHolder>() {
    var friendsDataList = listOf<FriendsData>()
    var musinglist = listOf<MusingsDataModel>()
    /**
     * Set only by the musing constructor and read only in the musing branch of onBindViewHolder.
     */
    lateinit var scrollview: ScrollView
    lateinit var fullText: TextView
    lateinit var backImageView: ImageView

    class ViewHolder(var adapterFriendsLayoutBinding: AdapterFriendsLayoutBinding) :
        RecyclerView.ViewHolder(adapterFriendsLayoutBinding.root) {
        lateinit var friendImage: ImageView
        lateinit var friendName: TextView
        lateinit var view: View
        lateinit var cardView: CardView
        /**
         * Called on each bind to pull the views out of the binding. When the musing list is
         * non-empty, the name gets 30 px of top and bottom padding.
         */
        fun initBindedViews(musinglist: List<MusingsDataModel>) {
            friendName = adapterFriendsLayoutBinding.tvFriendName
            view = adapterFriendsLayoutBinding.root
            friendImage = adapterFriendsLayoutBinding.ivFriend
            cardView = adapterFriendsLayoutBinding.cardview
            if (musinglist.isNotEmpty()) {
                friendName.setPadding(0, 30, 0, 30)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterFriendsLayoutBinding = AdapterFriendsLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(adapterFriendsLayoutBinding)
    }

    /**
     * If all three lists are empty, this returns friendsDataList.size, which is zero.
     */
    override fun getItemCount(): Int {
        return if (friendsNameList.isNotEmpty()){
            friendsNameList.size
        }else if (musinglist.isNotEmpty()){
            musinglist.size
        }else{
            friendsDataList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initBindedViews(musinglist)

        if (friendsNameList.isNotEmpty()) {
            holder.friendName.text = friendsNameList[position]
            holder.friendName.textSize = fontSize
            holder.friendImage.setImageDrawable(friendsImageList[position])
        } else if (musinglist.isNotEmpty()) {
            // The raw date string is set first, so it stays on screen if the parsing below throws,
            // because the catch block does nothing.
            holder.friendName.text = musinglist[position].musingDataDate
            holder.friendImage.visibility = View.GONE
            try {
                // Reads the stored date as year-month-day and passes its day of month to
                // getDayOfMonthSuffix. The row then shows that result followed by the abbreviated
                // month and the weekday name.
                val date = SimpleDateFormat("yyyy-MM-dd").parse(musinglist[position].musingDataDate)
                val outputFormat = SimpleDateFormat("MMM, EEEE")
                val c = Calendar.getInstance()
                c.time = date
                val day = c[Calendar.DATE]
                val suffix: String = getDayOfMonthSuffix(day)
                holder.friendName.text = suffix + outputFormat.format(date.time)

            } catch (e: Exception) {
            }

            // The listener captures the position at bind time and shows that musing's full text in
            // the shared ScrollView.
            holder.cardView.setOnClickListener {
                scrollview.visibility = View.VISIBLE
                fullText.text = musinglist[position].musingData
            }

            // The back listener is set again on each musing bind, and each one hides the
            // ScrollView.
            backImageView.setOnClickListener {
                scrollview.visibility = View.GONE
            }
        } else {
            holder.friendName.text = friendsDataList[position].title
            holder.friendName.textSize = fontSize
            holder.friendImage.setImageDrawable(friendsDataList[position].image)

            // An empty link shows a toast; any other string is parsed to a Uri and opened with
            // ACTION_VIEW.
            holder.view.setOnClickListener {
                if (friendsDataList[position].webLink.isNotEmpty()) {
                    //Open default browser app
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(friendsDataList[position].webLink))
                    holder.view.context.startActivity(browserIntent)
                } else {
                    Toast.makeText(holder.view.context, "Weblink not available", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Musing mode: both name lists are empty. The 0 font size is never applied, because the musing
     * branch does not set a text size.
     */
    constructor(list: List<MusingsDataModel>, scrollview: ScrollView, fullText: TextView, backImageView: ImageView) : this(
        listOf(),
        listOf(),
        0F
    ) {
        this.musinglist = list
        this.scrollview = scrollview
        this.fullText = fullText
        this.backImageView = backImageView
    }

    /**
     * FriendsData mode: the name and musing lists are empty, so getItemCount and binding both fall
     * through to friendsDataList, with the given font size.
     */
    constructor(list: List<FriendsData>, size: Float) : this(listOf(), listOf(), 0F) {
        this.friendsDataList = list
        this.fontSize = size
    }
}
