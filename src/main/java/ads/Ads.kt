package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelreza.triviaquiz2015.R
import com.pelreza.triviaquiz2015.SettingsScreen

const val INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

/** Loads an interstitial and hands it to onLoaded. */
fun loadInterstitial(activity: Activity, onLoaded: (InterstitialAd) -> Unit) {
    InterstitialAd.load(activity, INTERSTITIAL_UNIT_ID, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = onLoaded(ad)
        })
}

/** Loads the screen's banner adView. */
class AdConfigLoader(private val activity: Activity) {
    fun load() {
        activity.findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
    }
}

/**
 * Shows the loaded interstitial when gamesPlayed is a non-zero multiple of frequency and starts
 * the intent once it is dismissed; otherwise starts the intent at once.
 */
class InterstitialAdManager(private val activity: Activity) {
    var gamesPlayed = 0
    var frequency = 2
    private var interstitialAd: InterstitialAd? = null

    fun load() = loadInterstitial(activity) { interstitialAd = it }

    fun showAndStart(intent: Intent) {
        val ad = interstitialAd
        if (ad != null && gamesPlayed != 0 && gamesPlayed % frequency == 0) {
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = activity.startActivity(intent)
            })
            ad.show(activity)
        } else {
            activity.startActivity(intent)
        }
    }
}

/**
 * Loads MainScreenActivity's interstitial; it is shown once, when launchCount is even and not 0,
 * after the caller has attached its callback.
 */
class InterstitialHelper(private val activity: Activity) {
    var launchCount = 0
    var interstitialAd: InterstitialAd? = null

    fun load() = loadInterstitial(activity) { ad ->
        interstitialAd = ad
        if (launchCount % 2 == 0 && launchCount != 0) {
            Handler(Looper.getMainLooper()).post { interstitialAd?.show(activity) }
        }
    }
}

/** Shows and loads SettingsScreen's banner while the "ads" preference (default on) is on. */
class AdManager(private val activity: SettingsScreen) {
    fun refresh() {
        val adsOn = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("ads", true)
        activity.binding.toggleAds.isChecked = adsOn
        val adView = activity.findViewById<AdView>(R.id.adView)
        adView.visibility = if (adsOn) View.VISIBLE else View.GONE
        if (adsOn) {
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}
