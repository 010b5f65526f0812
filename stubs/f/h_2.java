/*
 * Stand-in for f.h_2, an obfuscated class whose library cannot be told from its callers. Its only
 * caller constructs it with an Activity (h_2(this) in an Activity) and uses nothing else, so it
 * does nothing.
 */
package f;

import android.app.Activity;

public class h_2 {

    public h_2(Activity activity) {
    }
}
