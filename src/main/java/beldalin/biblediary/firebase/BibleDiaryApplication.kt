/*
 * Sets up Firebase when the process starts and locks every activity to portrait. onCreate
 * initializes Firebase, then subscribes to the "all" messaging topic so topic pushes reach this
 * device. It then registers lifecycle callbacks in which only onActivityCreated acts.
 * saveVersionNameAndCode is a separate helper that stores the installed version code and name in
 * the BibleSharedPref preferences.
 */
package beldalin.biblediary.firebase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class BibleDiaryApplication : Application() {
    override fun onCreate() {
        // Initializing first gives FirebaseMessaging.getInstance a default FirebaseApp to attach
        // to.
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().subscribeToTopic("all")

        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Set at creation, before the first layout, so each activity opens in portrait
                // whatever its manifest requests.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
    }

    fun saveVersionNameAndCode(context: Context) {
        try {
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = pInfo.versionCode
            val versionName = pInfo.versionName
            val editor = getSharedPreferences("BibleSharedPref", MODE_PRIVATE).edit()
            editor.putInt("VersionCode", versionCode)
            editor.putString("VersionName", versionName)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
