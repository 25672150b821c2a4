/*
 * Thin static helper that starts an activity for a result from the given activity.
 */
package lib.base.core.app.navigation;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
    /**
     * Starts the screen for a result; the request code comes back in onActivityResult.
     */
    public static void launch(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
