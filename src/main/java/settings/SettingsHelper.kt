package settings

import android.app.Activity
import android.content.Context

/** Language codes in the order of SettingsScreen's languageIndex 1..7. */
val LANGUAGES = listOf("en", "el", "es", "de", "in", "fr", "nl")

/** The preference writes the settings listeners share, and the restart that applies a language. */
class SettingsHelper(private val activity: Activity) {
    fun store(key: String, value: Boolean) {
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    /** Stores the language at index 1..7 and restarts the screen from launchIntent. */
    fun changeLanguage(index: Int, launchIntent: android.content.Intent) {
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("language", LANGUAGES[index - 1]).commit()
        activity.finish()
        activity.startActivity(launchIntent)
    }
}
