// Stand-in for Firebase's RemoteMessage: a push message carrying its data map.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
