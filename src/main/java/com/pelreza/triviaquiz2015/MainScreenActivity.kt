/*
 * Runs the app's main menu. attachBaseContext first picks the saved or device language and applies
 * it as the locale. onCreate then starts and binds the background music service, registers the
 * status receiver, wires the menu buttons, sets up remote config, counts launches for the rating
 * dialog, and starts ads and the consent request. onResume prepares an interstitial each time the
 * screen comes back to the foreground. onDestroy pauses the music through the shared companion
 * reference, unbinds the service and unregisters the receiver.
 */
package com.pelreza.triviaquiz2015

import ads.InterstitialHelper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RatingBar

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelreza.triviaquiz2015.databinding.MainscreenBinding

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import f.h_2

import java.util.HashMap
import java.util.Locale

import rater.AppRater
import rater.AppRaterUtils

@Suppress("DEPRECATION", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MainScreenActivity : Activity() {

    private lateinit var binding: MainscreenBinding
    private lateinit var adHelper: h_2
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var elFirstVariant = 1
    private var elSecondVariant = 2
    private var enFirstVariant = 1
    private var enSecondVariant = 2
    private var appVersionCode = 0
    /**
     * Stays null when music is disabled at creation, and onDestroy only unbinds when it is set.
     */
    private var musicConnection: MusicServiceConnection? = null
    /**
     * Registered with LocalBroadcastManager only when music is enabled, and unregistered in
     * onDestroy only if it was created.
     */
    private var statusReceiver: AppStatusReceiver? = null
    private var interstitialFrequency = 2
    private var interstitialCount: Int = 0
    /**
     * Read from the "launch" setting in onCreate and handed to each InterstitialHelper that
     * initInterstitialAd creates.
     */
    private var launchCount = 0
    private lateinit var interstitial: InterstitialHelper
    /**
     * Set in attachBaseContext, which runs before onCreate, so the click handlers always see the
     * resolved value.
     */
    private var language = "en"
    private var musicEnabled = true
    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    /**
     * Asks the consent platform for updated consent information. The request uses debug settings
     * that force the EEA geography for the listed test device. Both the success and failure
     * listeners only log, and no consent form is loaded or shown here.
     */
    private fun requestConsent() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        Log.d("Κουίζ", "MainScreen => consent information: ${consentInformation.isConsentFormAvailable} ")

        val params = ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId("31EEB99339539B5C545A8186AF933A8E")
            .build()

        val request = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(params)
            .build()

        val listener = ConsentInformation.OnConsentInfoUpdateFailureListener { formError ->
            Log.d("Κουίζ", "MainScreen => consent error: ${formError.message}")
        }
        val callback = ConsentInformation.OnConsentInfoUpdateSuccessListener {
            Log.d("Κουίζ", "MainScreen => consent status: ${consentInformation.consentStatus}")
        }
        consentInformation.requestConsentInfoUpdate(this, request, callback, listener)
    }

    /**
     * A process-wide copy of the resolved language, so it can be read without a reference to this
     * activity.
     */
    object LanguageHolder {
        @JvmField var language = "en"
    }

    /**
     * Resolves the language before any resources load. A saved "language" value wins. A missing or
     * null value becomes "none" and falls back to the device_language string resource. The context
     * is then rebuilt with that locale so every later getString in this activity uses it.
     */
    override fun attachBaseContext(newBase: Context) {
        language = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "none") ?: "none"
        if (language == "none") {
            language = newBase.getString(R.string.device_language)
        }
        LanguageHolder.language = language

        Log.d("Κουίζ", "MainScreen => language: $language")

        //Now we update the locale.
        val context: Context = updateLocale(newBase, language)
        //Finally wrap the context.
        super.attachBaseContext(ContextWrapper(context))
    }

    /**
     * An empty language returns the context unchanged. Any other code also becomes the JVM default
     * locale and is set on the configuration, using setLocale from API 24 and the locale field
     * below that. The returned context is built from that configuration.
     */
    private fun updateLocale(context: Context, language: String): Context {

        val config: Configuration = context.resources.configuration
        if (language != "") {
            val locale = Locale(language)
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                config.setLocale(locale)
            else
                config.locale = locale
            return context.createConfigurationContext(config)
        }
        return context
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle the splash screen transition.
        installSplashScreen()

        // The music setting defaults to true, so the music starts on first launch.
        musicEnabled = getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("music", true)
        Log.d("Κουίζ", "SettingsScreen => Sound: ${musicEnabled}")

        // bindService lets MusicServiceConnection publish the service in backgroundService.
        // startService also marks it as started, so it keeps running after this activity unbinds.
        if (musicEnabled) {
            val intent = Intent(this, BackgroundMusicService::class.java)
            musicConnection = MusicServiceConnection()
            bindService(intent, musicConnection!!, Context.BIND_AUTO_CREATE)
            startService(intent)
            statusReceiver = AppStatusReceiver()
            val filter = IntentFilter("status")

            LocalBroadcastManager.getInstance(this)
                .registerReceiver(statusReceiver!!, filter)

        }

        // Initialized here, before FirebaseRemoteConfig.getInstance is called further down.
        FirebaseApp.initializeApp(this)

        binding = MainscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adHelper = h_2(this)

        // Tapping the logo hides the status and navigation bars in sticky immersive mode.
        binding.imageLogo.setOnClickListener {
            binding.root.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        //Start the game
        binding.start.setOnClickListener {
            // The activity finishes after launching the game, so going back from the game does not
            // return to this instance.
            updateLocale(this, language)
            startActivity(Intent(this@MainScreenActivity, GameScreenActivity::class.java))

            this@MainScreenActivity.finish()
        }

        binding.maMoregamesButton.setOnClickListener {
            // Only "el" gets the Greek store page, and every other language gets the US English
            // one.
            val link = if (language == "el") {
                "https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=el"
            } else {
                "https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en_US&gl=US"
            }

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }

        binding.maScoreButton.setOnClickListener {
            startActivity(Intent(this@MainScreenActivity, ScoreScreen::class.java))
        }

        //Open the settings activity
        binding.maSettingsButton.setOnClickListener {
            startActivity(Intent(this@MainScreenActivity, SettingsScreen::class.java))
        }

        binding.maAboutButton.setOnClickListener {
            startActivity(Intent(this@MainScreenActivity, About::class.java))
        }

        val pInfo = try {
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("MainScreenActivity", "Name not found", e)
            null
        }

        // A failed package lookup leaves pInfo null and the version code 0.
        appVersionCode = pInfo?.versionCode ?: 0

        launchCount = getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("launch", 0)

        Log.d("Κουίζ", "MainScreen => played = $launchCount")

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote config will not fetch from the server more often than this many seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(6400).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // set in-app defaults
        val remoteConfigDefaults: MutableMap<String, Any> = HashMap()
        var versionCode = 0
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            versionCode = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("MainScreenActivity", "Name not found", e)
        }
        remoteConfigDefaults["latest_app_version"] = versionCode
        remoteConfigDefaults["newapp_frequency"] = 3
        remoteConfigDefaults["newapp_el_first"] = 1
        remoteConfigDefaults["newapp_el_second"] = 2
        remoteConfigDefaults["newapp_en_first"] = 1
        remoteConfigDefaults["newapp_en_second"] = 2
        remoteConfigDefaults["interstitial_frequency"] = 2
        remoteConfig.setDefaultsAsync(remoteConfigDefaults)

        // On success the fields are overwritten with the fetched values. On failure they keep
        // their declared initial values. The listener is tied to this activity.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    elFirstVariant = remoteConfig.getLong("newapp_el_first").toInt()
                    elSecondVariant = remoteConfig.getLong("newapp_el_second").toInt()
                    enFirstVariant = remoteConfig.getLong("newapp_en_first").toInt()
                    enSecondVariant = remoteConfig.getLong("newapp_en_second").toInt()
                    interstitialFrequency = remoteConfig.getLong("interstitial_frequency").toInt()
                }
            }

        //Create an instance of rater class and get a handle to the helper object.
        val appRater = AppRater(this)
        // Full physical screen size in pixels, which is later used to size the rating dialog.
        appRater.width = Resources.getSystem().displayMetrics.widthPixels
        appRater.height = Resources.getSystem().displayMetrics.heightPixels
        Log.d("Κουίζ" , "AppRater =>width: ${appRater.width} height: ${appRater.height} ")
        val raterContext = appRater.mContext
        val raterPrefs = raterContext.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        // Once "dontshowagain" is true, launches are no longer counted and the dialog is never
        // built.
        if (!raterPrefs.getBoolean("dontshowagain", false)) {
            val editor = raterPrefs.edit()
            // The counter grows by one on every onCreate and is saved by the apply below, whether
            // or not the dialog appears.
            val raterLaunchCount = raterPrefs.getLong("launch_count", 0L) + 1L
            editor.putLong("launch_count", raterLaunchCount)
            var firstLaunchDate = raterPrefs.getLong("datefirstlaunch", 0L)
            // The first launch time is stored only once, while the saved value is still 0.
            if (firstLaunchDate == 0L) {
                firstLaunchDate = System.currentTimeMillis()
                editor.putLong("datefirstlaunch", firstLaunchDate)
            }
            // Ask for a rating on every sixth launch once the waiting period has passed
            if (raterLaunchCount % 6 == 0L && AppRaterUtils.canShowDialog(raterContext)
                && System.currentTimeMillis() >= firstLaunchDate + appRater.daysUntilPrompt * 24 * 60 * 60 * 1000) {
                // The dialog appears only on launches 6, 12, 18 and so on, only if AppRaterUtils
                // allows it, and only after daysUntilPrompt days since the first launch. With
                // daysUntilPrompt = 3, launch 6 on day 2 shows nothing, while launch 12 on day 4
                // shows it.
                val dialog = Dialog(raterContext, R.style.NewDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.rate_dialog)
                val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)
                val buttonOk: Button = dialog.findViewById(R.id.buttonOK)
                // OK only logs the rating and closes the dialog. Neither button writes to the
                // rater preferences.
                buttonOk.setOnClickListener {
                    Log.d("Κουίζ", "AppRater => rating: ${ratingBar.rating}")
                    dialog.dismiss()
                }
                val buttonCancel: Button = dialog.findViewById(R.id.buttonCANCEL)
                buttonCancel.setOnClickListener { dialog.dismiss() }
                if (!dialog.isShowing) {
                    dialog.show()
                }
                // Sizes the window as a percentage of the screen. For example, a width of 1080
                // with percentageWidth 80 gives 1080*80/100 = 864 pixels.
                dialog.window?.setLayout(
                    appRater.width * appRater.percentageWidth / 100,
                    appRater.height * appRater.percentageHeight / 100
                )
            }
            // Saves the updated launch count and first-launch date asynchronously.
            editor.apply()
        }

        val settingsListener = OnInitializationCompleteListener { }
        MobileAds.initialize(this, settingsListener)

        requestConsent()
    }

    /**
     * Creates a new InterstitialHelper on every call and loads it with the current launch count.
     * The full-screen callback is attached only if interstitialAd is already non-null right after
     * load returns.
     */
    private fun initInterstitialAd(): InterstitialAd? {
        interstitial = InterstitialHelper(this)
        interstitial.launchCount = launchCount
        interstitial.load()

        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("Κουίζ", "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                Log.d("Κουίζ", "Ad failed to show.")
            }

            // Clearing the reference once the ad shows stops this helper from showing the same ad
            // again.
            override fun onAdShowedFullScreenContent() {
                Log.d("Κουίζ", "Ad showed fullscreen content.")
                // Making sure the interstitial is not showed again in this session.
                interstitial.interstitialAd = null
            }
        }

        interstitial.interstitialAd?.setFullScreenContentCallback(fullScreenContentCallback)
        return interstitial.interstitialAd

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses only if MusicServiceConnection has connected, because backgroundService is null
        // until then.
        backgroundService?.pauseMusic()
        if (musicConnection != null)
            unbindService(musicConnection!!)
        statusReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }

    }

    override fun onResume() {
        super.onResume()
        initInterstitialAd()

    }

    companion object {
        /**
         * Shared by every instance. It is set when MusicServiceConnection connects and cleared
         * when the service disconnects.
         */
        var backgroundService: BackgroundMusicService? = null

    }

}
