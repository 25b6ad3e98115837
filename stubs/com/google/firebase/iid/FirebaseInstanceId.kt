// Stand-in for Firebase's FirebaseInstanceId: the push token is made on the device once and kept
// in its preferences, instead of being issued by Google's servers.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseInstanceId private constructor(private val app: FirebaseApp) {

    val instanceId: Task<InstanceIdResult>
        get() {
            val prefs = app.applicationContext.getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE)
            val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("id", it).apply()
            }
            return Tasks.forResult(InstanceIdResult(id, "token-$id"))
        }

    companion object {
        fun getInstance(): FirebaseInstanceId = FirebaseInstanceId(FirebaseApp.getInstance())
    }
}
