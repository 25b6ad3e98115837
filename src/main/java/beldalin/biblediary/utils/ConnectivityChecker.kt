package beldalin.biblediary.utils

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityChecker {
    companion object {
        /**
         * True when a network is active and connected. It says nothing about whether the server
         * itself can be reached.
         */
        fun isInternetAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when no network is active.
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }
}
