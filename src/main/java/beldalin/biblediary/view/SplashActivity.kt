/*
 * Runs the startup sequence: an FCM token is taken from the cached "FCMTokenFromServer" preference
 * or requested from Firebase, then sent with the device's ANDROID_ID by sendFCMTokenToServer. The
 * reply's token is stored, and the reply's android_en version is compared against a version
 * written into the code. A newer server version shows an update dialog that stops startup there;
 * most other outcomes pass to intentToSplash. intentToSplash uses the "IsSplashCached" and
 * "FreshInstall" preferences to choose between fetching splash data and opening the main menu
 * directly. The sharedPreferences and editor fields are assigned in initPrimaryFeatures, and every
 * later step relies on them.
 */
package beldalin.biblediary.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import beldalin.biblediary.R
import beldalin.biblediary.api.Api
import beldalin.biblediary.model.splash.SplashModel
import beldalin.biblediary.model.notification.UpdateDeviceTokenResponse
import beldalin.biblediary.utils.AppConstants
import beldalin.biblediary.utils.BibleUtils
import beldalin.biblediary.utils.ConnectivityChecker

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : BaseActivity() {
    var isApkUpdateAvailable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initPrimaryFeatures()
    }

    override fun initPrimaryFeatures() {
        sharedPreferences = getSharedPreferences("BibleSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        // A non-empty token stored from an earlier server reply is resent as it is; Firebase is
        // asked for a new token only when none is stored.
        if ((sharedPreferences.getString("FCMTokenFromServer", "") != "" && sharedPreferences.getString("FCMTokenFromServer", "") != null)) {
            val fCMTokenFromServer = sharedPreferences.getString("FCMTokenFromServer", "")
            if (fCMTokenFromServer != null) {
                Log.d("jdoe","tet" + fCMTokenFromServer)
            }
            // toString turns the nullable result of getString into a String; the check above has
            // already excluded null and empty values.
            sendFCMTokenToServer(fCMTokenFromServer.toString())
        } else {
            val instance = FirebaseInstanceId.getInstance()
            instance.instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    // When the token task fails, a snackbar is shown and no further startup step
                    // is called from this path.
                    if (!task.isSuccessful) {
                        Log.e("Splash", "getInstanceId failed", task.exception)
                        BibleUtils.showSnackMessage(this@SplashActivity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                        return
                    }

                    // Get new Instance ID token
                    val token = task.result?.token.toString()
                    Log.d("jdoe","test" + token)

                    sendFCMTokenToServer(token)
                    Log.d("Splash", token)
                }
            })
        }
    }
    /**
     * Reads the installed package's versionCode; the annotation declares NameNotFoundException,
     * which getPackageInfo throws when the package cannot be found.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getVersionCode(): Int {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        return pInfo.versionCode
    }
    /**
     * Returns true only when a stored "VersionCode" other than 1 differs from the installed
     * versionCode. A missing entry reads as 1 and so counts as not updated. For example, stored 5
     * with installed 6 gives true, while stored 6 with installed 6 gives false. Any exception
     * leaves the result false. A toast is shown in both cases.
     */
    private fun isAppUpdated(): Boolean {
        var isAppUpdated = false
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val currentVersionCode = pInfo.versionCode
            val currentVersionName = pInfo.versionName
            var savedVersionCode = sharedPreferences.getInt("VersionCode", 1)
            if (savedVersionCode == 1 || savedVersionCode == currentVersionCode) {
                BibleUtils.toast(this,"App Not updated")
            }else {
                BibleUtils.toast(this,"App Updated")
                isAppUpdated = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isAppUpdated
    }


    /**
     * isFresh is true only on the call made when no splash is cached. Only a non-fresh call sets
     * FreshInstall to 2, and that value sends later launches to getOfflineSplash.
     */
    private fun getSplashData(isFresh: Boolean) {
        // When offline, nothing is written, and goToMainMenuActivity receives the same 2000L
        // argument used by the error branches below.
        if (!ConnectivityChecker.isInternetAvailable(this)) {
            Log.d("testingds","123456")
            BibleUtils.showSnackMessage(this, getString(R.string.no_internet), android.R.color.holo_red_dark).show()
            Log.d("acerer","22222")
            goToMainMenuActivity(this, 2000L)
        } else {
            Api.getInstance().getSplash().enqueue(object : Callback<SplashModel> {
                override fun onResponse(call: Call<SplashModel?>, response: Response<SplashModel?>) {
                    if (response.body() != null) {
                        if (response.body()!!.isSuccess) {

                            // The image and the cached flag are committed synchronously before any
                            // data loading begins. On the next launch, intentToSplash therefore
                            // finds IsSplashCached set.
                            editor.putString("SplashImage", response.body()!!.data.image)
                            editor.putBoolean("IsSplashCached", true)
                            if (!isFresh) {
                                editor.putInt("FreshInstall", 2)
                            }
                            editor.commit()

                            // The date is formatted as yyyy-MM-dd in the device's default locale
                            // and time zone; for example, day 2 of month 3 ends in "03-02".
                            val c = Calendar.getInstance()
                            val df = SimpleDateFormat("yyyy-MM-dd")
                            val formattedDate = df.format(c.time)

                            // In this branch, unlike the error branches, goToMainMenuActivity is
                            // not called here; whatever follows is left to getAllBibleData.
                            getAllBibleData(1, this@SplashActivity, formattedDate, false, true, AppConstants.NORMAL_FONT_SIZE)


                        } else {
                            // A reply with success false shows the server's own message before the
                            // main menu opens.
                            BibleUtils.showSnackMessage(this@SplashActivity, response.body()!!.message, android.R.color.holo_red_dark).show()
                            goToMainMenuActivity(this@SplashActivity, 2000L)
                        }
                    } else {
                        BibleUtils.showSnackMessage(this@SplashActivity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                        goToMainMenuActivity(this@SplashActivity, 2000L)
                    }

                }

                override fun onFailure(call: Call<SplashModel?>, t: Throwable) {
                    // As when offline, a failed splash request still opens the main menu.
                    BibleUtils.showSnackMessage(this@SplashActivity, getString(R.string.something_went_wrong), android.R.color.holo_red_dark).show()
                    goToMainMenuActivity(this@SplashActivity, 2000L)

                }
            }
            )
        }
    }

    /**
     * Reached when a splash is cached and FreshInstall is not 1: the network is skipped and only
     * the main menu opens.
     */
    private fun getOfflineSplash() {
        goToMainMenuActivity(this, 2000L)

    }


    /**
     * Handles three cases. With nothing cached, FreshInstall is set to 1 and getSplashData(true)
     * runs. When cached with FreshInstall 1, getSplashData(false) runs and then stores 2. With any
     * other FreshInstall value, getOfflineSplash runs. When each fetch succeeds, a new install
     * therefore fetches on its first two launches and skips the fetch from the third launch on.
     */
    private fun intentToSplash() {
        if (sharedPreferences.getBoolean("IsSplashCached", false)) {
            if (sharedPreferences.getInt("FreshInstall", 1) == 1) {
                getSplashData(false)
            } else {
                getOfflineSplash()
            }
        } else {
            // apply writes to disk asynchronously, but the new value is in memory at once, so
            // getSplashData sees FreshInstall 1 straight away.
            editor.putInt("FreshInstall", 1)
            editor.apply()
            getSplashData(true)

        }
    }

    /**
     * Every outcome leads to intentToSplash except two: the update dialog and the toast shown when
     * a version part fails to parse.
     */
    private fun sendFCMTokenToServer(fcmToken: String) {
        if (ConnectivityChecker.isInternetAvailable(this)) {


            // The device's ANDROID_ID is sent with the token; "en" and "1" are passed as fixed
            // arguments.
            val android_id = Settings.Secure.getString(contentResolver,
                    Settings.Secure.ANDROID_ID)
            Log.d("getingid","gtst id"+ android_id + " :"+ fcmToken)
            // Each updateFCMToken call creates a new Call object. The two calls here only read the
            // request URL for logging, and only the enqueued call further down sends the request.
            Api.getInstance().updateFCMToken(android_id,fcmToken,"en","1").request().url()
            Log.d("geturl","hello" + Api.getInstance().updateFCMToken(android_id,fcmToken,"en","1").request().url())

            Api.getInstance().updateFCMToken(android_id,fcmToken,"en","1")
                    .enqueue(object : Callback<UpdateDeviceTokenResponse> {
                        override fun onResponse(call: Call<UpdateDeviceTokenResponse>, response: Response<UpdateDeviceTokenResponse>) {
                            Log.d("testversio","123 updateFCMToken :" + response)
                            if (response.body() != null) {
                                if (response.body()!!.isSuccess) {

                                    Log.d("acerer","sss " + response.body()?.android_en)

                                    // Storing the token that the server sends back lets the next
                                    // launch skip Firebase and resend it from initPrimaryFeatures.
                                    editor.putString("FCMTokenFromServer", response.body()?.data?.fcm_token)
                                    editor.apply()

                                    // Each dot-separated part is a number, compared in order:
                                    // "2020.30" and "2021.3" are newer than "2020.29" and show the
                                    // dialog, while "2020.3" is older and does not.
                                    val currentVersion = "2020.29".split(".").map { it.toIntOrNull() }

                                    // If android_en is null, toString gives "null", which does not
                                    // parse as an Int, so the toast branch below runs.
                                    val versionFromWeb = response.body()?.android_en.toString().split(".").map { it.toIntOrNull() }

                                    // Any part that is not an Int fails this check, such as the
                                    // empty part that "2020." splits into or a part containing
                                    // letters.
                                    if (null !in currentVersion && null !in versionFromWeb){
                                        val firstDifference = currentVersion.zip(versionFromWeb).firstOrNull { it.first != it.second }
                                        // When one list is a prefix of the other, zip finds no
                                        // difference and the longer list counts as newer, so
                                        // "2020.29.1" beats "2020.29". Equal versions give false.
                                        val isWebNewer = if (firstDifference != null) firstDifference.first!! < firstDifference.second!! else currentVersion.size < versionFromWeb.size
                                        if (isWebNewer){
                                            val builder = AlertDialog.Builder(this@SplashActivity)
                                            // setCancelable(false) blocks dismissal by the back
                                            // key or an outside touch, and Update is the only
                                            // button, so intentToSplash is never reached once this
                                            // dialog is shown.
                                            builder.setMessage("New APK update available")
                                                    .setCancelable(false)
                                                    .setNegativeButton("Update") { di, _ ->
                                                        try {
                                                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=beldalin.biblediary")


                                                            val intent = Intent(Intent.ACTION_VIEW, uri)
                                                            startActivity(intent)
                                                        } catch (anfe: Exception) {
                                                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=beldalin.biblediary")


                                                            val intent = Intent(Intent.ACTION_VIEW, uri)
                                                            startActivity(intent)
                                                        }
                                                        // After the store page is opened, the dialog is
                                                        // cancelled, and this activity stays where it is.
                                                        di.cancel()
                                                    }
                                            val alertDialog = builder.create()
                                            alertDialog.setTitle("Message")
                                            alertDialog.show()
                                        }else{
                                            intentToSplash()
                                        }
                                    }else{
                                        BibleUtils.toast(this@SplashActivity, getString(R.string.something_went_wrong))
                                    }

                                    Log.d("acerer","currentVersion "+ currentVersion)
                                    Log.d("acerer","versionFromWeb "+ versionFromWeb)


                                } else {
                                    // A reply with success false or no body still lets startup go
                                    // on.
                                    intentToSplash()
                                }
                            } else {
                                // A reply with no body shows a toast and still continues startup.
                                BibleUtils.toast(this@SplashActivity, getString(R.string.something_went_wrong))
                                intentToSplash()
                            }
                        }

                        // Network or conversion failures continue startup first and log the error
                        // afterwards.
                        override fun onFailure(call: Call<UpdateDeviceTokenResponse>, t: Throwable) {
                            intentToSplash()
                            t.printStackTrace()
                            Log.d("jdoe","12356 error:" + t.message)
                            Log.e("updateTokenAPIError", t.message.toString())
                        }
                    })
        } else {
            // When offline, nothing is sent or stored. intentToSplash then checks connectivity
            // again only if it has to fetch splash data.
            intentToSplash()

        }
    }

    /**
     * Reads a notification title and message from the separate "abc" preferences file and only
     * logs them; missing entries are logged as empty strings.
     */
    private fun getNotification() {
        val prefs = getSharedPreferences("abc", Context.MODE_PRIVATE)
        prefs.getString("notificationTitle", "")
        prefs.getString("notificationMessage", "")
        val notificationTitle = prefs.getString("notificationTitle", "")
        val notificationMessage = prefs.getString("notificationMessage", "")

        Log.d("check", "" + notificationTitle)
        Log.d("checkk", "" + notificationMessage)

    }
}
