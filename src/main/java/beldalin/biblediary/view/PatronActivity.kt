/*
 * Shows one patron's name, date, text and picture, and lets the user switch the three text views
 * between two sizes. The data comes either from a JSON copy kept in SharedPreferences or from the
 * Api. onCreate first wires the home and font-size buttons, then picks a source. If the
 * "IsPatronCached" flag is set, getOfflinePatron parses the stored "PatronData". Otherwise a
 * snackbar is shown and getPatron calls the Api, and a successful reply writes both the JSON and
 * the flag. From then on, later opens and font taps read the cache instead of the network.
 * initPrimaryFeatures has to run first, because it assigns sharedPreferences and editor.
 */
package beldalin.biblediary.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import beldalin.biblediary.R
import beldalin.biblediary.api.Api
import beldalin.biblediary.model.patron.PatronModel
import beldalin.biblediary.model.patron.PatronResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.utils.ConnectivityChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatronActivity : BaseActivity() {

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patron)
        // This must come before the listeners run and before the cache check below, since both
        // read sharedPreferences and getPatron writes through editor.
        initPrimaryFeatures()
        findViewById<ImageView>(R.id.ivHome).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goToMainMenuActivity(this@PatronActivity)
            }

        })

        findViewById<ImageView>(R.id.ivSmallFont).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                 // Once the flag is true, a size tap never calls the network again; it only
                 // re-renders the stored copy. getOfflinePatron parses the JSON afresh on every
                 // call, so this branch parses it five times.
                 if(sharedPreferences.getBoolean("IsPatronCached", false)){
                     if(getOfflinePatron() != null) {
                         setPatronContentSize(AppConstants.NORMAL_FONT_SIZE)
                         findViewById<TextView>(R.id.tvPatronName).text =
                             getOfflinePatron().patron_name
                         findViewById<TextView>(R.id.tvPatronDOB).text =
                             getOfflinePatron().patron_date
                         findViewById<TextView>(R.id.tvPatronContent).text =
                             getOfflinePatron().patron_text
                         Glide.with(findViewById<ImageView>(R.id.ivPatronPic).context)
                             .load(getOfflinePatron().patron_image)
                             .diskCacheStrategy(DiskCacheStrategy.DATA)
                             .into(findViewById<ImageView>(R.id.ivPatronPic))
                     }
                 }else{
                 BibleUtils.showSnackMessage(
                     this@PatronActivity, "No offline Patron data is available, trying online",
                     android.R.color.holo_red_dark
                 ).show()
                 // The chosen size travels into getPatron and is applied only if the reply
                 // succeeds, so a failed request leaves the old size on screen.
                 getPatron(AppConstants.NORMAL_FONT_SIZE)
             }
            }

        })

        findViewById<ImageView>(R.id.ivLargeFont).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(sharedPreferences.getBoolean("IsPatronCached", false)) {
                    if(getOfflinePatron() != null) {
                        setPatronContentSize(AppConstants.LARGE_FONT_SIZE)
                        findViewById<TextView>(R.id.tvPatronName).text =
                            getOfflinePatron().patron_name
                        findViewById<TextView>(R.id.tvPatronDOB).text =
                            getOfflinePatron().patron_date
                        findViewById<TextView>(R.id.tvPatronContent).text =
                            getOfflinePatron().patron_text
                        Glide.with(findViewById<ImageView>(R.id.ivPatronPic).context)
                            .load(getOfflinePatron().patron_image)
                            .into(findViewById<ImageView>(R.id.ivPatronPic))
                    }
                }else{
                    BibleUtils.showSnackMessage(
                        this@PatronActivity, "No offline Patron data is available, trying online",
                        android.R.color.holo_red_dark
                    ).show()
                    getPatron(AppConstants.LARGE_FONT_SIZE)
                }

            }

        })

        // The first render below follows the same rule as the buttons, cache first and network
        // otherwise, at NORMAL_FONT_SIZE.
        setRibbonColor(findViewById<View>(R.id.includePatron))

        if(sharedPreferences.getBoolean("IsPatronCached", false)){
            if(getOfflinePatron() != null) {
                setPatronContentSize(AppConstants.NORMAL_FONT_SIZE)
                findViewById<TextView>(R.id.tvPatronName).text = getOfflinePatron().patron_name
                findViewById<TextView>(R.id.tvPatronDOB).text = getOfflinePatron().patron_date
                findViewById<TextView>(R.id.tvPatronContent).text = getOfflinePatron().patron_text
                Glide.with(findViewById<ImageView>(R.id.ivPatronPic).context)
                    .load(getOfflinePatron().patron_image)
                    .into(findViewById<ImageView>(R.id.ivPatronPic))
            }
        }else{
            BibleUtils.showSnackMessage(
                this@PatronActivity, "No offline Patron data is available, trying online", android.R.color.holo_red_dark
            ).show()
            getPatron(AppConstants.NORMAL_FONT_SIZE)
        }
    }

    override fun initPrimaryFeatures() {
        // QuickNoteActivity opens the same preferences file name, so both screens share one store.
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

    }

    private fun getPatron(textSize: Float){

        // Without a connection, only a message is shown: no progress bar, no request and no cache
        // write.
        if(!ConnectivityChecker.isInternetAvailable(this)){
            BibleUtils.showSnackMessage(this, getString(R.string.no_internet), android.R.color.holo_red_dark).show()
        }else{
            findViewById<ProgressBar>(R.id.progressPatron).visibility = View.VISIBLE
            Api.getInstance().getPatron().enqueue(object : Callback<PatronModel>{
                override fun onResponse(
                    call: Call<PatronModel>,
                    response: Response<PatronModel>
                ) {
                    // The progress bar is hidden in both onResponse and onFailure, so it never
                    // stays visible after the call ends.
                    findViewById<ProgressBar>(R.id.progressPatron).visibility = View.GONE
                    // Retrofit gives a null body for non-2xx replies, so those end in the generic
                    // error message below.
                    if(response.body() != null){
                        if(response.body()!!.isSuccess){

                            // Applied only on this success path, before the views are filled.
                            setPatronContentSize(textSize)

                            findViewById<TextView>(R.id.tvPatronName)
                                .text = response.body()!!.data?.patron_name
                            findViewById<TextView>(R.id.tvPatronDOB)
                                .text = response.body()!!.data?.patron_date
                            findViewById<TextView>(R.id.tvPatronContent)
                                .text = response.body()!!.data?.patron_text

                            Glide.with(findViewById<ImageView>(R.id.ivPatronPic).context)
                                .load(response.body()!!.data?.patron_image)
                                .into(findViewById<ImageView>(R.id.ivPatronPic))

                            /** we are going to save the data locally **/
                                /** use GSON to convert response into string **/
                            val gson = Gson()
                            // The stored JSON is later parsed as PatronResponse, so the fields of
                            // data must serialize under the names PatronResponse expects for the
                            // cached read to show anything.
                            val patronJson = gson.toJson(response.body()?.data)

                            // A reply without a patron is not cached, as getOfflinePatron can't
                            // read back a null.
                            if (response.body()?.data != null) {
                                editor.putString("PatronData", patronJson)
                                editor.putBoolean("IsPatronCached", true)
                                // commit writes synchronously, and the JSON and the flag go in the
                                // same edit, so the flag is never stored without its data.
                                editor.commit()
                            }

                        }else{
                            // A reply with isSuccess false shows the server's message and leaves
                            // any earlier cache as it was.
                            BibleUtils.showSnackMessage(this@PatronActivity, response.body()!!.message, android.R.color.holo_red_dark).show()
                        }
                    }else{
                        BibleUtils.showSnackMessage(this@PatronActivity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    }
                }

                // Reached on network errors or when the reply can't be converted to PatronModel;
                // no retry is made.
                override fun onFailure(call: Call<PatronModel>, t: Throwable) {
                    findViewById<ProgressBar>(R.id.progressPatron).visibility = View.GONE
                    BibleUtils.showSnackMessage(this@PatronActivity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    t.printStackTrace()
                }

            })
        }
    }

    private fun getOfflinePatron() : PatronResponse{
        val gson = Gson()
        // Every caller checks "IsPatronCached" first, and that flag is committed together with
        // this key, so on those paths the key holds the saved JSON.
        val patronJson = sharedPreferences.getString("PatronData", "")
        Log.e("offlinePatron", patronJson!!)
        val patron: PatronResponse = gson.fromJson(patronJson, PatronResponse::class.java)
        return patron
    }

    /**
     * The same size goes to all three text views, and TextView.textSize takes scaled pixels. The
     * picture isn't resized.
     */
    private fun setPatronContentSize(textSize: Float) {
        findViewById<TextView>(R.id.tvPatronName).textSize = textSize
        findViewById<TextView>(R.id.tvPatronDOB).textSize = textSize
        findViewById<TextView>(R.id.tvPatronContent).textSize = textSize
    }

}
