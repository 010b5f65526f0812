package rater

import android.content.Context
import com.pelreza.Utils.Utilities

/** The rate dialog's settings: days to wait after the first launch and its share of the screen. */
class AppRater(val mContext: Context) {
    var width = 0
    var height = 0
    val daysUntilPrompt = 3
    val percentageWidth = 80
    val percentageHeight = 60
}

object AppRaterUtils {
    /** The rate dialog is only offered online. */
    fun canShowDialog(context: Context) = Utilities.isOnline(context)
}
