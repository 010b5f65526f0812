package score

import android.content.Context

/** The 30 encrypted score slots, indexed by category id. */
class ScoreStore(val context: Context) {
    val scores = arrayOfNulls<String>(30)
}
