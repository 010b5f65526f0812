package gamescreen

import android.view.View
import android.widget.Button
import com.pelreza.triviaquiz2015.GameScreenActivity

/** The answer index of a question whose time ran out. */
const val NO_ANSWER = -1

fun answerButtons(activity: GameScreenActivity) =
    listOf(activity.binding.buttonA, activity.binding.buttonB, activity.binding.buttonC, activity.binding.buttonD)

/**
 * Locks the question, stops its clock and counts it. The answer at index (A=0 .. D=3) that equals
 * Correct counts as right and scores 10 per level plus the seconds left; the sound of the outcome
 * plays when sound is on.
 */
fun closeQuestion(activity: GameScreenActivity, index: Int) {
    activity.isAnswerLocked = true
    activity.cancelTimer()
    activity.disableAnswerButtons()
    activity.questionsPlayed++
    val right = index == activity.questionRepository?.Correct
    if (right) {
        activity.answeredCorrect++
        activity.score += 10 * activity.gameLevel + activity.binding.tvTime.text.toString().toInt()
    }
    if (GameScreenActivity.soundEnabled) {
        GameScreenActivity.pool?.play(GameScreenActivity.soundContainer[if (right) 0 else 1], 0.99f, 0.99f, 1, 0, 1.0f)
    }
}

open class AnswerClickListener(private val activity: GameScreenActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isAnswerLocked) {
            return
        }
        closeQuestion(activity, index)
        activity.animateAnswerFeedback(v as Button)
    }
}

class AnswerAClickListener(activity: GameScreenActivity) : AnswerClickListener(activity, 0)

class AnswerBClickListener(activity: GameScreenActivity) : AnswerClickListener(activity, 1)

class AnswerCClickListener(activity: GameScreenActivity) : AnswerClickListener(activity, 2)

class AnswerDClickListener(activity: GameScreenActivity) : AnswerClickListener(activity, 3)
