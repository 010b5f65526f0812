/* Stand-in for Fabric's Fabric (not served): with() takes the kits and does nothing else. */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
