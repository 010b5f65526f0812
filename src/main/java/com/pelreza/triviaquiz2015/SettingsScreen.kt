/*
 * Lets the user view and change the language, sound, music and ad settings, with the screen itself
 * shown in the stored language. attachBaseContext resolves the language code from the "settings"
 * preferences, falling back to device_language, and wraps the base context in that locale.
 * onCreate inflates the settings layout, checks that each required child view exists, and builds
 * SettingsBinding from them. It then shows the current language flag, sets the toggles from the
 * stored preferences, and attaches to each control a listener object that is given this activity.
 * Finally it records whether BackgroundMusicService is running, and onResume refreshes the ad
 * through AdManager.
 */
package com.pelreza.triviaquiz2015

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdView

import ads.AdManager

import databinding.SettingsBinding

import java.util.Locale

import listeners.AdsToggleListener
import listeners.BackLanguageListener
import listeners.MusicToggleListener
import listeners.NextLanguageListener
import listeners.SoundToggleListener

import settings.SettingsHelper

class SettingsScreen : Activity() {

    var settingsHelper: SettingsHelper? = null
    lateinit var binding: SettingsBinding

    lateinit var launchIntent: Intent
    var languageCode = "en"
    /**
     * Gives each supported language a position from 1 (en) to 7 (nl); the value stays 1 when the
     * code matches none of them.
     */
    var languageIndex = 1
    var soundOn = true
    var musicOn = true
    var flavor = "google"

    /**
     * Set at the end of onCreate from the list of running services.
     */
    var musicServiceRunning = true

    override fun attachBaseContext(newBase: Context) {
        var newContext = newBase

        // A null or missing value both become "none", which triggers the device-language fallback.
        languageCode = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "none") ?: "none"

        if(languageCode=="none") {
            languageCode = newBase.getString(R.string.device_language)
        }

        Log.d("Κουίζ","SettingsScreen => language: $languageCode")

        // Apply the chosen language to the base context
        val config: Configuration = newContext.resources.configuration
        // An empty code skips the locale change, so the base context is wrapped as it is.
        if (languageCode != "") {
            val locale = Locale(languageCode)
            // This changes the process-wide default locale as well as this context's
            // configuration.
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale)
            } else {
                config.locale = locale
            }
            newContext = newContext.createConfigurationContext(config)
        }
        super.attachBaseContext(ContextWrapper(newContext))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with a null parent and attachToRoot set to false returns the layout's root
        // view, which is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.settings, null, false)
        // Error for a view that the layout lacks
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing resource, so a layout that
        // lacks any of these views fails here, before any listener is attached. Only some of these
        // views are passed to SettingsBinding; the rest are only checked for presence.
        val adField = ViewBindings.findChildViewById<AdView>(view, R.id.adView) ?: throw missingView(R.id.adView)
        val ads = ViewBindings.findChildViewById<TextView>(view, R.id.ads) ?: throw missingView(R.id.ads)
        val buttonBackLanguage = ViewBindings.findChildViewById<Button>(view, R.id.buttonBackLanguage) ?: throw missingView(R.id.buttonBackLanguage)
        val buttonNextLanguage = ViewBindings.findChildViewById<Button>(view, R.id.buttonNextLanguage) ?: throw missingView(R.id.buttonNextLanguage)
        val languageIV = ViewBindings.findChildViewById<ImageView>(view, R.id.languageIV) ?: throw missingView(R.id.languageIV)
        val languageTV = ViewBindings.findChildViewById<TextView>(view, R.id.languageTV) ?: throw missingView(R.id.languageTV)
        val musicTV = ViewBindings.findChildViewById<TextView>(view, R.id.musicTV) ?: throw missingView(R.id.musicTV)
        val soundTV = ViewBindings.findChildViewById<TextView>(view, R.id.soundTV) ?: throw missingView(R.id.soundTV)
        val toggleAds = ViewBindings.findChildViewById<ToggleButton>(view, R.id.toggleAds) ?: throw missingView(R.id.toggleAds)
        val toggleMusic = ViewBindings.findChildViewById<ToggleButton>(view, R.id.toggleMusic) ?: throw missingView(R.id.toggleMusic)
        val toggleSound = ViewBindings.findChildViewById<ToggleButton>(view, R.id.toggleSound) ?: throw missingView(R.id.toggleSound)
        val topbar = ViewBindings.findChildViewById<ImageView>(view, R.id.topbar) ?: throw missingView(R.id.topbar)
        // The binding receives the root plus the two language buttons, the flag image and the
        // three toggles, which are the views used below.
        binding = SettingsBinding(view as ConstraintLayout, buttonBackLanguage, buttonNextLanguage, languageIV ,toggleAds, toggleMusic, toggleSound)
        // The same inflated view is shown on screen, so the binding's references point at the
        // visible views.
        setContentView(view)

        settingsHelper = SettingsHelper(this)
        launchIntent = intent
        flavor = getString(R.string.flavor)
        Log.d("Κουίζ","SettingsScreen => flavor = $flavor ")



        // A code outside these seven leaves the layout's default image in place and languageIndex
        // at 1.
        when (languageCode) {
            "en" -> {
                binding.languageIV.setImageResource(R.drawable.english)
                binding.languageIV.contentDescription = "English"
                languageIndex = 1
            }
            "el" -> {
                binding.languageIV.setImageResource(R.drawable.greek)
                binding.languageIV.contentDescription = "Greek"
                languageIndex = 2
            }
            "es" -> {
                binding.languageIV.setImageResource(R.drawable.spanish)
                binding.languageIV.contentDescription = "Spanish"
                languageIndex = 3
            }
            "de" -> {
                binding.languageIV.setImageResource(R.drawable.german)
                binding.languageIV.contentDescription = "German"
                languageIndex = 4
            }
            "in" -> {
                binding.languageIV.setImageResource(R.drawable.indonesia)
                binding.languageIV.contentDescription = "Indonesian"
                languageIndex = 5
            }
            "fr" -> {
                binding.languageIV.setImageResource(R.drawable.french)
                binding.languageIV.contentDescription = "French"
                languageIndex = 6
            }
            "nl" -> {
                binding.languageIV.setImageResource(R.drawable.dutch)
                binding.languageIV.contentDescription = "Dutch"
                languageIndex = 7
            }
        }

        // Both flags default to true when they have never been saved, matching the field defaults.
        val sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE)
        soundOn = sharedPref.getBoolean("sound", true)
        Log.d("Κουίζ","SettingsScreen => Sound: $soundOn")
        musicOn = sharedPref.getBoolean("music", true)
        Log.d("Κουίζ","SettingsScreen => Music: $musicOn")

        binding.toggleMusic.isChecked = musicOn
        binding.toggleSound.isChecked = soundOn

        binding.toggleSound.setOnClickListener(SoundToggleListener(this))
        binding.toggleMusic.setOnClickListener(MusicToggleListener(this))
        binding.buttonNextLanguage.setOnClickListener(NextLanguageListener(this))
        // Tapping the flag image advances the language in the same way as the next button.
        binding.languageIV.setOnClickListener(NextLanguageListener(this))
        binding.buttonBackLanguage.setOnClickListener(BackLanguageListener(this))
        binding.toggleAds.setOnClickListener(AdsToggleListener(this))

        // getRunningServices is deprecated from API 26, and there it returns only the caller's own
        // services, which still includes this app's music service.
        var serviceRunning = false
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            // Services are matched by their fully qualified class name, and the loop stops at the
            // first match.
            if (BackgroundMusicService::class.java.name == service.service.className) {
                serviceRunning = true
                break
            }
        }
        musicServiceRunning = serviceRunning
        Log.d("Κουίζ","SettingsScreen => Service is running: $musicServiceRunning")
    }

    override fun onResume() {
        super.onResume()
        // A new AdManager is built on every resume, so the ad is refreshed each time the screen
        // returns to the foreground.
        AdManager(this).refresh()
    }

    companion object {
        val startIndex = 0
    }
}
