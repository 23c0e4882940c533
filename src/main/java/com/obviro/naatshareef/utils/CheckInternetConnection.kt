/*
 * Reports whether the device has an active network that is connected or connecting, using
 * ConnectivityManager's active network info.
 */
package com.obviro.naatshareef.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.fragment.app.FragmentActivity

class CheckInternetConnection {

    fun isConnection(context: FragmentActivity?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val netInfo: NetworkInfo? = cm!!.activeNetworkInfo
        // When there is no active network, netInfo is null and the result is false.
        return netInfo != null && netInfo.isConnectedOrConnecting
    }
}
