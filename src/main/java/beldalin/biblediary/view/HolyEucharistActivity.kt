/*
 * Shows a horizontally scrolling strip of Eucharist section titles, with the title and HTML
 * content of the selected section below it. initPrimaryFeatures fetches the sections through Api.
 * On success the list is trimmed and turned into a title-to-content map; on failure the map is
 * rebuilt from the JSON cached under "holyEucharist". Either way setUpadapter stores the list,
 * caches the map and binds the adapter. After that, the Previous and Next images and settling
 * scrolls move the adapter's selectedPosition and redraw the text through displayTextData.
 */
package beldalin.biblediary.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.R
import beldalin.biblediary.adapter.SingleTextAdapter
import beldalin.biblediary.api.Api
import beldalin.biblediary.model.EucharistDetails
import beldalin.biblediary.utils.BibleUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HolyEucharistActivity : BaseActivity() {
    val gson = Gson()

    /**
     * Title-to-content map whose insertion order is kept, so its keys, handed to the adapter, line
     * up with the indices of eucharistDetailsList. A repeated title keeps its first position but
     * the last content, which leaves fewer keys than list entries.
     */
    var eucharistData = LinkedHashMap<String,String>()
    /**
     * Index of the section being shown. Each button handler first reloads it from the adapter's
     * selectedPosition, so the adapter holds the real selection.
     */
    private var recyclerPosition: Int = 0
    /**
     * Stays null until texts are shown (from the server or the cached copy), and the Next and
     * Previous buttons do nothing while it is null.
     */
    private var recyclerLast: Int? = null

    lateinit var  singleTextAdapter : SingleTextAdapter

    lateinit var eucharistDetailsList : MutableList<EucharistDetails>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_holyeucharist)
        initPrimaryFeatures()
        var includeFriends = findViewById<View>(R.id.includeFriends)
        setRibbonColor(includeFriends)

        var imageViewPrev=findViewById<ImageView>(R.id.imageView7)
        var imageViewNext=findViewById<ImageView>(R.id.imageView8)

        imageViewPrev.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (recyclerLast == null) return
                recyclerPosition = singleTextAdapter.selectedPosition
                // Example: with item 0 selected, 0 - 1 = -1 fails the check below, so the position
                // goes back to 0 and nothing is redrawn.
                recyclerPosition -= 1
                Log.d("dasdwer","onCreate: "+recyclerPosition)
                Log.d("dasdwer","onCreate:size "+eucharistDetailsList.size)

                if (recyclerPosition >= 0) {
                    findViewById<RecyclerView>(R.id.eucharistdata).smoothScrollToPosition(recyclerPosition)
                    singleTextAdapter.selectedPosition = recyclerPosition
                    displayTextData()
                    singleTextAdapter.notifyDataSetChanged()
                }else{
                    recyclerPosition = 0;
                }
            }
        })

        imageViewNext.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This is set once texts are shown, so Next is inert before that.
                if (recyclerLast != null) {
                    recyclerPosition =singleTextAdapter.selectedPosition
                    recyclerPosition += 1
                    // With five sections and item 4 selected, 5 is not below 5, so nothing moves
                    // and the position is parked at 5. The next tap reads selectedPosition again
                    // instead of using that value.
                    if (recyclerPosition < eucharistDetailsList.size ) {
                        singleTextAdapter.selectedPosition = recyclerPosition
                        singleTextAdapter.notifyDataSetChanged()
                        displayTextData()
                        findViewById<RecyclerView>(R.id.eucharistdata).smoothScrollToPosition(recyclerPosition)
                    }else{
                        recyclerPosition = eucharistDetailsList.size
                    }
                }
            }
        })

        findViewById<RecyclerView>(R.id.eucharistdata).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // Only a settled scroll is used. The first fully visible item becomes the
                // selection, and -1, returned when no item is fully visible, is ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("adwewe","onScrollStateChanged:recyclerPosition 1 "+recyclerPosition)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    var firstVisiblePos = manager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisiblePos >= 0) {
                        recyclerPosition = firstVisiblePos
                        Log.d("adwewe","onScrollStateChanged:recyclerPosition 2 "+recyclerPosition)
                        if (eucharistDetailsList.size>0) {
                            singleTextAdapter.selectedPosition = recyclerPosition
                            singleTextAdapter.notifyDataSetChanged()
                            displayTextData()
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows the title and HTML content at recyclerPosition. Callers keep the index inside the
     * list, and content must be non-null or the !! throws.
     */
    private fun displayTextData() {
       if (recyclerPosition >= 0) {


           findViewById<TextView>(R.id.textView25).setText(eucharistDetailsList[recyclerPosition].title)
           BibleUtils.setHtmlToTextView(findViewById(R.id.data),eucharistDetailsList[recyclerPosition].content!!)
       }
    }


    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", MODE_PRIVATE)
        editor = sharedPreferences!!.edit()

        findViewById<ImageView>(R.id.ivSmallFont).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivLargeFont).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.ivHome).setOnClickListener { goToMainMenuActivity(this) }

        // The loading message stays until setUpadapter hides it or replaces it with "No data
        // available".
        findViewById<TextView>(R.id.nodatamessg).setText("Loading")
        findViewById<TextView>(R.id.nodatamessg).visibility = View.VISIBLE

        Api.getEucharistDetails(object : Api.ResponseCallBack{
            override fun OnResponse(isSuccess: Boolean,response :Any?) {

                if (isSuccess){

                    // The response is cast without a check, so it must be a mutable list of
                    // EucharistDetails.
                    eucharistDetailsList = response as MutableList<EucharistDetails>
                    // Drops the fifth section, so this screen neither shows nor caches it. A list
                    // with fewer than five entries makes this throw.
                    eucharistDetailsList.removeAt(4)
                    recyclerLast = eucharistDetailsList.size-1

                    for (eucharistDetails in eucharistDetailsList){
                        Log.d("d434asds", "OnResponse: "+eucharistDetails.title.toString())
                        // Both title and content must be non-null here.
                        eucharistData.put(eucharistDetails.title!!,eucharistDetails.content!!)
                    }
                    setUpadapter(eucharistDetailsList)

                }else{

                    // Fall back to the copy cached by an earlier successful load
                    var  eucharistJson = getSavedStringFromPref("holyEucharist")
                    if (eucharistJson.length>0){
                        // The TypeToken keeps the generic map type, so Gson builds a LinkedHashMap
                        // in the order stored in the JSON.
                        val eucharistMapType = object  : TypeToken<LinkedHashMap<String,String>>() {}.type
                        eucharistData = gson.fromJson(eucharistJson,eucharistMapType)
                        Log.d("76uyu", "OnResponse: "+eucharistData.size)

                        var cachedEucharistDetails = ArrayList<EucharistDetails>()
                        // Rebuilds list entries from the map in its order, so the cached copy goes
                        // through the same setUpadapter path as fresh data.
                        for (data in eucharistData ){
                            var eucharistDetails = EucharistDetails(data.value,data.key)
                            cachedEucharistDetails.add(eucharistDetails)
                            Log.d("ertty4", "OnResponseccc: "+eucharistDetails.content )
                        }
                        setUpadapter(cachedEucharistDetails)
                    }else{
                        findViewById<TextView>(R.id.nodatamessg).setText("No data available")
                        findViewById<TextView>(R.id.nodatamessg).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun setUpadapter(eucharistDetailsList: List<EucharistDetails>) {
        if (eucharistDetailsList.size>0){
            // The cached copy comes here too, so Next, Previous and scrolling work on it.
            this.eucharistDetailsList = eucharistDetailsList.toMutableList()
            recyclerLast = eucharistDetailsList.size-1
            // Saves the map under "holyEucharist" whenever texts are shown, including when they
            // came from that same cache.
            var  eucharistJson = gson.toJson(eucharistData)
            saveStringToSharedPref("holyEucharist", eucharistJson)

            var layoutManager = LinearLayoutManager(this@HolyEucharistActivity, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.eucharistdata).layoutManager = layoutManager

            var eventtrigger = object :Api.OnEventTriggered{
                override fun OnItemClick(title: String) {
                    findViewById<TextView>(R.id.textView25).setText(title)
                    // Tapped titles are looked up in eucharistData, so every adapter key must be a
                    // map key.
                    BibleUtils.setHtmlToTextView(findViewById(R.id.data),eucharistData.get(title)!!)
                }
            }

            // The adapter receives the map's keys, not the list, so both must stay in the same
            // order for positions to match.
            singleTextAdapter = SingleTextAdapter(eucharistData.keys,eventtrigger)
            findViewById<RecyclerView>(R.id.eucharistdata).adapter = singleTextAdapter
            findViewById<RecyclerView>(R.id.eucharistdata).scrollToPosition(0)

            // Shows the first section straight away. Its title must be a key of eucharistData, or
            // the !! throws.
            findViewById<TextView>(R.id.textView25).setText(eucharistDetailsList[0].title)
            BibleUtils.setHtmlToTextView(findViewById(R.id.data),eucharistData[eucharistDetailsList[0].title]!!)

            findViewById<TextView>(R.id.nodatamessg).setText("")
            findViewById<TextView>(R.id.nodatamessg).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.nodatamessg).setText("No data available")
            findViewById<TextView>(R.id.nodatamessg).visibility = View.VISIBLE

        }

    }
}
