// Stand-in for Firebase's InstanceIdResult: the device's instance id and push token.
package com.google.firebase.iid

class InstanceIdResult(val id: String, val token: String)
