/*
 * Shared base for the app's screens. It holds the SharedPreferences and editor that subclasses
 * use, navigation to MainMenuActivity and two network loaders. getAllBibleData and getAllPrayers
 * check connectivity, show a progress view chosen by their source flags and enqueue a Retrofit
 * call from Api; the callback caches the whole response as JSON in preferences and then fills the
 * current screen's views by id. Subclasses must assign sharedPreferences in initPrimaryFeatures
 * before any preference helper runs, and getAllBibleData also needs editor assigned first.
 * setRibbonColor turns the cached "RibbonColor" into a banner drawable, and a top-level helper
 * formats day-of-month ordinals.
 */
package beldalin.biblediary.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import beldalin.biblediary.R
import beldalin.biblediary.adapter.PrayersAdapter
import beldalin.biblediary.api.Api
import beldalin.biblediary.model.bibleData.BibleDataModel
import beldalin.biblediary.model.bibleData.BibleDataResponse
import beldalin.biblediary.model.prayers.PrayersModel
import beldalin.biblediary.model.prayers.PrayersResponse
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.utils.ConnectivityChecker

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.util.Preconditions

abstract class BaseActivity : AppCompatActivity() {
    /**
     * lateinit, so each subclass must assign it, as the screens here do in initPrimaryFeatures,
     * before setRibbonColor or the preference helpers are called.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Reassigned from sharedPreferences.edit() by getAllPrayers and saveStringToSharedPref.
     * getAllBibleData writes through whatever editor is current without assigning one, so an
     * editor must exist before that call.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Used by getAllPrayers only as a holder for prayerList; a new instance is built on each call
     * unless fromSettings is true.
     */
    private lateinit var prayersActivity: PrayersActivity
    /**
     * Setup hook each screen implements; the subclasses here call it from onCreate after
     * setContentView, because it looks up views and loads preferences.
     */
    abstract fun initPrimaryFeatures()


    /**
     * Starts MainMenuActivity and leaves the current activity running; the delayed overload below
     * also finishes it.
     */
    fun goToMainMenuActivity(context: Context) {
        startActivity(Intent(context, MainMenuActivity::class.java))
    }

    /**
     * type chooses which reading fills the shared views (1 to 10), and datePicked is compared with
     * each entry's date string. fromSettings and fromSplash decide which progress views change and
     * what follows a success. Without internet, only a red snackbar appears and no request is
     * sent.
     */
    fun getAllBibleData(type : Int, activity: Activity, datePicked: String, fromSettings: Boolean, fromSplash: Boolean, fontSize : Float) {
        if(!ConnectivityChecker.isInternetAvailable(this)) {
            BibleUtils.showSnackMessage(this, getString(R.string.no_internet), android.R.color.holo_red_dark).show()
        }
        else {
            // From settings, progressSettings appears and both update rows are disabled until the
            // callback. From the splash screen nothing is shown. Any other caller shows
            // progressBible. Each id must exist in the calling activity's layout.
            if (fromSettings) {
                findViewById<ProgressBar>(R.id.progressSettings).visibility = View.VISIBLE
                findViewById<View>(R.id.viewUpdatePrayer).isEnabled = false
                findViewById<View>(R.id.viewUpdateBibleDiary).isEnabled = false
            } else if(!fromSplash) {
                findViewById<ProgressBar>(R.id.progressBible).visibility = View.VISIBLE
            }

            Log.d("asdsad" , "url " + Api.getInstance().getAllBibleData().request().url())
            Api.getInstance().getAllBibleData().enqueue(object: Callback<BibleDataModel> {
                override fun onResponse(call: Call<BibleDataModel>, response: Response<BibleDataModel>) {

                    // The progress views are reset before the body is checked, so this runs for a
                    // success, a server failure flag and an empty body alike.
                    if (fromSettings) {
                        findViewById<ProgressBar>(R.id.progressSettings).visibility = View.GONE
                        findViewById<View>(R.id.viewUpdatePrayer).isEnabled = true
                        findViewById<View>(R.id.viewUpdateBibleDiary).isEnabled = true
                    } else if(!fromSplash) {
                        findViewById<ProgressBar>(R.id.progressBible).visibility = View.GONE
                    }

                    // Retrofit gives a null body for non-2xx HTTP responses, which ends in the
                    // generic error snackbar below.
                    if(response.body() != null) {
                        if(response.body()!!.isSuccess) {
                            val fullBibleData = response.body()!!.bibleDataResponse

                            // The whole list is stored as Gson JSON under "FullBibleData", with
                            // "ISBibleCached" set to true, so it can be read offline later.
                            val json= Gson().toJson(fullBibleData)

                            Log.e("fullBibleData",json)
                            editor.putString("FullBibleData", json)
                            editor.putBoolean("ISBibleCached", true)

                            var bibleData : BibleDataResponse

                            // Stores the ribbon colour of the entry whose date equals datePicked.
                            // Each commit writes synchronously and also flushes the JSON put
                            // above. If several entries match, the last one wins; if none match,
                            // the old "RibbonColor" stays.
                            for (i in 0 until response.body()!!.bibleDataResponse.size) {
                                bibleData = response.body()!!.bibleDataResponse[i]
                                if (datePicked == bibleData.date) {
                                    // The !! throws inside the callback if the matching entry has
                                    // no ribbon colour.
                                    editor.putString("RibbonColor", bibleData.ribbonColor!!.trim())
                                    editor.commit()
                                    Log.e("RibbonColor", bibleData.ribbonColor.toString())
                                }
                            }
                            // apply persists whatever has not been committed yet, which is the
                            // JSON cache when no date matched.
                            editor.apply()

                            if (fromSettings) {
                                BibleUtils.showSnackMessage(activity, "Bible Diary updated successfully", android.R.color.holo_green_dark).show()
                            }
                            else if(fromSplash) {
                                BibleUtils.toast(activity,"Bible Diary now available offline")
                                Log.d("acerer", "33333")
                                // From the splash screen, a toast appears, then after 2000 ms the
                                // main menu opens and this activity finishes.
                                goToMainMenuActivity(activity, 2000)
                            }
                            else {
                                // For the reading screen the date search runs again, and only the
                                // matching entry's fields reach the views.
                                for (i in 0 until response.body()!!.bibleDataResponse.size) {

                                    bibleData = response.body()!!.bibleDataResponse[i]

                                    if(bibleData.date.equals(datePicked)) {

                                        editor.putString("RibbonColor", bibleData.ribbonColor!!.trim())
                                        editor.commit()
                                        // Each !! here throws in the callback if the server leaves
                                        // that field null.
                                        findViewById<TextView>(R.id.tvSaintOfTheDay).text = bibleData.saintOfTheDay!!.trim()
                                        findViewById<TextView>(R.id.tvPsalter).text = bibleData.psalter!!.trim()
                                        findViewById<TextView>(R.id.tvWeekName).text = bibleData.weekDescription!!.trim()

                                        setBibleDiaryFontSize(fontSize)

                                        // For the second reading, the icon is hidden when the text
                                        // is null or empty and shown otherwise; its text label
                                        // stays GONE in both branches. The two blocks below treat
                                        // gospel_accumulation and prayer_faith the same way and
                                        // also count a single space as empty.
                                        if(bibleData.secondReadingText == null || bibleData.secondReadingText == "") {
                                            findViewById<ImageView>(R.id.ivSecondReadingNew).visibility = View.GONE
                                            findViewById<TextView>(R.id.tvSecondReadingNew).visibility = View.GONE
                                        } else {
                                            findViewById<ImageView>(R.id.ivSecondReadingNew).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.tvSecondReadingNew).visibility = View.GONE
                                        }

                                        if(bibleData.gospel_accumulation == null || bibleData.gospel_accumulation == "" || bibleData.gospel_accumulation == " ") {
                                            findViewById<ImageView>(R.id.ivGospelAcclamationNew).visibility = View.GONE
                                            findViewById<TextView>(R.id.tvGospelAcclamationNew).visibility = View.GONE
                                        } else {
                                            findViewById<ImageView>(R.id.ivGospelAcclamationNew).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.tvGospelAcclamationNew).visibility = View.GONE
                                        }

                                        if(bibleData.prayer_faith == null || bibleData.prayer_faith == "" || bibleData.prayer_faith == " ") {
                                            findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).visibility = View.GONE
                                            findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).visibility = View.GONE
                                        } else {
                                            findViewById<ImageView>(R.id.ivPrayerOfFaithfulNew).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.tvPrayerOfFaithfulNew).visibility = View.GONE
                                        }

                                        // Codes: 1 first reading, 2 psalm, 3 second reading, 4
                                        // gospel acclamation, 5 gospel, 6 prayer of the faithful,
                                        // 7 reflection, 8 quote, 9 saint, 10 musings. Any other
                                        // value leaves the three views unchanged. Code 9 does not
                                        // set tvPrayerTitle, so it keeps its earlier text.
                                        when(type) {
                                            1 -> { //First reading
                                                findViewById<TextView>(R.id.tvBibleReference).text = "First Reading: " + bibleData.firstReadingReference!!.trim()
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.firstReadingTitle!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.firstReadingText!!.trim()
                                            }
                                            2 -> { //Psalms
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Psalms: " + bibleData.psalmReference!!.trim()
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.psalmReference!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.psalmText!!.trim()
                                            }
                                            3 -> { //Second Reading
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Second Reading:: " + bibleData.secondReadingReference!!.trim()
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.secondReadingTitle!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.secondReadingText!!.trim()
                                            }
                                            4 -> { //Gospel Acclamation
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Gospel Acclamation"
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.gospelAcclemation!!.trim()
                                            }
                                            5 -> { //Gospel Reading
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Gospel: " + bibleData.gospelReference!!.trim()
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.gospelTitle!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.gospelText!!.trim()
                                            }
                                            6 -> { //Prayer of the faith
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Prayer of the faith"
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.prayerFaith!!.trim()
                                            }
                                            7 -> { //Reflection
                                                findViewById<TextView>(R.id.tvBibleReference).text = getString(R.string.reflect)
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.reflectText!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.reflectionText!!.trim()
                                            }
                                            8 -> { //Quote of the Day
                                                findViewById<TextView>(R.id.tvBibleReference).text = activity.getString(R.string.quotes)
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = bibleData.dailyQuote!!.trim()
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.dailyQuote!!.trim()
                                            }
                                            9 -> { //Saint of the Day
                                                findViewById<TextView>(R.id.tvBibleReference).text = activity.getString(R.string.day)
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = bibleData.saintOfTheDay!!.trim()
                                            }
                                            10 -> { //Musings
                                                findViewById<TextView>(R.id.tvBibleReference).text = "Musings"
                                                findViewById<TextView>(R.id.tvPrayerTitle).text = ""
                                                findViewById<TextView>(R.id.tvBibleMenuContent).text = ""
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            // The server answered with its failure flag, and its own message is
                            // shown in red.
                            BibleUtils.showSnackMessage(activity, response.body()!!.message, android.R.color.holo_red_dark).show()
                        }
                    }
                    else
                    {
                        BibleUtils.showSnackMessage(activity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    }
                }

                // On a transport failure only the default caller's progressBible is hidden; no
                // message is shown and the stack trace goes to the log.
                override fun onFailure(call: Call<BibleDataModel>, t: Throwable) {
                    if (!fromSettings) {
                        if(!fromSplash) {
                            findViewById<ProgressBar>(R.id.progressBible).visibility = View.GONE
                        }
                    }
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Caches the full prayer list under "AllPrayer" and sets "IsPrayerCached". Unless fromSettings
     * is true, it keeps only the prayers whose prayer field equals prayerType and shows them in
     * recyclerPrayers with the given listener and font size.
     */
    internal fun getAllPrayers(fromFreshPrayer: Boolean, prayerType: String, activity: Activity, fromSettings: Boolean, onSharePrayerClickListener: PrayersAdapter.OnSharePrayerClickListener?, fontSize: Int) {

        // The PrayersActivity is constructed directly, not launched; it only carries prayerList
        // for this request.
        if(!fromSettings) {
            prayersActivity = PrayersActivity()
        }

        if(!ConnectivityChecker.isInternetAvailable(this)) {
            BibleUtils.showSnackMessage(this, getString(R.string.no_internet), android.R.color.holo_red_dark).show()
        }
        else {

            if (fromSettings) {
                findViewById<ProgressBar>(R.id.progressSettings).visibility = View.VISIBLE
                findViewById<View>(R.id.viewUpdatePrayer).isEnabled = false
                findViewById<View>(R.id.viewUpdateBibleDiary).isEnabled = false
            } else {
                // The list is cleared before the request so matches from an earlier call do not
                // pile up.
                prayersActivity.prayerList.clear()
                findViewById<ProgressBar>(R.id.progressPrayers).visibility = View.VISIBLE
            }

            Api.getInstance().getAllPrayers().enqueue(object: Callback<PrayersModel> {
                override fun onResponse(call: Call<PrayersModel>, response: Response<PrayersModel>) {
                    if (!fromSettings) {
                        findViewById<ProgressBar>(R.id.progressPrayers).visibility = View.GONE
                    } else {
                        findViewById<ProgressBar>(R.id.progressSettings).visibility = View.GONE
                        findViewById<View>(R.id.viewUpdatePrayer).isEnabled = true
                        findViewById<View>(R.id.viewUpdateBibleDiary).isEnabled = true
                    }
                    if(response.body() != null) {
                        if(response.body()!!.isSuccess) {

                            //fullPrayers
                            val fullPrayers = response.body()!!.allPrayersModel
                            val gson = Gson()
                            val json= gson.toJson(fullPrayers)
                            Log.e("fullPrayers",json)

                            // A fresh editor is taken here, so this path does not depend on editor
                            // having been set earlier.
                            editor = sharedPreferences.edit()
                            editor.putString("AllPrayer", json)
                            // "freshPrayer" is written as 2 only when fromFreshPrayer is false;
                            // otherwise its stored value is left as it is.
                            if(!fromFreshPrayer) {
                                editor.putInt("freshPrayer", 2)
                            }
                            editor.putBoolean("IsPrayerCached", true)
                            editor.apply()

                            if (!fromSettings) {

                                // The filter is an exact, case-sensitive comparison of
                                // prayerModel.prayer with prayerType.
                                for (i in 0 until response.body()!!.allPrayersModel.size) {

                                    val prayerModel = response.body()!!.allPrayersModel[i]

                                    if (prayerType == prayerModel.prayer) {
                                        prayersActivity.prayerList.add(prayerModel)
                                    }
                                }

                                // Matches appear only when a listener was passed; with a null
                                // listener nothing is shown, and no message appears either.
                                if(prayersActivity.prayerList.isNotEmpty()) {
                                    onSharePrayerClickListener?.let { listener ->
                                        setPrayerRecyclerAdapter(prayersActivity.prayerList, listener, fontSize)
                                    }
                                }
                                else {
                                    BibleUtils.showSnackMessage(activity, "No prayers available for this prayer type", android.R.color.holo_red_dark).show()
                                }
                            } else {
                                BibleUtils.showSnackMessage(activity, "Prayers updated successfully", android.R.color.holo_green_dark).show()
                            }
                        } else {
                            BibleUtils.showSnackMessage(activity, response.body()!!.message, android.R.color.holo_red_dark).show()
                        }
                    }
                    else
                    {
                        BibleUtils.showSnackMessage(activity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    }
                }

                // On a transport failure the error snackbar always appears, but only the
                // non-settings progress view is hidden.
                override fun onFailure(call: Call<PrayersModel>, t: Throwable) {
                    if (!fromSettings) {
                        findViewById<ProgressBar>(R.id.progressPrayers).visibility = View.GONE
                    }
                    BibleUtils.showSnackMessage(activity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Handler() with no looper uses the calling thread's looper, so this must be called on a
     * looper thread such as the main thread. After delay ms it opens the main menu and finishes
     * this activity.
     */
    fun goToMainMenuActivity(context: Context, delay: Long) {
        Handler().postDelayed({
            goToMainMenuActivity(context)
            finish()
        }, delay)
    }

    /**
     * Takes a new editor and writes asynchronously with apply, which also replaces the shared
     * editor field.
     */
    fun saveStringToSharedPref(key: String, value: String) {
        editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * A missing key returns the empty default, so the !! only matters if a null was stored.
     */
    fun getSavedStringFromPref(key: String): String {
        return sharedPreferences.getString(key, "")!!
    }

    /**
     * A new PrayersAdapter is built on each call and replaces any earlier one on recyclerPrayers,
     * which is also made visible.
     */
    fun setPrayerRecyclerAdapter(prayerList: List<PrayersResponse>, onSharePrayerClickListener: PrayersAdapter.OnSharePrayerClickListener, fontSize: Int) {
        val prayersAdapter = PrayersAdapter(prayerList, fontSize)
        prayersAdapter.setRecylerViewer(findViewById<RecyclerView>(R.id.recyclerPrayers))
        prayersAdapter.setOnSharePrayerClickListener(onSharePrayerClickListener)
        findViewById<RecyclerView>(R.id.recyclerPrayers).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerPrayers).adapter = prayersAdapter
        prayersAdapter.notifyDataSetChanged()
    }

    /**
     * TextView.textSize takes the value in sp and applies it to the title and the content views
     * only.
     */
    fun setBibleDiaryFontSize(fontSize: Float) {
        findViewById<TextView>(R.id.tvPrayerTitle).textSize = fontSize
        findViewById<TextView>(R.id.tvBibleMenuContent).textSize = fontSize
    }

    /**
     * Matching ignores case. "white" maps to silver_banner and "purple" to violet_banner. Any
     * unknown, missing or empty value falls back to whitered_banner, just like "whitered". view
     * must contain ivBibleBanner, and sharedPreferences must be assigned.
     */
    fun setRibbonColor(view: View) {
        val ivBibleBanner = view.findViewById<ImageView>(R.id.ivBibleBanner)
        val ribbonColor = sharedPreferences.getString("RibbonColor","")
        if (ribbonColor.equals("white", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.silver_banner))
        } else if (ribbonColor.equals("green", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.green_banner))
        } else if (ribbonColor.equals("red", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.red_banner))
        } else if (ribbonColor.equals("purple", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.violet_banner))
        } else if (ribbonColor.equals("greenred", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.greenred_banner))
        } else if (ribbonColor.equals("greenwhite", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.greenwhite_banner))
        } else if (ribbonColor.equals("violetblack", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.violetblack_banner))
        } else if (ribbonColor.equals("violetwhite", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.violetwhite_banner))
        } else if (ribbonColor.equals("whitered", ignoreCase = true)) {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.whitered_banner))
        } else {
            ivBibleBanner.setImageDrawable(resources.getDrawable(R.drawable.whitered_banner))
        }
    }
}

/**
 * Returns the number with its English ordinal suffix and a trailing space, e.g. 1 gives "1st ", 12
 * gives "12th " and 22 gives "22nd ". checkArgument throws IllegalArgumentException outside 1 to
 * 31. 11 to 13 are tested first because n % 10 would give 1 to 3 for them.
 */
fun getDayOfMonthSuffix(n: Int): String {
    Preconditions.checkArgument(n in 1..31, "illegal day of month: $n")
    return if (n in 11..13) {
        n.toString() + "th "
    } else when (n % 10) {
        1 -> n.toString() + "st "
        2 -> n.toString() + "nd "
        3 -> n.toString() + "rd "
        else -> n.toString() + "th "
    }
}
