package app.prefs;

import android.content.Context;

public class EditorPrefs {
    public static void openPrefs(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        context.getSharedPreferences("hdphoto_editor_prf", 0);
    }
}
