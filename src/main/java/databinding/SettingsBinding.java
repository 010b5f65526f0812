/*
 * Stores the settings screen's views passed in by the caller: the root, the back and next language
 * buttons, the language image, and the ads, music and sound toggles. The fields are public so
 * listeners and AdManager can reach the views directly, and AdManager sets toggleAds to the stored
 * ads preference.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for layout settings, holding the views SettingsScreen keeps.
 */
public final class SettingsBinding {
    private final ConstraintLayout rootView;
    public final Button buttonBackLanguage;
    public final Button buttonNextLanguage;
    public final ImageView languageIV;
    public final ToggleButton toggleAds;
    public final ToggleButton toggleMusic;
    public final ToggleButton toggleSound;

    public SettingsBinding(ConstraintLayout rootView, Button buttonBackLanguage, Button buttonNextLanguage,
                           ImageView languageIV, ToggleButton toggleAds, ToggleButton toggleMusic,
                           ToggleButton toggleSound) {
        this.rootView = rootView;
        this.buttonBackLanguage = buttonBackLanguage;
        this.buttonNextLanguage = buttonNextLanguage;
        this.languageIV = languageIV;
        this.toggleAds = toggleAds;
        this.toggleMusic = toggleMusic;
        this.toggleSound = toggleSound;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
