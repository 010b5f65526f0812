/*
 * Shows a list of per-category scores, with the random-category score first, in the language
 * stored in the settings. attachBaseContext picks the language from the "settings" preferences or
 * the device_language string, and wraps the context in that locale before onCreate runs. onCreate
 * decrypts 30 stored scores from the "s2019" preferences into scoreHandler.scores. It then reads
 * category ids and localized names from the Categories table, pairs each with its decrypted score,
 * and hands the list to ScoreAdapter. onResume tries a silent Google games sign-in whenever
 * Utilities reports the device online, and passes the result to ScoreCallback.
 */
package com.pelreza.triviaquiz2015

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.database.Cursor
import android.database.SQLException
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.pelreza.Utils.Utilities

import java.util.ArrayList
import java.util.Locale

import listeners.OnlineScoreListener
import listeners.ScoreCallback

import score.ScoreStore

class ScoreScreen : Activity(){

    lateinit var scoreHandler : ScoreStore
    lateinit var mGoogleSignInClient: GoogleSignInClient
    var loaded = false

    //Database related
    var dbHelper : NewDatabaseHelper? = null

    var currentScore = 0
    var categories : ArrayList<ScoreEntry>? = null
    var categoryCursor : Cursor? = null
    val clientId = "YOUR_CLIENT_ID"
    val signInRequestCode = 9001
    val secondRequestCode = 9004
    var languageCode = "en"

    override fun attachBaseContext(newBase: Context) {
        var newContext = newBase

        // A missing preference is read as "none", and a null result also becomes "none", so the
        // fallback below covers both cases.
        languageCode = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "none") ?: "none"

        if(languageCode=="none") {
            languageCode = newBase.getString(R.string.device_language)
        }

        Log.d("Κουίζ","ScoreScreen => language: $languageCode")

        // Apply the chosen language to the base context
        val config: Configuration = newContext.resources.configuration
        // An empty code leaves the configuration untouched, so the activity keeps the base
        // context's locale.
        if (languageCode != "") {
            val locale = Locale(languageCode)
            // Locale.setDefault changes the default locale for the whole process, not just for
            // this activity's resources.
            Locale.setDefault(locale)
            // setLocale exists from API 24; older versions assign the deprecated locale field
            // instead.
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
        setContentView(R.layout.score)
        scoreHandler = ScoreStore(this)

        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        val onlineButton = findViewById<Button>(R.id.onlinescore)

        onlineButton.setOnClickListener(OnlineScoreListener(this))

        dbHelper = NewDatabaseHelper(this)

        // Load the stored encrypted scores, an encrypted "0" where none is stored
        val scorePrefs = scoreHandler.context.getSharedPreferences("s2019", Context.MODE_PRIVATE)
        // Slot i is read from the key 189 - 7*i, so slot 0 uses "189", slot 1 uses "182" and slot
        // 29 uses "-14". A missing key yields an encrypted "0", which decryptScore turns into 0.
        for (i in 0 until 30) {
            scoreHandler.scores[i] = scorePrefs.getString((189 - i * 7).toString(), AES.encryptString("0", "SECRETKEY"))
        }
        // Slot 0 holds the random-category score that is shown as the first row.
        currentScore  = decryptScore(scoreHandler.scores[0].toString())

        // A SQLException from opening the database is rethrown unchanged, so it propagates out of
        // onCreate.
        try {
            dbHelper!!.openDataBase()
        } catch (sqle: SQLException) {
            throw sqle
        }

        val listView = findViewById<ListView>(R.id.lv)
        val tempItems: ArrayList<ScoreEntry> = ArrayList<ScoreEntry>()

        var lang = languageCode
        // Column names follow the language codes, except that the code "in" is mapped to the
        // column "ind".
        if(lang=="in") lang = "ind"
        categoryCursor = dbHelper!!.rawQuery("SELECT _id, $lang FROM Categories", null)

        if (categoryCursor!= null) {

            categoryCursor!!.moveToFirst()

            // The range is inclusive, so a cursor with 5 rows gives 6 passes: i = 0 builds the
            // random-category row, and i = 1..5 read rows 0..4 through moveToPosition(i - 1).
            for (i in 0..categoryCursor!!.count) {

                val item = ScoreEntry()

                if(i==0){
                    item.categoryId = 0
                    item.categoryName = getString(R.string.randomcategories)
                    item.score = currentScore
                }

                else{
                    categoryCursor!!.moveToPosition(i-1)
                    item.categoryId = categoryCursor!!.getInt(0)
                    item.categoryName = categoryCursor!!.getString(1)

                    // The category id is used directly as the index into scores, and !! throws if
                    // that entry is null.
                    val encryptedScore = scoreHandler.scores[item.categoryId]!!
                    item.score = decryptScore(encryptedScore)
                    // Categories named "NA" are skipped after their score has been decoded, so
                    // they never appear in the list.
                    if(item.categoryName == "NA") {
                        continue
                    }
                }
                tempItems.add(item)
            }
            categoryCursor!!.close()
        }
        // The database is closed once the rows have been copied into ScoreEntry objects, because
        // the adapter only needs the list.
        dbHelper!!.close()

        categories = tempItems
        val adapter: ArrayAdapter<ScoreEntry> = ScoreAdapter(this, categories!!)

        listView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        if (Utilities.isOnline(this)) {
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this, ScoreCallback(this))
        }
    }

    /**
     * Inflates a new score_item view for every position without reusing convertView, then fills it
     * with the entry's category name and score.
     */
    class ScoreAdapter( context : Context?, val items : ArrayList<ScoreEntry>) : ArrayAdapter<ScoreEntry>(context!!, R.layout.score_item, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View{
            val layoutInflater  = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.score_item, null)

            val categoryView : TextView = view.findViewById(R.id.category_item)
            val scoreView : TextView = view.findViewById(R.id.score_item_tv)

            categoryView.text = items[position].categoryName
            scoreView.text = items[position].score.toString()

            return view
        }
    }

    class ScoreEntry {
        var categoryId = 0
        var score = 0
        var categoryName = ""
    }

    companion object {
        val startIndex = 0
        /**
         * Decrypts with AES.decryptString and parses the plaintext as a decimal Int;
         * Integer.parseInt throws NumberFormatException if the plaintext is not a number.
         */
        fun decryptScore(encryptedScore: String) : Int{
            val notEncryptedScore = AES.decryptString(encryptedScore, "SECRETKEY")
            val result = Integer.parseInt(notEncryptedScore)
            Log.d("Κουίζ","Decrypted Score: $result")
            return result
        }
    }
}
