// Stand-in for Firebase's FirebaseApp (the served SDK needs Google Play services and Google's
// servers). It keeps the application context for the other Firebase stand-ins.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var app: FirebaseApp? = null

        /** Each application start (a new process on a device) sets up its own instance. */
        fun initializeApp(context: Context): FirebaseApp? {
            app = FirebaseApp(context.applicationContext)
            return app
        }

        fun getInstance(): FirebaseApp =
            app ?: throw IllegalStateException("FirebaseApp is not initialized")
    }
}
