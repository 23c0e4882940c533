/*
 * Provides helpers for subclass activities: opening a chat link through a view intent, loading a
 * banner ad, and showing a full-screen interstitial. facebookInterstitialAd loads an Audience
 * Network interstitial and shows it as soon as it loads. On a load error it falls back to
 * showInterstitialAd, which requests a Google Mobile Ads interstitial and likewise shows it on
 * load. Ad unit and placement ids come from string resources.
 */
package com.obviro.naatshareef.ui.baseScreen

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.obviro.naatshareef.R

open class BaseActivity : AppCompatActivity() {
    /**
     * The system chooses which installed app handles the view intent for the fixed link.
     */
    fun sendWhatsApp() {
        val url = "https://api.whatsapp.com/send?phone=910000000000&text=&source=&data="
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

     /**
      * The banner is added to the layout only after it loads. On an error nothing is added,
      * because onError is empty.
      */
     fun nativeBannerAdd() {
        var adView = AdView(this, getString(R.string.str_banner_ad_id_txt), AdSize.BANNER_HEIGHT_50)
        val adListener: AdListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
            }

            override fun onAdLoaded(ad: Ad) {
                // This requires the subclass's content view to contain native_banner_ad_container.
                findViewById<NativeAdLayout>(R.id.native_banner_ad_container).addView(adView)
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }
        adView.setAdListener(adListener)
        adView.loadAd()
    }
    private fun showInterstitialAd() {

        // Initialization runs on every call and its result is ignored. The ad request below does
        // not wait for it.
        MobileAds.initialize(
            this
        ) { initializationStatus: InitializationStatus? -> }

        val ad = InterstitialAd(this)
        ad.adUnitId = getString(R.string.str_interstitialad_txt)
        val adRequest = AdRequest.Builder().build()
        ad.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {

                // The ad is shown immediately on load, so it appears on top of whatever screen is
                // active.
                ad.show()
            }
        }
        ad.loadAd(adRequest)
    }

    fun facebookInterstitialAd() {
        val interstitialAd =
            com.facebook.ads.InterstitialAd(this, getString(R.string.str_intertitial_add_placement_id_txt))
        interstitialAd.setAdListener(object : InterstitialAdListener {

            override fun onError(ad: Ad, adError: AdError) {
                // A failed Audience Network load hands off to the Google Mobile Ads interstitial.
                // This means at most one fallback request is made per call.
                showInterstitialAd()

                // Interstitial ad failed to load
            }

            override fun onAdLoaded(ad: Ad) {
                interstitialAd.show()

            }

            override fun onAdClicked(ad: Ad) {}
            override fun onInterstitialDisplayed(ad: Ad) {}
            override fun onInterstitialDismissed(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })

        interstitialAd.loadAd()
    }
}
