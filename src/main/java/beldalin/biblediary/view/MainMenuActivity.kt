/*
 * Main menu screen that first shows any pending notification stored in the "abc" preferences as a
 * dialog, then sets up the menu pager with its dots indicator. It also fetches the Eucharist
 * sections and saves them as a title-to-content JSON map under "holyEucharist", for the Eucharist
 * screen to fall back on. Back closes the whole task rather than returning to an earlier screen.
 */
package beldalin.biblediary.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import androidx.viewpager.widget.ViewPager
import beldalin.biblediary.R
import beldalin.biblediary.adapter.MainMenuPagerAdapter
import beldalin.biblediary.api.Api
import beldalin.biblediary.model.EucharistDetails
import com.google.gson.Gson
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class MainMenuActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Log.d("checkk","hiii")
        getNotification()
        initPrimaryFeatures()
    }

    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)


        var mainMenuPagerAdapter = MainMenuPagerAdapter(supportFragmentManager)

        findViewById<ViewPager>(R.id.mainMenuViewPager).setAdapter(mainMenuPagerAdapter)

        findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager(findViewById<ViewPager>(R.id.mainMenuViewPager))

        // Prefetch the Eucharist texts so they are cached for offline use
        Api.getEucharistDetails(object : Api.ResponseCallBack{
            override fun OnResponse(isSuccess: Boolean,response :Any?) {
                // A failed request does nothing, leaving any earlier cached copy in place.
                if (isSuccess){
                    // Every section is kept here, with no entry removed, unlike the Eucharist
                    // screen's online path. LinkedHashMap keeps the server order, and a repeated
                    // title keeps one key with the last content.
                    var eucharistData = LinkedHashMap<String,String>()

                    var eucharistDetailsList = response as List<EucharistDetails>
                    for (eucharistDetails in eucharistDetailsList){
                        Log.d("d434asds", "OnResponse: "+eucharistDetails.title.toString())
                        eucharistData.put(eucharistDetails.title!!,eucharistDetails.content!!)
                    }

                    var  eucharistJson = Gson().toJson(eucharistData)
                    saveStringToSharedPref("holyEucharist", eucharistJson)
                }
            }
        })
    }
    override fun onBackPressed() {
        super.onBackPressed()

        // finishAffinity also finishes the activities below this one in the task, so the app
        // closes.
        finishAffinity()
    }
    private fun getNotification() {
        Log.d("checkk","koiio")
        var sharedPreferences = getSharedPreferences("abc", Context.MODE_PRIVATE)
        // Missing keys give empty strings, so the dialog shows only when both title and message
        // are non-empty.
        var title = sharedPreferences.getString("notificationTitle","")
        var msg = sharedPreferences.getString("notificationMessage","")

        Log.d("checkk"," hhgh "+title)
        Log.d("checkk","kuiu "+msg)
        if (title!!.length>0 && msg!!.length>0){
            val builder = AlertDialog.Builder(this)
            builder.setTitle(title)
            builder.setMessage(msg)
            // The button has no action of its own: the dialog closes on the tap. Since the values
            // are not cleared here, the dialog shows again each time this activity is created.
            builder.setPositiveButton("Yes", { dialogInterface: DialogInterface, i: Int ->
            })

            val dialog = builder.create()
            // Not cancelable, so Back and outside touches don't dismiss it; only the button does.
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
