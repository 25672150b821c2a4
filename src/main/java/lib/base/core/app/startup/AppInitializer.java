/*
 * Stores the app language in shared preferences and applies it by setting the default Locale and
 * updating the context's resource configuration. init replays the stored choice at application
 * start, and saveLanguage both stores and applies a new pick.
 */
package lib.base.core.app.startup;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.prefs.EditorPrefs;

import file.types.Language;

import java.util.Locale;

public class AppInitializer {
    /**
     * Same file that EditorPrefs opens.
     */
    public static final String PREFS_NAME = "hdphoto_editor_prf";
    public static final String KEY_LANGUAGE = "language";

    /**
     * Opens the prefs and applies the language saved by the language dialog, when it is one of the
     * Language codes.
     */
    public static void init(Application application) {
        EditorPrefs.openPrefs(application);
        // The null default means no stored choice; Language.isSupported decides whether the value
        // is applied.
        String code = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        if (Language.isSupported(code)) {
            applyLanguage(application, code);
        }
    }

    public static void saveLanguage(Context context, String code) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).apply();
        applyLanguage(context, code);
    }

    public static void applyLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        // The current configuration is copied so that only its locale changes before
        // updateConfiguration writes it back to these resources.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
