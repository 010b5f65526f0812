package gamescreen

import android.view.animation.Animation
import com.pelreza.triviaquiz2015.GameScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Ends a question once the correct button has flashed: a right answer brings the next question, a
 * wrong one or a timeout costs a life. Each question asked is either answered right or costs a
 * life, so one more wrong answer than lives lost (lives starts at 3) means the last was wrong.
 */
class AnswerAnimationListener(private val activity: GameScreenActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // A screen left during the feedback plays on no further.
        if (activity.isFinishing) {
            return
        }
        if (activity.questionsPlayed - activity.answeredCorrect > 3 - activity.lives) {
            activity.lostLife()
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                activity.loadNextQuestion()
                activity.awaitQuestionLoad()
            }
        }
    }
}
