package gamescreen

import com.pelreza.triviaquiz2015.GameScreenActivity
import com.pelreza.triviaquiz2015.R
import java.util.Timer
import java.util.TimerTask

/**
 * Shows the question that loadNextQuestion has just loaded, unlocks answering and starts the
 * countdown: tvTime shows the seconds left, and at 0 the question counts as a wrong answer.
 */
class LoadQuestionBlock(activity: GameScreenActivity) {
    init {
        val binding = activity.binding
        val repository = activity.questionRepository!!
        binding.textQuestion.text = repository.Question
        answerButtons(activity).forEachIndexed { i, button ->
            button.text = repository.result[i]
            button.setBackgroundResource(R.drawable.button_blue)
            button.isClickable = true
        }
        activity.isAnswerLocked = false
        binding.scoreTV.text = activity.score.toString()
        if (activity.gameMode == 1) {
            activity.setCategoryBanner()
        }

        activity.cancelTimer()
        var secondsLeft = activity.roundLimit
        binding.tvTime.text = secondsLeft.toString()
        val timer = Timer()
        activity.timer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    // Leaving the screen ends the game, so its countdown stops.
                    if (activity.isFinishing) {
                        activity.cancelTimer()
                    }
                    // A tick posted before the timer was cancelled finds another timer or none.
                    if (activity.timer === timer) {
                        secondsLeft--
                        binding.tvTime.text = secondsLeft.toString()
                        if (secondsLeft == 0) {
                            closeQuestion(activity, NO_ANSWER)
                            GameScreenActivity.flashCorrectButton(
                                activity, answerButtons(activity)[repository.Correct]
                            )
                        }
                    }
                }
            }
        }, 1000, 1000)
    }
}
