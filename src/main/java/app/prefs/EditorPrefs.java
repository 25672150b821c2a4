/*
 * Opens a private shared preferences file under a fixed name; returns nothing.
 */
package app.prefs;

import android.content.Context;

public class EditorPrefs {
    public static void openPrefs(final Context context) {
        context.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE);
    }
}
