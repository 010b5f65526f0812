/*
 * Runs the settings screen, where the player cycles through seven interface languages and switches
 * sound effects and music on or off, saving each choice in the "settings" SharedPreferences file.
 * onCreate reads the stored language, sound and music values, builds the SoundPool, sets the
 * toggles to match, then applies the locale and flag image. clicked sends each tap either to a
 * step around the language ring or to a toggle. The sound flag, pool and sample ids are static, so
 * buttonClickSound and buttonClickSlide can be called without an instance, but only after
 * loadSounds has filled them.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.Locale;

public class Settings extends Activity{

    /**
     * Name of the preferences file that holds the keys "language", "sound" and "music".
     */
    public static final String FILE="settings";
    private boolean music=true;
    private ToggleButton toggleSound, toggleMusic;
    /**
     * Static so the static play methods can read it; readSound reloads it from preferences on each
     * onCreate.
     */
    private static boolean sound=true;
    private String language="en";
    /**
     * Index 1..7 in the language ring: 1 en, 2 el, 3 es, 4 de, 5 in, 6 fr, 7 nl, matching the
     * order used by nextPressed and backPressed.
     */
    private int position=1;
    ImageView languageImageview;

    //sound - Sound Pool
    public static SoundPool sp;
    /**
     * Sample ids returned by SoundPool.load: slot 0 is the click, slot 1 the slide; loadSounds
     * fills only these two.
     */
    public static int[] soundContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        //sound
        toggleSound=(ToggleButton)findViewById(R.id.toggleSound);
        toggleMusic=(ToggleButton)findViewById(R.id.toggleMusic);

        //language
        languageImageview=(ImageView)findViewById(R.id.languageIV);

        // Must run before setInterfaceLanguage and setLanguageImageview, since both branch on the
        // language field it sets.
        readLanguage();

        readSound();
        readMusic();
        // Has to run before any tap plays a sound, because the play methods use sp and
        // soundContainer directly.
        loadSounds();  //loads the constructed sound pool
        setToggleSound(sound);
        setToggleMusic(music);

        setInterfaceLanguage();
        // Also sets position from the language code; for a code outside the seven, position stays
        // 1 and the image keeps its layout default.
        setLanguageImageview();
    }

    public void clicked(View v){
        // Branches on the tapped view's id; an id not listed here does nothing.
        switch (v.getId()) {

            case R.id.buttonBackLanguage:        //language buttons
                buttonClickSound();
                backPressed();
                break;
            case R.id.buttonNextLanguage:
                buttonClickSound();
                nextPressed();
                break;
            // Tapping the flag itself steps forward, the same as the next arrow.
            case R.id.languageIV:
                buttonClickSound();
                nextPressed();
                break;

            case R.id.toggleMusic:            //toggle music pressed
                // The slide sound plays before the flag flips, so it checks the old value:
                // switching sound off still plays the slide once, switching it on plays nothing.
                buttonClickSlide();
                musicPressed();
                break;
            case R.id.toggleSound:            //toggle sound pressed
                buttonClickSlide();
                soundPressed();
                break;
        }
    }



    /**
     * Steps one place forward in the ring and saves the new code, wrapping from 7 back to 1; e.g.
     * position 3 (es) becomes 4 and "de" is written. A position outside 1..7 matches no branch and
     * changes nothing.
     */
    public void nextPressed()
    {
        if (position==1) {
            position++;
            languageImageview.setImageResource(R.drawable.greek);
            languageImageview.setContentDescription("Greek");
            writeLanguage("el");
        }else if (position==2) {

            position++;
            languageImageview.setImageResource(R.drawable.spanish);
            languageImageview.setContentDescription("Spanish");
            writeLanguage("es");
        }
        else if (position==3) {
            position++;
            languageImageview.setImageResource(R.drawable.german);
            languageImageview.setContentDescription("German");
            writeLanguage("de");
        }
        else if (position==4) {
            position++;
            languageImageview.setImageResource(R.drawable.indonesia);
            languageImageview.setContentDescription("Indonesian");
            writeLanguage("in");
        }
        else if (position==5) {
            position++;
            languageImageview.setImageResource(R.drawable.french);
            languageImageview.setContentDescription("French");
            writeLanguage("fr");
        }
        else if (position==6) {
            position++;
            languageImageview.setImageResource(R.drawable.dutch);
            languageImageview.setContentDescription("Dutch");
            writeLanguage("nl");
        }
        else if (position==7)
        {
            // Wraps around: after Dutch comes English again.
            position=1;
            languageImageview.setImageResource(R.drawable.english);
            languageImageview.setContentDescription("English");
            writeLanguage("en");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music pauses when the screen stops and resumes in onResume; both calls are skipped while
        // the shared player is null.
        if(MainScreen.music!=null)
            MainScreen.music.OnStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(MainScreen.music!=null)
            MainScreen.music.OnStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    ////////////////////////////////////////////////////////////language / write & read
    void writeLanguage(String s)
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString("language",s);
        // commit writes synchronously, so the code is stored before the method returns; the locale
        // itself is applied only in onCreate.
        editor.commit();
    }
    public void readLanguage()
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // An empty string marks that no choice has been saved yet, so the device_language resource
        // string is used instead.
        language=sharedPref.getString("language","");   //first execution on the device returns "", so use getResources().getString(R.string.device_language)
        if (language.equals("")) {
            language = getResources().getString(R.string.device_language);
        }
    }
    /**
     * Maps a language code to its flag, description and ring position; a code outside the seven
     * leaves all three unchanged.
     */
    public void setLanguageImageview()
    {
        if (language.equals("en"))
        {
            languageImageview.setImageResource(R.drawable.english);
            languageImageview.setContentDescription("English");
            position=1;
        }
        if (language.equals("el"))
        {
            languageImageview.setImageResource(R.drawable.greek);
            languageImageview.setContentDescription("Greek");
            position=2;
        }
        if (language.equals("es"))
        {
            languageImageview.setImageResource(R.drawable.spanish);
            languageImageview.setContentDescription("Spanish");
            position=3;
        }
        if (language.equals("de"))
        {
            languageImageview.setImageResource(R.drawable.german);
            languageImageview.setContentDescription("German");
            position=4;
        }
        if (language.equals("in"))
        {
            languageImageview.setImageResource(R.drawable.indonesia);
            languageImageview.setContentDescription("Indonesian");
            position=5;
        }
        if (language.equals("fr"))
        {
            languageImageview.setImageResource(R.drawable.french);
            languageImageview.setContentDescription("French");
            position=6;
        }
        if (language.equals("nl"))
        {
            languageImageview.setImageResource(R.drawable.dutch);
            languageImageview.setContentDescription("Dutch");
            position=7;
        }

    }
    /**
     * Only the seven known codes call setLocale; any other value leaves the current configuration
     * as it is.
     */
    public void setInterfaceLanguage()
    {
        if (language.equals("en")) {
            setLocale("en");
        }else  if (language.equals("el")) {
            setLocale("el");
        }else  if (language.equals("es")) {
            setLocale("es");
        }else  if (language.equals("de")) {
            setLocale("de");
        }else  if (language.equals("in")) {
            setLocale("in");
        }else  if (language.equals("fr")) {
            setLocale("fr");
        }else  if (language.equals("nl")) {
            setLocale("nl");
        }

    }
    //e.g. setLocale("en");// for English
    public void setLocale(String lang) {
        // Changes both the JVM default locale and the base context's resource configuration, so
        // later resource lookups use lang.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }
    /**
     * Steps one place backward and saves the new code, wrapping from 1 to 7; e.g. position 2 (el)
     * becomes 1 and "en" is written.
     */
    public void backPressed()
    {
        if (position==1) {
            position=7;
            languageImageview.setImageResource(R.drawable.dutch);
            languageImageview.setContentDescription("Dutch");
            writeLanguage("nl");
        }else if (position==2) {

            position--;
            languageImageview.setImageResource(R.drawable.english);
            languageImageview.setContentDescription("English");
            writeLanguage("en");
        }
        else if (position==3) {
            position--;
            languageImageview.setImageResource(R.drawable.greek);
            languageImageview.setContentDescription("Greek");
            writeLanguage("el");
        }
        else if (position==4) {
            position--;
            languageImageview.setImageResource(R.drawable.spanish);
            languageImageview.setContentDescription("Spanish");
            writeLanguage("es");
        }
        else if (position==5) {
            position--;
            languageImageview.setImageResource(R.drawable.german);
            languageImageview.setContentDescription("German");
            writeLanguage("de");
        }
        else if (position==6) {
            position--;
            languageImageview.setImageResource(R.drawable.indonesia);
            languageImageview.setContentDescription("Indonesian");
            writeLanguage("in");
        }
        else if (position==7)
        {
            position--;
            languageImageview.setImageResource(R.drawable.french);
            languageImageview.setContentDescription("French");
            writeLanguage("fr");
        }

    }

    /////////////////////////////////////////////////////////////////
    //////////////////////////// sound / write & read
    //////////////////////////////////////////////////////////////////
    void writeSound(boolean s)
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean("sound",s);
        editor.commit();
    }
    void writeMusic(boolean m)
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean("music",m);
        editor.commit();
    }

    /**
     * Flips the shared flag and saves it; the static play methods see the new value at once
     * because they read the same field.
     */
    public void soundPressed()
    {
        if (sound)
        {
            sound=false;
        }
        else
        {
            sound=true;
        }
        writeSound(sound);
    }
    /**
     * Flips the flag, tells the shared music player to stop or start, then saves the new value.
     */
    public void musicPressed()
    {
        if (music)
        {
            music=false;
            MainScreen.music.disableMusic();
        }
        else
        {
            music=true;
            MainScreen.music.enableMusic();
        }
        writeMusic(music);
    }
    public void readSound()
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Defaults to true, so sound effects are on when nothing has been saved yet.
        sound=sharedPref.getBoolean("sound",true);
    }
    public void readMusic()
    {
        SharedPreferences sharedPref= getSharedPreferences(FILE, Context.MODE_PRIVATE);
        music=sharedPref.getBoolean("music",true);
    }
    private void setToggleSound(boolean b)
    {
        toggleSound.setChecked(b);
    }
    private void setToggleMusic(boolean b)
    {
        toggleMusic.setChecked(b);
    }
    ////////////////////////////////////////////////////////////////////
    //////////////////////// SOUND
    ////////////////////////////////////////////////////////////////////
    //Loading Sounds to soundContainer
    private void loadSounds()
    {

        //loading the sounds into the Sound Pool - always before playing a sound
        if (sp != null)
            sp.release();
        // Any earlier pool is released first so that reopening the screen does not keep an old
        // one; this pool allows up to 7 streams at once on the music stream.
        sp = new SoundPool(7, AudioManager.STREAM_MUSIC,0);
        soundContainer = new int[4];  //ids of the loaded sounds

        // Each load returns the sample id that play needs later; loading runs in the background,
        // so a play right after it may be silent.
        soundContainer[0] = sp.load(this, R.raw.click,1);
        soundContainer[1] = sp.load(this, R.raw.slide,1);
    }

    //Method to be called just above in the beginning of any onClick method. Here, the buttonClick sound is added
    // Usage e.g. Settings.buttonClickSound();
    public static void buttonClickSound()
    {
        //if the sound boolean is true then..
        if (sound)
        {
            //playing with the sound pool
            sp.play(soundContainer[0], 0.99f, 0.99f, 1, 0, 1.0f);
        }
    }

    /**
     * Same as buttonClickSound but plays the slide sample in slot 1, at nearly full volume on both
     * channels, without looping and at normal speed.
     */
    public static void buttonClickSlide()
    {
        //if the sound boolean is true then..
        if (sound)
        {
            //playing with the sound pool
            sp.play(soundContainer[1], 0.99f, 0.99f, 1, 0, 1.0f);
        }
    }
}
