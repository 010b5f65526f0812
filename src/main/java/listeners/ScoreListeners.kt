/*
 * Connects the score screen to the online leaderboard. ScoreCallback records whether the silent
 * sign-in succeeded. OnlineScoreListener combines that flag with the last signed-in account to
 * either submit and show the score or start an interactive sign-in.
 */
package listeners

import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelreza.triviaquiz2015.ScoreScreen

const val LEADERBOARD_ID = "YOUR_LEADERBOARD_ID"

/**
 * Signed in: submits the best score to the leaderboard and opens it. Otherwise starts the sign-in.
 */
class OnlineScoreListener(private val activity: ScoreScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        // Both conditions are needed, since loaded may be false and the account may still be null.
        // If either fails, the sign-in screen opens with signInRequestCode.
        if (activity.loaded && account != null) {
            val leaderboards = Games.getLeaderboardsClient(activity, account)
            // submitScore takes a long, hence the conversion, and its result is not waited for
            // before the leaderboard is requested.
            leaderboards.submitScore(LEADERBOARD_ID, activity.currentScore.toLong())
            leaderboards.getLeaderboardIntent(LEADERBOARD_ID)
                .addOnSuccessListener { activity.startActivityForResult(it, activity.secondRequestCode) }
        } else {
            activity.startActivityForResult(activity.mGoogleSignInClient.signInIntent, activity.signInRequestCode)
        }
    }
}

/** The outcome of ScoreScreen's silent sign-in. */
class ScoreCallback(private val activity: ScoreScreen) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        activity.loaded = task.isSuccessful
    }
}
