// Stand-in for Firebase's FirebaseMessagingService: a plain Service whose callbacks the host calls
// to deliver a push message or a new token (no push transport exists here).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String?) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage?) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
