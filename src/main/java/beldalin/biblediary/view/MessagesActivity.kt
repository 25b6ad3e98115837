/*
 * Shows one app message in a text view, preferring a copy cached in shared preferences and falling
 * back to an online fetch through Api. onCreate opens the preferences first, because the offline
 * reads and the cache writes both need sharedPreferences and editor set. The initial load and both
 * font buttons follow the same rule. If the "IsMessageCached" flag is set, offlineMessage parses
 * the stored JSON and it is shown at the chosen size. Otherwise a snackbar is shown and getMessage
 * fetches the message online. A successful fetch stores the message JSON and sets the flag, so
 * later loads use the cache.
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
import beldalin.biblediary.model.message.MessageModel
import beldalin.biblediary.model.message.MessageResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils.Companion.showSnackMessage
import beldalin.biblediary.utils.ConnectivityChecker

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessagesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)
        // This must run before any preference access below, including the reads inside
        // offlineMessage.
        initPrimaryFeatures()
        findViewById<ImageView>(R.id.ivHome)!!.setOnClickListener {
            goToMainMenuActivity(this)
        }

        findViewById<ImageView>(R.id.ivSmallFont)!!.setOnClickListener {

            // The flag is set only by a successful getMessage. Once it is set, these buttons just
            // resize the cached text and never fetch again.
            if (sharedPreferences.getBoolean("IsMessageCached", false)) {
                // Each offlineMessage access re-reads and re-parses the stored JSON, so this check
                // and the line that shows the text parse it up to three times.
                if (offlineMessage != null && offlineMessage!!.text != null) {
                    findViewById<TextView>(R.id.tvMessage)!!.textSize = AppConstants.NORMAL_FONT_SIZE
                    findViewById<TextView>(R.id.tvMessage)!!.text = offlineMessage!!.text
                }
            } else {
                showSnackMessage(
                    this@MessagesActivity,
                    "No messages available offline, trying online",
                    android.R.color.holo_red_dark
                ).show()
                // The requested size is passed through so that the fetched text appears at that
                // size if the fetch succeeds.
                getMessage(AppConstants.NORMAL_FONT_SIZE)
            }
        }

        findViewById<ImageView>(R.id.ivLargeFont)!!.setOnClickListener {
            if (sharedPreferences.getBoolean("IsMessageCached", false)) {
                if (offlineMessage != null && offlineMessage!!.text != null) {
                    findViewById<TextView>(R.id.tvMessage)!!.textSize = AppConstants.LARGE_FONT_SIZE
                    findViewById<TextView>(R.id.tvMessage)!!.text = offlineMessage!!.text
                }
            } else {
                showSnackMessage(
                    this@MessagesActivity,
                    "No messages available offline, trying online",
                    android.R.color.holo_red_dark
                ).show()
                getMessage(AppConstants.LARGE_FONT_SIZE)
            }
        }
        setRibbonColor(findViewById<View>(R.id.includeMessages))

        // The first display always uses the normal font size. The buttons change it afterwards.
        if (sharedPreferences.getBoolean("IsMessageCached", false)) {
            if (offlineMessage != null && offlineMessage!!.text != null) {
                findViewById<TextView>(R.id.tvMessage)!!.textSize = AppConstants.NORMAL_FONT_SIZE
                findViewById<TextView>(R.id.tvMessage)!!.text = offlineMessage!!.text
            }
        } else {
            showSnackMessage(
                this@MessagesActivity,
                "No messages available offline, trying online",
                android.R.color.holo_red_dark
            ).show()
            getMessage(AppConstants.NORMAL_FONT_SIZE)
        }
    }

    override fun initPrimaryFeatures() {
        // Opens the private preferences file that holds the message cache. The editor is kept for
        // the writes in getMessage.
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    private fun getMessage(fontSize: Float) {
        // With no connection, nothing is fetched or cached, and only the no-internet snackbar
        // appears.
        if (!ConnectivityChecker.isInternetAvailable(this@MessagesActivity)) {
            showSnackMessage(
                this@MessagesActivity,
                resources.getString(R.string.no_internet),
                android.R.color.holo_red_dark
            ).show()
        } else {
            findViewById<ProgressBar>(R.id.progressMessage).visibility = View.VISIBLE
            // Retrofit delivers the callback asynchronously. Both onResponse and onFailure hide
            // the progress bar shown just above.
            Api.getInstance().getAppMessage().enqueue(object : Callback<MessageModel?> {

                override fun onResponse(call: Call<MessageModel?>, response: Response<MessageModel?>) {
                    findViewById<ProgressBar>(R.id.progressMessage).visibility = View.GONE

                    // Retrofit gives a null body for non-2xx responses, so those fall through to
                    // the generic error.
                    if (response.body() != null) {
                        if (response.body()!!.isSuccess) {

                            findViewById<TextView>(R.id.tvMessage)!!.textSize = fontSize
                            findViewById<TextView>(R.id.tvMessage)!!.text = response.body()!!.messageResponse.text
                            // Cache the message so it can be shown offline later
                            val gson = Gson()
                            // Only messageResponse is serialized, matching the MessageResponse
                            // type that offlineMessage parses back.
                            val fullMsg = gson.toJson(response.body()!!.messageResponse)
                            Log.e("fullMsg", fullMsg)
                            editor.putString("MessageData", fullMsg)
                            editor.putBoolean("IsMessageCached", true)
                            // Both keys go in one commit, which writes synchronously. The flag is
                            // therefore never stored without the data.
                            editor.commit()

                        } else {
                            // The server reported failure, so its own message is shown and the
                            // cache is left unchanged.
                            showSnackMessage(
                                this@MessagesActivity,
                                response.body()!!.message,
                                android.R.color.holo_red_dark
                            ).show()
                        }
                    } else {
                        showSnackMessage(
                            this@MessagesActivity,
                            getString(R.string.something_went_wrong),
                            android.R.color.holo_red_dark
                        ).show()
                    }
                }

                override fun onFailure(call: Call<MessageModel?>, t: Throwable) {
                    findViewById<ProgressBar>(R.id.progressMessage).visibility = View.GONE
                    showSnackMessage(
                        this@MessagesActivity,
                        getString(R.string.something_went_wrong),
                        android.R.color.holo_red_dark
                    ).show()
                    // Covers transport failures such as timeouts or unreachable hosts. The
                    // snackbar gives only the generic text.
                    t.printStackTrace()
                }
            })
        }
    }

    // Message cached by the last successful online fetch
    private val offlineMessage: MessageResponse
        /**
         * Every read parses the stored JSON again. Callers check the cached flag first, so the key
         * has already been written by getMessage.
         */
        private get() {
            val stringResponse = sharedPreferences.getString("MessageData", "")
            Log.e("off", stringResponse!!)
            val gson = Gson()
            return gson.fromJson(stringResponse, MessageResponse::class.java)
        }
}
