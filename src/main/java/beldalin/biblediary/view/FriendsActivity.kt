/*
 * Fills a RecyclerView with either a fixed list of five linked entries or, if launched with
 * "isMusing" true, the musing records from QuickNoteViewModel. The view model and the flag are set
 * up before initPrimaryFeatures, because that method ends with setFriendsAdapter, which branches
 * on the flag and may call the view model. The small and large font icons rebuild the adapter with
 * AppConstants sizes, and only the linked list uses the size.
 */
package beldalin.biblediary.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beldalin.biblediary.R
import beldalin.biblediary.adapter.FriendsAdapter
import beldalin.biblediary.model.FriendsData
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.viewmodel.QuickNoteViewModel

class FriendsActivity : BaseActivity() {
    private lateinit var friendsDataList: MutableList<FriendsData>
    private lateinit var quickNoteViewModel: QuickNoteViewModel
    /**
     * Stays false unless the intent carries "isMusing" as true, which also changes the heading to
     * the musings string.
     */
    private var isMusing = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends)
        quickNoteViewModel = ViewModelProvider(this).get(QuickNoteViewModel::class.java)
        if (intent.extras != null){
            isMusing = intent.getBooleanExtra("isMusing", false)
            if (isMusing){
                findViewById<TextView>(R.id.textView18).setText(getText(R.string.musings))
            }
        }
        Log.d("djkfhdsjfkhu", "onCreate: $isMusing")
        initPrimaryFeatures()
        val includeFriends = findViewById<View>(R.id.includeFriends)
        setRibbonColor(includeFriends)
        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToMainMenuActivity(this)
        }
        findViewById<ImageView>(R.id.ivSmallFont).setOnClickListener { setFriendsAdapter(AppConstants.NORMAL_FONT_SIZE) }
        findViewById<ImageView>(R.id.ivLargeFont).setOnClickListener { setFriendsAdapter(AppConstants.LARGE_FONT_SIZE) }
    }

    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        findViewById<RecyclerView>(R.id.recyclerFriends).layoutManager = LinearLayoutManager(this)
        friendsDataList = ArrayList()
        // Each entry holds a display name, a drawable and a link. The list is built once, and each
        // font change reuses it.
        friendsDataList.add(FriendsData("Example Press", resources.getDrawable(R.drawable.beldalin_pub), "https://publisher.example/"))
        friendsDataList.add(FriendsData("Sanyasa", resources.getDrawable(R.drawable.sanyasa),""))
        friendsDataList.add(FriendsData("Pastoral Bible Foundation", resources.getDrawable(R.drawable.pastrol_bible_foundation),""))
        friendsDataList.add(FriendsData("Facebook", resources.getDrawable(R.drawable.beldalin_pub),"https://www.facebook.com/examplepress/?ref=page_internal"))
        friendsDataList.add(FriendsData("Instagram", resources.getDrawable(R.drawable.beldalin_pub),"https://www.instagram.com/examplepress/?hl=en"))
        setFriendsAdapter(AppConstants.NORMAL_FONT_SIZE)
    }

    /**
     * In musing mode the data is fetched again on each call, and the adapter gets the full-text
     * scroll view, text view and back image instead of txtSize. A null or empty result leaves the
     * recycler's current adapter in place.
     */
    private fun setFriendsAdapter(txtSize: Float) {
        if (!isMusing){
            val friendsAdapter = FriendsAdapter(friendsDataList, txtSize)
            findViewById<RecyclerView>(R.id.recyclerFriends).adapter = friendsAdapter
        }else {
            var musingsList = quickNoteViewModel.getAllMusingData(this)
            if (musingsList != null && musingsList.size > 0){
                val friendsAdapter = FriendsAdapter(musingsList,
                    findViewById<ScrollView>(R.id.fulltextscrol), findViewById<TextView>(R.id.fulltext), findViewById<ImageView>(R.id.backimage))
                findViewById<RecyclerView>(R.id.recyclerFriends).adapter = friendsAdapter
            }
        }

    }
}
