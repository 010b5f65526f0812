/*
 * Main menu activity that sets up shared app state and opens the other screens. onCreate reads the
 * saved language and applies it before inflating the layout. It then opens the question database,
 * builds the music manager and click sound pool, and loads the stored play count and app version
 * before starting a Remote Config fetch. When that fetch succeeds, the activity shows an update
 * dialog if the remote version is higher, and otherwise may promote another game. Sound flag,
 * language, music, sound pool, screen size and achievements live in static fields, and the play
 * count gates both interstitial ads and the game promotion.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.pelreza.Utils.NewGame;
import com.pelreza.Utils.Utilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MainScreen extends Activity {


    /**
     * Click-sound switch, read from the "sound" preference in onCreate and again in each onResume;
     * buttonClickSound checks it before playing.
     */
    public static boolean sound = true;
    /**
     * Name of the preferences file that the language, sound and launch-count reads all use.
     */
    public static final String FILE = "settings";
    /**
     * Active language code; readLanguage sets it from preferences or the device_language resource,
     * and it picks both the UI locale and which pair of game indices the promotion uses.
     */
    public static String language = "en";
    public static MusicManager music;
    /**
     * Static pool shared with the static buttonClickSound; because the field outlives any one
     * instance, loadSounds releases an earlier pool before replacing it.
     */
    public static SoundPool sp;
    /**
     * Sound IDs returned by SoundPool.load; slot 0 holds the click sound.
     */
    public static int[] soundContainer;
    /**
     * Display width and height in pixels, stored by readScreenDimensions during onCreate.
     */
    public static int x, y;
    public static AchievementManager achievements;
    NewDatabaseHelper myDbHelper;
    private InterstitialAd mInterstitialAd;
    /**
     * Count read from the "launch" preference; zero disables both the interstitial and the game
     * promotion.
     */
    private int played = 0;
    /**
     * These defaults match the Remote Config defaults; the fetch success callback overwrites all
     * of them, and the four index values are passed to MoreGames as extras.
     */
    private int newapp_el_first = 1;
    private int newapp_el_second = 2;
    private int newapp_en_first = 1;
    private int newapp_en_second = 2;
    private int newapp_frequency = 3;
    /**
     * Set by showNewGamePopUp before its dialog opens, so the positive-button callback links to
     * the same game the dialog shows.
     */
    private String newapp_packageName;
    private String name_for_event = "";
    private int appVersion = 0;
    /**
     * Stays 0 until a fetch succeeds; compared with appVersion to choose the update dialog.
     */
    private int latestAppVersion = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Language must be read and the locale set before setContentView, so the layout inflates
        // with that language's strings.
        readLanguage();
        setInterfaceLanguage();
        setContentView(R.layout.mainscreen);
        myDbHelper = new NewDatabaseHelper(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        readScreenDimensions();

        // Opens the database file that the helper's constructor has just copied into place.
        createDb();

        music = new MusicManager(this);
        readSound();

        loadSounds();

        readPlayed();

        // appVersion must be set before the fetch starts, because the success callback compares
        // the fetched version with it.
        getAppVersion();
        getRemoteConfigSettings();

        (new AppRater()).app_launched(this);

        achievements = new AchievementManager(this);

    }


    private void getAppVersion() {
        this.appVersion = Utilities.getAppVersion(this);
    }

    /**
     * After each show a new ad is requested at once, so one may be ready for the next eligible
     * click.
     */
    void showInterstitial() {
        // Show the ad if it's ready and load the next one; otherwise just log.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Dispatches on the clicked view's id; each case plays the click sound before starting its
     * screen. Start and Score also show an interstitial when played is even and non-zero: played 4
     * shows one, played 3 or 0 does not.
     */
    public void OnClickButton(View view) {
        switch (view.getId()) {
            case R.id.start:

                buttonClickSound();
                Intent goToCategories = new Intent(MainScreen.this, Categories.class);
                startActivity(goToCategories);
                if (played % 2 == 0 && played != 0) {
                    showInterstitial();
                }
                break;

            case R.id.ma_settings_button:

                buttonClickSound();
                Intent goToSettings = new Intent(MainScreen.this, Settings.class);
                startActivity(goToSettings);
                break;

            case R.id.ma_about_button:

                buttonClickSound();
                Intent goToAbout = new Intent(MainScreen.this, About.class);
                startActivity(goToAbout);
                break;

            case R.id.ma_moregames_button:

                buttonClickSound();
                Intent goToMoreGames = new Intent(MainScreen.this, MoreGames.class);
                // Passes the four remote-configured game indices, the same values showNewGamePopUp
                // uses.
                goToMoreGames.putExtra("first_el", newapp_el_first);
                goToMoreGames.putExtra("second_el", newapp_el_second);
                goToMoreGames.putExtra("first_en", newapp_en_first);
                goToMoreGames.putExtra("second_en", newapp_en_second);
                startActivity(goToMoreGames);
                break;

            case R.id.ma_score_button:

                buttonClickSound();
                Intent goToScore = new Intent(MainScreen.this, Score.class);
                startActivity(goToScore);
                if (played % 2 == 0 && played != 0) {
                    showInterstitial();
                }
                break;

        }
    }

    /**
     * Registers defaults, fetches with a 6400-second cache expiry, and on success activates the
     * values, copies them into fields and shows one dialog. Because latest_app_version defaults to
     * the installed version, a key not set remotely leaves latestAppVersion equal to appVersion,
     * so the promotion check runs instead of the update dialog.
     */
    void getRemoteConfigSettings() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        HashMap<String, Object> defaultConfigMap = new HashMap<>();

        defaultConfigMap.put("latest_app_version", Utilities.getAppVersion(MainScreen.this));
        defaultConfigMap.put("newapp_el_first", 1);
        defaultConfigMap.put("newapp_el_second", 2);
        defaultConfigMap.put("newapp_en_first", 1);
        defaultConfigMap.put("newapp_en_second", 2);
        defaultConfigMap.put("newapp_frequency", 3);
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);


        // The listener is tied to this activity, so the Tasks API drops it if the activity stops
        // first; on failure no dialog appears and the fields keep their initial values.
        mFirebaseRemoteConfig.fetch(6400).addOnSuccessListener(MainScreen.this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mFirebaseRemoteConfig.activateFetched();
                // getLong results are narrowed to int by the casts.
                latestAppVersion = (int) (mFirebaseRemoteConfig.getLong("latest_app_version"));
                newapp_el_first = (int) (mFirebaseRemoteConfig.getLong("newapp_el_first"));
                newapp_el_second = (int) (mFirebaseRemoteConfig.getLong("newapp_el_second"));
                newapp_en_first = (int) (mFirebaseRemoteConfig.getLong("newapp_en_first"));
                newapp_en_second = (int) (mFirebaseRemoteConfig.getLong("newapp_en_second"));
                newapp_frequency = (int) (mFirebaseRemoteConfig.getLong("newapp_frequency"));

                // Strictly greater: an equal remote version counts as current and leads to the
                // promotion check.
                if (latestAppVersion > appVersion) {
                    showNewVersionPopUp();
                } else {
                    showNewGamePopUp();
                }
            }
        });
    }


    /**
     * Shows a promotion only when played is a non-zero multiple of newapp_frequency and the device
     * is online; with frequency 3, played 6 qualifies while 4 or 0 does not. Entry 9 of the
     * created list is offered if its package is not installed, otherwise entry 10 if that one is
     * not installed; if both are installed no dialog appears.
     */
    void showNewGamePopUp() {

        ArrayList<Game> gamesList = new ArrayList<>();
        ArrayList<Game> NewGamelist;

        Log.d("Παιχνίδι Γνώσεων", "Main => ShowNewVersionPopUp: Played: " + Integer.toString(played));
        Log.d("Παιχνίδι Γνώσεων", "Main => ShowNewVersionPopUp: newapp_frequency: " + Integer.toString(newapp_frequency));

        if (played % newapp_frequency == 0 && played != 0 && Utilities.isOnline(this)) {
            Log.d("Παιχνίδι Γνώσεων", "Main => ShowNewVersionPopUp: Εμφάνιση PopUp");

            // Greek uses the el index pair; every other language uses the en pair.
            if (language.equals("el")) {
                NewGamelist = NewGame.createGames(newapp_el_first, newapp_el_second, gamesList, language);
            } else {
                NewGamelist = NewGame.createGames(newapp_en_first, newapp_en_second, gamesList, language);
            }
            newapp_packageName = NewGamelist.get(9).getPackageName();
            // newapp_packageName is overwritten at each check, so when a dialog opens it holds the
            // package of the entry being offered.
            if (Utilities.appInstalled(MainScreen.this, newapp_packageName)) {
                newapp_packageName = NewGamelist.get(10).getPackageName();
                if (!Utilities.appInstalled(MainScreen.this, newapp_packageName)) {
                    name_for_event = NewGamelist.get(10).getName_for_event();
                    showFirstNewGamePopUp(NewGamelist.get(10).getName(), NewGamelist.get(10).getContent(), NewGamelist.get(10).getIcon());
                }
            } else {
                name_for_event = NewGamelist.get(9).getName_for_event();
                showFirstNewGamePopUp(NewGamelist.get(9).getName(), NewGamelist.get(9).getContent(), NewGamelist.get(9).getIcon());
            }
        }

    }

    /**
     * Builds a light-themed dialog with the game's icon; only the positive button has a callback,
     * so the "later" button just dismisses it.
     */
    private void showFirstNewGamePopUp(String gameName, String gameDetails, int gameIcon) {
        new MaterialDialog.Builder(MainScreen.this)
                .title(getString(R.string.newgame) + " " + gameName + "!")
                .content(gameDetails + " " + getString(R.string.newgame_content))
                .positiveText(getString(R.string.yes))
                .negativeText(getString(R.string.later))
                .icon(ContextCompat.getDrawable(this, gameIcon))
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Bundle bundle = new Bundle();
                        // name_for_event and newapp_packageName are read when the button is
                        // pressed, taking the values showNewGamePopUp stored.
                        bundle.putString("GAME", name_for_event);
                        bundle.putString("LANGUAGE", language);
                        mFirebaseAnalytics.logEvent("NEW_GAME", bundle);
                        // open the store page
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The market: URI opens the store listing for the promoted package.
                        intent.setData(Uri.parse("market://details?id=" + newapp_packageName));
                        startActivity(intent);
                    }

                })
                .show();

    }

    /**
     * Update prompt; the positive button logs an analytics event with no parameters and opens this
     * app's own store listing.
     */
    void showNewVersionPopUp() {
        new MaterialDialog.Builder(MainScreen.this)
                .title(getString(R.string.newversion))
                .content(getString(R.string.newversion_content))
                .positiveText(R.string.update)
                .negativeText(getString(R.string.later))
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mFirebaseAnalytics.logEvent("ΕΝΗΜΕΡΩΣΗ", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.pelreza.triviaquiz2015"));
                        startActivity(intent);
                    }

                })
                .show();

    }


    @Override
    protected void onResume() {

        super.onResume();

        // Re-reads the sound preference so a change made on another screen applies on return, and
        // requests a fresh interstitial.
        readSound();
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Reapplies the language and re-inflates the layout so a language chosen elsewhere shows
        // when this screen restarts.
        readLanguage();
        setInterfaceLanguage();
        setContentView(R.layout.mainscreen);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (music != null) {
            // MusicManager counts starts and stops and begins playback only on the first unmatched
            // start.
            music.OnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (music != null) {
            // Each OnStop pairs with an OnStart; the music stops once the count returns to zero.
            music.OnStop();
        }
    }

    /**
     * Opens the database file that the helper's constructor copied into place.
     */
    public void createDb() {

        myDbHelper.openDataBase();
    }

    public void readLanguage() {
        SharedPreferences mySharedPreferences = getSharedPreferences(FILE, MODE_PRIVATE);
        // An empty string means no language was saved, so the device_language resource supplies
        // the code.
        language = mySharedPreferences.getString("language", "");
        if (language.equals("")) {
            language = getResources().getString(R.string.device_language);
        }
    }

    public void setInterfaceLanguage() {
        // Only these seven codes change the locale; any other code leaves the current
        // configuration unchanged.
        switch (language) {
            case "en":
                setLocale("en");
                break;
            case "el":
                setLocale("el");
                break;
            case "es":
                setLocale("es");
                break;
            case "de":
                setLocale("de");
                break;
            case "fr":
                setLocale("fr");
                break;
            case "in":
                setLocale("in");
                break;
            case "nl":
                setLocale("nl");
                break;
        }
    }

    /**
     * Sets the JVM default locale and updates the base context's resources with a configuration
     * carrying that locale, so later resource lookups and layout inflation use it.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

    }

    private void loadSounds() {
        // The pool is static and outlives the activity instance, so an earlier pool is released
        // before a new one replaces it.
        if (sp != null)
            sp.release();
        // Up to 7 simultaneous streams on the music stream; a quality argument of 0 is the
        // default.
        sp = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        soundContainer = new int[4];
        soundContainer[0] = sp.load(this, R.raw.click, 1);
    }

    /**
     * Requires loadSounds to have run, since sp and soundContainer are only set there; plays once
     * at near-full volume, priority 1, with no loop and at normal rate.
     */
    public static void buttonClickSound() {
        if (sound) {
            sp.play(soundContainer[0], 0.99f, 0.99f, 1, 0, 1.0f);
        }
    }


    public void readSound() {

        SharedPreferences sharedPreferences = getSharedPreferences(FILE, MODE_PRIVATE);
        sound = sharedPreferences.getBoolean("sound", true);
    }

    private void readScreenDimensions() {
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel size of the default display, kept in static fields.
        x = display.getWidth();
        y = display.getHeight();

    }

    private void readPlayed() {
        SharedPreferences sharedPreferences = getSharedPreferences(FILE, MODE_PRIVATE);
        // The count is stored under the "launch" key and defaults to 0 when absent.
        played = sharedPreferences.getInt("launch", 0);
    }

}
