/*
 * Keeps the starred document paths as one string set under a single preferences key. Each change
 * copies the current set, edits the copy and writes it back.
 */
package office.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The starred documents' paths, kept in shared preferences.
 */
public class FavoriteStore {
    public SharedPreferences prefs;

    public FavoriteStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("favorite_docs", Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one prefs object per file, so every store reads and writes the same
     * data.
     */
    public static FavoriteStore getInstance(Context context) {
        return new FavoriteStore(context);
    }

    public Set<String> getFavorites() {
        // Returns an empty set when nothing is stored yet.
        return prefs.getStringSet("paths", new HashSet<>());
    }

    public boolean isFavorite(String path) {
        return getFavorites().contains(path);
    }

    public void addFavorite(String path) {
        // The set that prefs hand out must not be changed in place
        Set<String> paths = new HashSet<>(getFavorites());
        // Adding a path that is already starred leaves the set as it was.
        paths.add(path);
        prefs.edit().putStringSet("paths", paths).apply();
    }

    /**
     * Removing a path that is not starred still writes back the unchanged set.
     */
    public void removeFavorite(String path) {
        Set<String> paths = new HashSet<>(getFavorites());
        paths.remove(path);
        prefs.edit().putStringSet("paths", paths).apply();
    }
}
