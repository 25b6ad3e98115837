// Stand-in for Firebase Cloud Messaging's topic API: subscribing records the topic on the device.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseMessaging private constructor(private val app: FirebaseApp) {

    /**
     * In this stub the topic only goes into local shared preferences, and the returned task has
     * already completed. Firebase's real method sends the subscription to Firebase's servers and
     * completes its task later.
     */
    fun subscribeToTopic(topic: String): Task<Void?> {
        val prefs = app.applicationContext.getSharedPreferences("FirebaseMessaging", Context.MODE_PRIVATE)
        val topics = prefs.getStringSet("topics", emptySet())!! + topic
        prefs.edit().putStringSet("topics", topics).apply()
        return Tasks.forResult(null)
    }

    companion object {
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(FirebaseApp.getInstance())
    }
}
