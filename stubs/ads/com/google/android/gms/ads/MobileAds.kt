// Stand-in for Google's Mobile Ads SDK, which can't be had here: only the members that
// BaseActivity calls. An interstitial loads at once and shows nothing of its own.
package com.google.android.gms.ads

import android.content.Context

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest {
            return AdRequest()
        }
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) {
        adListener?.onAdLoaded()
    }

    fun show() {}
}
