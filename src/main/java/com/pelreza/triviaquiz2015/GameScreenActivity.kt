/*
 * Runs one quiz game screen: it builds the view binding by hand, reads the chosen category from
 * the launching intent, and loads questions from the database on an IO coroutine before handing
 * off to the main thread to show them. loadNextQuestion picks a difficulty from the correct-answer
 * count and retries until it gets a question not yet in questionsPlayedList, with a fallback once
 * too many repeats occur. Answer buttons get external click listeners; wrong answers go through
 * lostLife, which hides a heart and loads the next question, or opens GameOver behind an
 * interstitial ad when no lives remain. Sound ids and the SoundPool sit in the companion object,
 * so every instance and the GameOver screen share them.
 */
package com.pelreza.triviaquiz2015

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdView
import gamescreen.AnswerAClickListener
import gamescreen.AnswerBClickListener
import gamescreen.AnswerCClickListener
import gamescreen.AnswerDClickListener
import gamescreen.AnswerAnimationListener
import gamescreen.LoadQuestionBlock
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdConfigLoader
import ads.InterstitialAdManager

class GameScreenActivity : Activity() {

    /**
     * 0 means a fixed category; onCreate switches it to 1 (random category per question) when the
     * category id is 0.
     */
    var gameMode = DEFAULT_VALUE
    var language = "en"
    var gameLevel = 1
    var maxRounds = 21
    var lives = 3
    var score = 0
    var bonusCount = DEFAULT_VALUE
    var timer: Timer? = null
    var answeredCorrect = DEFAULT_VALUE
    var questionsPlayed = DEFAULT_VALUE
    val roundLimit = 10
    var isAnswerLocked = false
    var allQuestionsUsed = false
    /**
     * Holds the ids of questions already shown this round; the entry -1 is seeded in onCreate and
     * again after a reset.
     */
    lateinit var questionsPlayedList: ArrayList<Int?>

    // διαφημίσεις
    lateinit var interstitial: InterstitialAdManager

    // binding
    lateinit var binding: GameScreenBinding

    // αποθηκευμενα δεδομενα
    var played = DEFAULT_VALUE
    /**
     * Set from the intent in onCreate, and overwritten on every question in random-category mode,
     * where it is also sent to GameOver.
     */
    lateinit var categoryName: String
    var categoryId = DEFAULT_VALUE
    /**
     * Its _id field doubles as a flag: -1 means no fresh question is held, any other value is the
     * last question fetched.
     */
    var questionRepository: NewDatabaseHelper? = null

    /**
     * Compares against exact counts, so the lives values 3→2→1→0 each hide a different heart;
     * reaching 0 ends the game instead of loading another question.
     */
    fun lostLife() {
        lives--
        if (lives == 2) {
            binding.heart3.visibility = View.INVISIBLE
            // The database work runs on IO, and awaitQuestionLoad then moves to the main thread to
            // show the result.
            CoroutineScope(Dispatchers.IO).launch {
                loadNextQuestion()
                awaitQuestionLoad()
            }
        }
        if (lives == 1) {
            binding.heart2.visibility = View.INVISIBLE
            CoroutineScope(Dispatchers.IO).launch {
                loadNextQuestion()
                awaitQuestionLoad()
            }
        }
        if (lives == 0) {
            binding.heart1.visibility = View.INVISIBLE
            val intent = Intent(this, GameOver::class.java).apply {
                putExtra("score", score)
                putExtra("questionsPlayed", questionsPlayed)
                putExtra("answeredCorrect", answeredCorrect)
                putExtra("Category_id", categoryId)
                putExtra("Category", categoryName)
                putExtra("Mode", gameMode)
            }
            // interstitial is assigned in onResume, which has already run by the time a button tap
            // can take a life.
            interstitial.showAndStart(intent)
            finish()
        }
    }

    /**
     * Builds LoadQuestionBlock on the main thread because it is handed the activity and runs after
     * loadNextQuestion has filled the repository's current question.
     */
    suspend fun awaitQuestionLoad() {
        withContext(Dispatchers.Main) {
            LoadQuestionBlock(activity = this@GameScreenActivity)
        }
    }

    /**
     * Blocking database work, called only from IO coroutines. Order matters: category first
     * (random mode), then level, then the retry loop, then the exhausted-pool fallback.
     */
    fun loadNextQuestion() {
        questionRepository?.openDataBase()
        if (gameMode == 1) {
            categoryName = "NA"
            // Keeps drawing a random category row until its name in the current language column is
            // not "NA".
            while (categoryName == "NA") {
                val curCategory = questionRepository?.let {
                    // The language code "in" is stored under the column name "ind"; other codes
                    // name their column directly.
                    val langColumn = if (language == "in") "ind" else language
                    it.rawQuery(
                        "SELECT _id,$langColumn FROM Categories " +
                                "ORDER BY Random() LIMIT 1", null
                    )
                }
                if (curCategory != null) {
                    curCategory.moveToFirst()
                    categoryName = curCategory.getString(1)
                    categoryId = curCategory.getInt(0)
                    curCategory.close()
                }
            }
        }
        // Ranges overlap at 40, so the last matching test wins: 9 correct keeps the current level,
        // 15 gives 2, 25 gives 3, 40 gives 4 and then 5.
        if (answeredCorrect in 10..20) {
            gameLevel = 2
        }
        if (answeredCorrect in 21..28) {
            gameLevel = 3
        }
        if (answeredCorrect in 29..40) {
            gameLevel = 4
        }
        if (answeredCorrect >= 40) {
            gameLevel = 5
        }
        var attempts = 0
        while (true) {
            Log.d(
                "Κουίζ",
                "GameScreenActivity => questionID: ${questionRepository?._id}"
            )
            // On the first pass after a question was accepted the id is -1, so the check is
            // skipped and a new question is fetched below.
            val questionID = questionRepository?._id
            if (questionID == null || questionID != -1) {
                if (!questionsPlayedList.contains(questionRepository?._id)) {
                    Log.d(
                        "Κουίζ",
                        "GameScreenActivity => Η ερώτηση δεν έχει παιχτεί ξανά σε αυτό το γύρο."
                    )
                    // Accepting the question records its id and resets _id to -1, so the next call
                    // starts by fetching.
                    questionsPlayedList.add(questionRepository?._id ?: 0)
                    questionRepository?._id = -1
                    break
                }
                Log.d(
                    "Κουίζ",
                    "GameScreenActivity => Η ερώτηση έχει παιχτεί ξανά, φορτώνω άλλη..."
                )
            }
            // συσκέυης ζητάει ερώτηση
            if (attempts >= 20 || allQuestionsUsed) {
                // Stops after 20 fetches, or immediately once the pool has been marked exhausted,
                // since repeats are then allowed.
                break
            }
            attempts++
            questionRepository?.getQuestion(categoryId, gameLevel, language)
        }
        // Twenty fetches that all returned played ids mark the pool as used up; the list is
        // emptied and reseeded with -1 so tracking starts over.
        if (attempts == 20 && questionRepository?._id != -1) {
            allQuestionsUsed = true
            questionsPlayedList.clear()
            questionsPlayedList.add(-1)
        }
        if (allQuestionsUsed) {
            // With the pool exhausted, each question comes from a random level from 1 to 5 and is
            // taken even if it was seen before.
            gameLevel = (1..5).random()
            Log.d("Κουίζ", "GameScreenActivity => Random gameLevel: $gameLevel")
            questionRepository?.getQuestion(categoryId, gameLevel, language)
            questionsPlayedList.add(questionRepository?._id ?: 0)
        }
        Log.d(
            "Κουίζ",
            "GameScreenActivity => Question: ${questionRepository?.Question} "
        )
        Log.d(
            "Κουίζ",
            "GameScreenActivity => Correct Answer: ${questionRepository?.Correct} "
        )
        Log.d("Κουίζ", "GameScreenActivity => List: $questionsPlayedList")
    }

    /**
     * Runs before onCreate, so language is already set when loadNextQuestion builds its queries. A
     * stored "language" setting wins; "none" falls back to the device_language string resource.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("settings", MODE_PRIVATE)
        language = prefs.getString("language", "none") ?: "none"
        if (language == "none") {
            language = newBase.getString(R.string.device_language)
        }
        // Publishes the chosen code for other screens through MainScreenActivity's holder.
        MainScreenActivity.LanguageHolder.language = language
        Log.d("Κουίζ", "ExitScreen => language: $language")
        val config = newBase.resources.configuration
        var wrappedContext: Context = newBase
        if (language.isNotEmpty()) {
            // Sets both the JVM default locale and the context configuration, so resources and
            // formatting follow the chosen language.
            val locale = Locale(language)
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale)
            } else {
                config.locale = locale
            }
            wrappedContext = newBase.createConfigurationContext(config)
        }
        super.attachBaseContext(ContextWrapper(wrappedContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up one by one instead of through a generated binding, and missingView
        // turns any absent required view into an exception naming its resource.
        val view = layoutInflater.inflate(R.layout.activity_game_screen, null, false)

        // Σφάλμα όταν λείπει ένα απαραίτητο view του layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        ViewBindings.findChildViewById<AdView>(view, R.id.adView) ?: missingView(R.id.adView)
        val buttonA = ViewBindings.findChildViewById<Button>(view, R.id.button_a) ?: missingView(R.id.button_a)
        val buttonB = ViewBindings.findChildViewById<Button>(view, R.id.button_b) ?: missingView(R.id.button_b)
        val buttonC = ViewBindings.findChildViewById<Button>(view, R.id.button_c) ?: missingView(R.id.button_c)
        val buttonD = ViewBindings.findChildViewById<Button>(view, R.id.button_d) ?: missingView(R.id.button_d)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_row_a) ?: missingView(R.id.button_row_a)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_row_b) ?: missingView(R.id.button_row_b)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.frameLayout) ?: missingView(R.id.frameLayout)
        val heart1 = ViewBindings.findChildViewById<ImageView>(view, R.id.heart1) ?: missingView(R.id.heart1)
        val heart2 = ViewBindings.findChildViewById<ImageView>(view, R.id.heart2) ?: missingView(R.id.heart2)
        val heart3 = ViewBindings.findChildViewById<ImageView>(view, R.id.heart3) ?: missingView(R.id.heart3)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.hearts) ?: missingView(R.id.hearts)
        val imageCategory = ViewBindings.findChildViewById<ImageView>(view, R.id.image_category)
            ?: missingView(R.id.image_category)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.score)
        val scoreTV = ViewBindings.findChildViewById<TextView>(view, R.id.scoreTV) ?: missingView(R.id.scoreTV)
        val textQuestion = ViewBindings.findChildViewById<TextView>(view, R.id.text_question)
            ?: missingView(R.id.text_question)
        // The inflated root must be a LinearLayout; the cast throws otherwise.
        val rootLayout = view as LinearLayout
        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time) ?: missingView(R.id.tv_time)
        binding = GameScreenBinding(
            rootLayout, buttonA, buttonB, buttonC, buttonD,
            heart1, heart2, heart3, imageCategory,
            scoreTV, textQuestion, tvTime
        )
        setContentView(rootLayout)
        questionsPlayedList = ArrayList<Int?>()

        // Για τη φόρτωση της διαφήμισης
        val preferences = getSharedPreferences("settings", MODE_PRIVATE)
        // The stored "launch" count is passed to the interstitial manager in onResume as
        // gamesPlayed.
        played = preferences.getInt("launch", DEFAULT_VALUE)
        Log.d("Κουίζ", "GameScreenActivity => played = $played")
        val bundle = intent.extras
        if (bundle != null) {
            // Without a bundle the random-categories label and id 0 are used, which selects
            // random-category mode below.
            categoryName = bundle.getString("Category").toString()
            categoryId = bundle.getInt("Category_id")
        } else {
            categoryName = getString(R.string.randomcategories)
            categoryId = DEFAULT_VALUE
        }
        Log.d(
            "Κουίζ",
            "GameScreenActivity => categoryName: $categoryName  categoryId: $categoryId"
        )
        soundEnabled = getSharedPreferences("settings", MODE_PRIVATE)
            .getBoolean("sound", true)
        if (soundEnabled) {
            // Any pool left by an earlier instance is released before a new one replaces it, since
            // the pool lives in the companion object.
            pool?.release()
            // Up to 7 simultaneous streams; slots 0, 1 and 2 hold the correct, wrong and
            // high-score sounds.
            pool = SoundPool(7, AudioManager.STREAM_MUSIC, 0)
            soundContainer = IntArray(3)
            soundContainer[0] = pool!!
                .load(this, R.raw.correct, 1)
            soundContainer[1] = pool!!
                .load(this, R.raw.wrong, 1)
            soundContainer[2] = pool!!
                .load(this, R.raw.highscore, 1)
        }
        questionRepository = NewDatabaseHelper(this)
        // Starts with no fresh question, and seeds the played list with that -1 entry.
        questionRepository?._id = -1
        questionsPlayedList.add(questionRepository?._id)
        // Category id 0 means random categories, so no banner is set; any other id picks its
        // banner.
        if (categoryId == 0) {
            gameMode = 1
            Log.d("Κουίζ", "GameScreenActivity => Random Category Mode ")
        } else {
            setCategoryBanner()
        }
        // The first question is loaded right away; answer listeners are attached after the load
        // has been started.
        CoroutineScope(Dispatchers.IO).launch {
            loadNextQuestion()
            awaitQuestionLoad()
        }
        binding.buttonA.setOnClickListener(AnswerAClickListener(this))
        binding.buttonB.setOnClickListener(AnswerBClickListener(this))
        binding.buttonC.setOnClickListener(AnswerCClickListener(this))
        binding.buttonD.setOnClickListener(AnswerDClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // The ad setup runs on every resume, so a new interstitial manager replaces the previous
        // one each time; it shows an ad about every second game.
        AdConfigLoader(this).load()

        interstitial = InterstitialAdManager(this)
        interstitial.gamesPlayed = played
        interstitial.frequency = 2
        interstitial.load()
    }

    /**
     * Turning off isClickable on all four buttons stops further taps while an answer is being
     * resolved.
     */
    fun disableAnswerButtons() {
        binding.buttonA.isClickable = false
        binding.buttonB.isClickable = false
        binding.buttonC.isClickable = false
        binding.buttonD.isClickable = false
    }

    fun setCategoryBanner() {
        // Ids 0 and 13 share the animals banner; ids not listed, such as 7 or 15, leave the banner
        // unchanged.
        when (categoryId) {
            0, 13 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_animals)
            1 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_history)
            2 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_geography)
            3 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_theater)
            4 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_science)
            5 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_religion)
            6 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_arts)
            8 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_technology)
            9 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_food)
            10 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_music)
            11 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_entertainment)
            12 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_sports)
            14 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_politics)
            16 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_space)
            17 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_mythology)
            18 -> binding.imageCategory.setBackgroundResource(R.drawable.banner_language)
        }
    }

    /**
     * Blinks the tapped button orange, fading 300 ms per pass with 4 reverse repeats (5 passes,
     * about 1.5 s), then shows the result.
     */
    fun animateAnswerFeedback(b: Button) {
        val animation: Animation = AlphaAnimation(1f, 0f)
        animation.duration = 300
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = 4
        animation.repeatMode = Animation.REVERSE
        b.setBackgroundResource(R.drawable.button_orange)
        b.animation = animation
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {}
            override fun onAnimationEnd(anim: Animation) {
                // Correct is the index of the right answer, 0 to 3 for A to D. The tapped button
                // is first set red; if it was the right one, flashCorrectButton then turns it
                // green.
                if (questionRepository?.Correct == 0) {
                    b.setBackgroundResource(R.drawable.button_red)
                    flashCorrectButton(this@GameScreenActivity, binding.buttonA)
                }
                if (questionRepository?.Correct == 1) {
                    b.setBackgroundResource(R.drawable.button_red)
                    flashCorrectButton(this@GameScreenActivity, binding.buttonB)
                }
                if (questionRepository?.Correct == 2) {
                    b.setBackgroundResource(R.drawable.button_red)
                    flashCorrectButton(this@GameScreenActivity, binding.buttonC)
                }
                if (questionRepository?.Correct == 3) {
                    b.setBackgroundResource(R.drawable.button_red)
                    flashCorrectButton(this@GameScreenActivity, binding.buttonD)
                }
            }

            override fun onAnimationRepeat(anim: Animation) {}
        })
        b.startAnimation(animation)
    }

    /**
     * Cancelling, purging and then clearing the reference makes later calls no-ops until a new
     * timer is assigned.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    /**
     * Leaving the screen ends the game: the activity finishes on stop, so returning starts a new
     * game instead of resuming this one.
     */
    override fun onStop() {
        super.onStop()
        this.finish()
    }

    /**
     * Sound state is static, so GameOver can play the high-score sound after this activity has
     * finished.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        // ήχοι σωστής/λάθος
        var soundEnabled = true
        /**
         * Assigned only in onCreate when sound is enabled, so reading it before that point would
         * throw.
         */
        lateinit var soundContainer: IntArray
        var pool: SoundPool? = null

        /** Plays the highscore sound (slot 2) when sound is on; GameOver calls it on a new best. */
        @JvmStatic
        fun highscoreSound() {
            if (soundEnabled) {
                // Plays slot 2 at 0.99 volume on both channels, priority 1, no loop, at normal
                // speed.
                pool?.play(soundContainer[2], 0.99f, 0.99f, 1, 0, 1.0f)
            }
        }

        /**
         * Marks the right answer green and blinks it in 200 ms passes with 10 reverse repeats (11
         * passes, about 2.2 s); AnswerAnimationListener takes over once the blinking ends.
         */
        fun flashCorrectButton(activity: GameScreenActivity, answerButton: Button) {
            val animation: Animation = AlphaAnimation(1f, 0f)
            animation.duration = 200
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = 10
            animation.repeatMode = Animation.REVERSE
            answerButton.animation = animation
            answerButton.setBackgroundResource(R.drawable.button_green)
            animation.setAnimationListener(AnswerAnimationListener(activity))
            answerButton.startAnimation(animation)
        }
    }
}
