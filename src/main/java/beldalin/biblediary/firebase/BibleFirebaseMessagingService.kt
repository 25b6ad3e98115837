/*
 * Receives Firebase Cloud Messaging pushes and turns data messages into a system notification.
 * onMessageReceived reads the title and message fields from the data payload and passes them to
 * setNotification. setNotification first stores both in the abc preferences with the abcd flag
 * set. It then posts a notification that opens MainMenuActivity in a fresh task. New registration
 * tokens are only logged.
 */
package beldalin.biblediary.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import beldalin.biblediary.R
import beldalin.biblediary.view.MainMenuActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BibleFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String?) {
        if (token != null) {
            Log.e("New Token", token)
        }
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Only data payloads are handled, so a message with an empty data map posts nothing.
        if (!remoteMessage?.data!!.isEmpty()) {
            // A missing key becomes the text "null", because toString is applied to the nullable
            // map value.
            val notificationTitle = remoteMessage!!.data["title"].toString()
            val notificationMessage = remoteMessage!!.data["message"].toString()

            setNotification(notificationTitle, notificationMessage)
        }
    }

    private fun setNotification(notificationTitle: String, notificationMessage: String) {

        saveNotification(notificationTitle, notificationMessage)

        Log.d("checkk ", "welcome $notificationTitle")

        val intent = Intent(this, MainMenuActivity::class.java).apply {
            // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK discards the
            // existing task so the app reopens at the main menu.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, 0)


        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        val notificationBuilder = NotificationCompat.Builder(this, "0")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(notificationTitle)
            .setContentText(notificationMessage)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Channels exist only from Android O, and there the ID "0" must match the one given to the
        // builder or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "0",
                "Bible Diary",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking
        // beside it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun saveNotification(notificationTitle: String, notificationMessage: String) {
        val preferences = this.getSharedPreferences("abc", MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("abcd", true)
        editor.putString("notificationTitle", notificationTitle)
        editor.putString("notificationMessage", notificationMessage)
        editor.apply()
    }
}
