// Stand-in for Facebook's Audience Network SDK, which can't be had here: only the members that
// BaseActivity calls. The banner loads as a plain placeholder bar; the interstitial has no fill.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

interface Ad

class AdError(val errorCode: Int, val errorMessage: String)

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

enum class AdSize(val height: Int) {
    BANNER_HEIGHT_50(50)
}

/** The container that layouts declare for a banner. */
class NativeAdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** A banner: a grey bar of the size's height that reads "Ad". */
class AdView(context: Context, placementId: String, size: AdSize) : TextView(context), Ad {
    private var listener: AdListener? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.LTGRAY)
        height = (size.height * resources.displayMetrics.density).toInt()
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoaded(this)
    }
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    /** No ad is served here: the load always ends in a no-fill error. */
    fun loadAd() {
        listener?.onError(this, AdError(1001, "No fill"))
    }

    fun show(): Boolean {
        return false
    }
}
