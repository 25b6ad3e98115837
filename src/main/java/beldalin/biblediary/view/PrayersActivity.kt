/*
 * Shows the prayer screen: eight category tabs, each an icon plus a label, a title, and a
 * RecyclerView listing the prayers of the chosen category. Category codes travel as the strings
 * "1" to "8" through setMainPrayerTitle, getOfflinePrayers and the inherited getAllPrayers, and as
 * the ints 1 to 8 through setPrayerMenuTextColor. A tab click highlights the tab and then either
 * filters the prayers cached as JSON under "AllPrayer" in shared preferences, when
 * "IsPrayerCached" is true, or hands the code to getAllPrayers. initPrimaryFeatures must run
 * before any of this, because it assigns sharedPreferences and editor. The adapter calls
 * onPrayerClicked back to share a single prayer.
 */
package beldalin.biblediary.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import beldalin.biblediary.R
import beldalin.biblediary.adapter.PrayersAdapter
import beldalin.biblediary.model.prayers.PrayersResponse
import beldalin.biblediary.utils.BibleUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_prayers.*

class PrayersActivity : BaseActivity(), View.OnClickListener,
    PrayersAdapter.OnSharePrayerClickListener {

    // Starts at 1, the same category that onCreate selects first.
    private var currentPrayerType = 1
    // Every prayer load in this class passes this value, and nothing in the class assigns it, so
    // lists are always requested at 18.
    private var currentFontSize = 18

    var prayerList: MutableList<PrayersResponse> = ArrayList()

    // onCreate opens on category 1 and chooses how to load it from two preference values,
    // "IsPrayerCached" and "freshPrayer".
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayers)
        // Must come before the preference checks below, since it creates sharedPreferences and
        // editor.
        initPrimaryFeatures()

        // Highlighting and the title are set before any data arrives, so the Basic tab shows as
        // selected even while the list is still empty.
        setPrayerMenuTextColor(1);
        setMainPrayerTitle("1")

        ivHome.setOnClickListener {
            goToMainMenuActivity(this)
        }

        // The header share button sends a fixed subject and invitation text rather than any
        // prayer, through a system chooser.
        ivSharePrayer.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Bible Diary"
                )
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Install Bible Diary for your daily reading " + "https://play.google.com/store/apps/details?id=beldalin.biblediary"
                )
            }

            val shareIntent = Intent.createChooser(sendIntent, "Share Bible Diary via")

            startActivity(shareIntent)
        }

        // Both font-size buttons are hidden here and never shown again in this class, so the font
        // size cannot be changed from this screen.
        ivSmallFont.visibility = View.INVISIBLE
        ivLargeFont.visibility = View.INVISIBLE

        // The included header layout is looked up by id and handed to the inherited
        // setRibbonColor.
        var includeView = findViewById<View>(R.id.includePrayers)
        setRibbonColor(includeView)

        // Cached data exists: "freshPrayer" (default 1) decides between calling getAllPrayers with
        // false as the first argument and reading the cache directly.
        if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

            if (sharedPreferences.getInt("freshPrayer", 1) == 1) {
                getAllPrayers(false, "1", this, false, this, currentFontSize)
            } else {
                // Any "freshPrayer" value other than 1 reads the cached JSON without calling
                // getAllPrayers.
                getOfflinePrayers("1", currentFontSize)
            }
        } else {
            // With no cache the user is told an online attempt follows, and getAllPrayers is
            // called with true as the first argument, the only call in this class that passes
            // true.
            BibleUtils.toast(this, "No offline prayers available, trying online")
            // Puts 1 under "freshPrayer" through the shared editor.
            editor.putInt("freshPrayer", 1)
            getAllPrayers(true, "1", this, false, this, currentFontSize)
        }

    }

    // Creates the preference handles, the list layout and the click wiring; onClick depends on
    // every registration made here.
    override fun initPrimaryFeatures() {
        // Opens the private "BibleSharedPref" file that holds the cache flags and the "AllPrayer"
        // JSON.
        this.sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        this.editor = sharedPreferences.edit()

        // A vertical LinearLayoutManager, so prayers stack one per row.
        recyclerPrayers.layoutManager = LinearLayoutManager(this)

        //the play button is not used for prayers
        ivPlayPrayer.visibility = View.INVISIBLE

        // Both the icon and the label of each of the eight categories route to this activity's
        // onClick, so tapping either one behaves the same.
        ivBasicPrayer.setOnClickListener(this)
        tvBasicPrayer.setOnClickListener(this)
        ivDailyPrayers.setOnClickListener(this)
        tvDailyPrayer.setOnClickListener(this)
        ivFamilyPrayers.setOnClickListener(this)
        tvFamilyPrayer.setOnClickListener(this)
        ivSacrament.setOnClickListener(this)
        tvSacrament.setOnClickListener(this)
        ivBlessings.setOnClickListener(this)
        tvBlessings.setOnClickListener(this)
        ivHolyRosary.setOnClickListener(this)
        tvHolyRosary.setOnClickListener(this)
        ivWayOfCross.setOnClickListener(this)
        tvWayOfCross.setOnClickListener(this)
        ivNovena.setOnClickListener(this)
        tvNovena.setOnClickListener(this)

    }

    // Maps a category code to its heading string; for example "6" gives heading_holy_rosary.
    fun setMainPrayerTitle(prayerType: String) {
        // Any code outside "1" to "8" matches no branch, so the title is set to an empty string.
        var title = ""
        when (prayerType) {
            "1" -> {
                title = getString(R.string.heading_basic_prayers)
            }
            "2" -> {
                title = getString(R.string.heading_daily_prayers)
            }
            "3" -> {
                title = getString(R.string.heading_family_prayers)
            }
            "4" -> {
                title = getString(R.string.sacrament)
            }
            "5" -> {
                title = getString(R.string.blessings)
            }
            "6" -> {
                title = getString(R.string.heading_holy_rosary)
            }
            "7" -> {
                title = getString(R.string.heading_way_of_cross)
            }
            "8" -> {
                title = getString(R.string.novena)
            }

        }

        tvMainPrayerTitle.text = title

    }


    // Each branch follows the same pattern for its code: highlight the tab, then load from the
    // cache or through getAllPrayers.
    override fun onClick(view: View?) {
        // A null view or an unregistered id falls to the empty else branch and does nothing.
        when (view?.id) {
            R.id.ivBasicPrayer, R.id.tvBasicPrayer -> {
                setPrayerMenuTextColor(1);

                // Unlike onCreate, a click ignores "freshPrayer", so with the cache present it
                // never calls getAllPrayers.
                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    // getOfflinePrayers sets the title itself, which is why this branch does not
                    // call setMainPrayerTitle.
                    getOfflinePrayers("1", currentFontSize)

                } else {
                    // Without a cache the title is set here first, then getAllPrayers is called
                    // with false as its first argument, not the true that onCreate passes in the
                    // same situation.
                    setMainPrayerTitle("1")
                    getAllPrayers(
                        false,
                        "1",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Daily prayers, code 2; the flow is the same as the branch above.
            R.id.ivDailyPrayers, R.id.tvDailyPrayer -> {
                setPrayerMenuTextColor(2);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("2", currentFontSize)

                } else {
                    setMainPrayerTitle("2")
                    getAllPrayers(
                        false,
                        "2",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Family prayers, code 3.
            R.id.ivFamilyPrayers, R.id.tvFamilyPrayer -> {
                setPrayerMenuTextColor(3);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("3", currentFontSize)

                } else {
                    setMainPrayerTitle("3")
                    getAllPrayers(
                        false,
                        "3",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Sacrament, code 4.
            R.id.ivSacrament, R.id.tvSacrament -> {
                setPrayerMenuTextColor(4);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("4", currentFontSize)

                } else {
                    setMainPrayerTitle("4")
                    getAllPrayers(
                        false,
                        "4",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Blessings, code 5.
            R.id.ivBlessings, R.id.tvBlessings -> {
                setPrayerMenuTextColor(5);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("5", currentFontSize)

                } else {
                    setMainPrayerTitle("5")
                    getAllPrayers(
                        false,
                        "5",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Holy Rosary, code 6.
            R.id.ivHolyRosary, R.id.tvHolyRosary -> {
                setPrayerMenuTextColor(6);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("6", currentFontSize)

                } else {
                    setMainPrayerTitle("6")
                    getAllPrayers(
                        false,
                        "6",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Way of the Cross, code 7.
            R.id.ivWayOfCross, R.id.tvWayOfCross -> {
                setPrayerMenuTextColor(7);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("7", currentFontSize)

                } else {
                    setMainPrayerTitle("7")
                    getAllPrayers(
                        false,
                        "7",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            // Novena, code 8, the last code that setMainPrayerTitle and setPrayerMenuTextColor
            // map.
            R.id.ivNovena, R.id.tvNovena -> {
                setPrayerMenuTextColor(8);

                if (sharedPreferences.getBoolean("IsPrayerCached", false)) {

                    getOfflinePrayers("8", currentFontSize)

                } else {
                    setMainPrayerTitle("8")
                    getAllPrayers(
                        false,
                        "8",
                        this,
                        false,
                        this,
                        currentFontSize
                    )
                }
            }
            else -> {
            }
        }
    }

    // Rebuilds the list for one category from the cached JSON only; it never calls getAllPrayers.
    private fun getOfflinePrayers(prayerType: String, fontSize: Int) {

        // The share button is made visible before parsing, so it shows even when this method ends
        // in a snackbar.
        ivSharePrayer.visibility = View.VISIBLE

        // The title changes before parsing, so on failure the header names the category the user
        // chose.
        setMainPrayerTitle(prayerType)

        // The whole cache, covering every category, is parsed again on each call; the default is
        // used when "AllPrayer" has never been written.
        val prayerJSONString: String? = sharedPreferences.getString("AllPrayer", "")

        // TypeToken keeps the generic List<PrayersResponse> type so that Gson can build typed
        // elements rather than maps.
        val type = object : TypeToken<List<PrayersResponse>>() {}.type

        val offlinePrayer: List<PrayersResponse>? =
            Gson().fromJson<List<PrayersResponse>>(prayerJSONString, type)

        Log.e("offlinePrayer", "asdsad  :$offlinePrayer")

        // A new list for each call, so items from a previously chosen category never carry over.
        var prayerActivityList = ArrayList<PrayersResponse>()
        prayerActivityList.clear()

        // A null or empty parse result falls straight to the else snackbar.
        if (offlinePrayer != null && offlinePrayer.isNotEmpty()) {
            for (i in offlinePrayer.indices) {
                // Keeps only entries whose prayer field equals the code as a string; for example,
                // with prayerType "3", an entry whose prayer is "3" is kept and one whose prayer
                // is "2" is skipped.
                if (offlinePrayer[i].prayer.equals(prayerType)) {
                    prayerActivityList.add(offlinePrayer[i])
                }
            }
            Log.e("offlinePrayer", "size :" + prayerActivityList.size)

            // Only a non-empty match replaces the adapter; otherwise the previous list stays on
            // screen under the new title.
            if (prayerActivityList.isNotEmpty()) {
                setPrayerRecyclerAdapter(prayerActivityList, this, fontSize)
            } else {
                // The cache holds prayers, but none for this category; the OK action opens
                // SettingsActivity.
                BibleUtils.showSnackMessage(
                    this,
                    "No prayers available offline, try updating prayers via settings",
                    android.R.color.holo_red_dark
                )
                    .setAction("OK") {
                        val intent = Intent(this, SettingsActivity::class.java)
                        startActivity(intent)
                    }.show()
            }
        } else {
            // Same message and action as above, shown when the cache cannot supply any list at
            // all.
            BibleUtils.showSnackMessage(
                this,
                "No prayers available offline, try updating prayers via settings",
                android.R.color.holo_red_dark
            )
                .setAction("OK") {
                    val intent = Intent(this, SettingsActivity::class.java)
                    startActivity(intent)
                }.show()
        }
    }

    // Adapter callback: shares one prayer as plain text, with its title as the subject and its
    // content as the body.
    override fun onPrayerClicked(prayerTitle: String?, prayerContent: String?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, prayerContent)
            putExtra(
                Intent.EXTRA_SUBJECT,
                prayerTitle
            )
        }

        // The chooser lets the user pick the receiving app each time instead of a default.
        val shareIntent = Intent.createChooser(sendIntent, "Share Prayers via")

        startActivity(shareIntent)
    }

    // Highlights the category with index i (1 to 8) and greys the rest; any other i resets the
    // backgrounds without changing text colours.
    private fun setPrayerMenuTextColor(i: Int) {

        // Every tab background is reset to white first, so only the tab chosen below keeps the
        // grey rounded background.
        tvBasicPrayerparent.setBackgroundColor(Color.WHITE)
        tvDailyPrayerparent.setBackgroundColor(Color.WHITE)
        tvFamilyPrayerparent.setBackgroundColor(Color.WHITE)
        tvSacramentparent.setBackgroundColor(Color.WHITE)
        tvBlessingsparent.setBackgroundColor(Color.WHITE)
        tvHolyRosaryparent.setBackgroundColor(Color.WHITE)
        tvWayOfCrossparent.setBackgroundColor(Color.WHITE)
        tvNovenaparent.setBackgroundColor(Color.WHITE)

        // Each branch sets all eight text colours, not just the selected one, so no earlier
        // selection leaves a black label behind.
        when (i) {
            1 -> {
                // For i = 1, the Basic tab gets the grey rounded square and a black label, and the
                // other seven labels turn dark grey.
                tvBasicPrayerparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.black))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            2 -> {
                // For i = 2, only the Daily tab is highlighted.
                tvDailyPrayerparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.black))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            3 -> {
                // For i = 3, only the Family tab is highlighted.
                tvFamilyPrayerparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.black))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            4 -> {
                // For i = 4, only the Sacrament tab is highlighted.
                tvSacramentparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.black))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            5 -> {
                // For i = 5, only the Blessings tab is highlighted.
                tvBlessingsparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.black))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            6 -> {
                // For i = 6, only the Holy Rosary tab is highlighted.
                tvHolyRosaryparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.black))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            7 -> {
                // For i = 7, only the Way of the Cross tab is highlighted.
                tvWayOfCrossparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.black))
                tvNovena.setTextColor(resources.getColor(android.R.color.darker_gray))
            }
            8 -> {
                // For i = 8, only the Novena tab is highlighted, the last index this method
                // handles.
                tvNovenaparent.setBackgroundResource(R.drawable.round_corner_square_grey)
                tvBasicPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvDailyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvFamilyPrayer.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvSacrament.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvBlessings.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvHolyRosary.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvWayOfCross.setTextColor(resources.getColor(android.R.color.darker_gray))
                tvNovena.setTextColor(resources.getColor(android.R.color.black))
            }
        }
    }


}
