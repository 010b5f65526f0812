/*
 * Click handlers for the settings screen. Each one reads or flips state kept on SettingsScreen and
 * writes it to the settings preferences through SettingsHelper. The language buttons also restart
 * the screen so the new language takes effect.
 */
package listeners

import android.content.Context
import android.content.Intent
import android.view.View
import ads.AdManager
import com.pelreza.triviaquiz2015.BackgroundMusicService
import com.pelreza.triviaquiz2015.PauseMusicConnection
import com.pelreza.triviaquiz2015.SettingsScreen
import settings.LANGUAGES

/** Steps to the next language, wrapping from the last to the first. */
class NextLanguageListener(private val activity: SettingsScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        // languageIndex runs from 1 to 7. With 7 entries, 3 becomes 4, and 7 becomes 0 + 1 = 1.
        activity.languageIndex = activity.languageIndex % LANGUAGES.size + 1
        activity.settingsHelper!!.changeLanguage(activity.languageIndex, activity.launchIntent)
    }
}

/** Steps to the previous language, wrapping from the first to the last. */
class BackLanguageListener(private val activity: SettingsScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        // Adding size - 2 before the modulo keeps the value non-negative. For example, 1 gives (1
        // + 5) % 7 + 1 = 7, and 4 gives 9 % 7 + 1 = 3.
        activity.languageIndex = (activity.languageIndex + LANGUAGES.size - 2) % LANGUAGES.size + 1
        activity.settingsHelper!!.changeLanguage(activity.languageIndex, activity.launchIntent)
    }
}

class SoundToggleListener(private val activity: SettingsScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.soundOn = !activity.soundOn
        activity.settingsHelper!!.store("sound", activity.soundOn)
    }
}

/** Flips the music and starts BackgroundMusicService, or pauses and stops it. */
class MusicToggleListener(private val activity: SettingsScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.musicOn = !activity.musicOn
        activity.settingsHelper!!.store("music", activity.musicOn)
        val intent = Intent(activity, BackgroundMusicService::class.java)
        if (activity.musicOn) {
            activity.startService(intent)
        } else {
            // Binding first hands the service to PauseMusicConnection. A service that still has a
            // binding made with BIND_AUTO_CREATE is not destroyed by stopService, so the
            // connection can still reach it.
            activity.bindService(intent, PauseMusicConnection(activity), Context.BIND_AUTO_CREATE)
            activity.stopService(intent)
        }
        activity.musicServiceRunning = activity.musicOn
    }
}

class AdsToggleListener(private val activity: SettingsScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        // The new value comes from the stored preference, which defaults to true, not from the
        // toggle's own state; refresh then sets the toggle to match.
        val adsOn = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("ads", true)
        activity.settingsHelper!!.store("ads", !adsOn)
        AdManager(activity).refresh()
    }
}
