/*
 * Builds PTCreXxDocDataType lists from two sources: a MediaStore files query filtered by
 * extension, and path lists kept in preferences (recently opened paths here, starred paths in
 * FavoriteStore). Saved paths go through addIfExists, so entries whose files are gone drop out of
 * the result but are not removed from storage. Instances hold only the application context and are
 * cheap to create.
 */
package office.data;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;

import file.types.FileType;

import office.store.FavoriteStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Finds the documents on the device (MediaStore), and keeps the recently opened ones.
 */
public class DocFileManager {
    public Context context;
    public SharedPreferences recentPrefs;

    public DocFileManager(Context context) {
        // The application context is kept so a manager never holds on to an activity.
        this.context = context.getApplicationContext();
        recentPrefs = this.context.getSharedPreferences("recent_docs", Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one prefs object per file, so every manager shares the recent list.
     */
    public static DocFileManager getInstance(Context context) {
        return new DocFileManager(context);
    }

    /**
     * The documents of the FileType with this ordinal that the files table at uri holds.
     */
    public ArrayList<PTCreXxDocDataType> queryFiles(Uri uri, int fileType) {
        ArrayList<PTCreXxDocDataType> docs = new ArrayList<>();
        String[] extensions;
        // Only FileType.WORD is handled; any other ordinal returns an empty list without running a
        // query.
        if (fileType == FileType.WORD.ordinal()) {
            extensions = new String[]{"%.doc", "%.docx"};
        } else {
            return docs;
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.SIZE};
        // The two LIKE patterns match paths ending in .doc or .docx, so a row such as sheet.xlsx
        // is left out.
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, extensions, null)) {
            // A null cursor gives an empty list rather than an error.
            while (cursor != null && cursor.moveToNext()) {
                PTCreXxDocDataType doc = new PTCreXxDocDataType();
                doc.setPath(cursor.getString(1));
                doc.setName(new File(doc.getPath()).getName());
                // DATE_MODIFIED is in seconds; multiplying by 1000 gives the milliseconds that
                // File.lastModified uses, e.g. 1_700_000_000 becomes 1_700_000_000_000.
                doc.setLastModified(cursor.getLong(2) * 1000);
                doc.setLength(cursor.getLong(3));
                doc.setUri(ContentUris.withAppendedId(uri, cursor.getLong(0)));
                docs.add(doc);
            }
        }
        return docs;
    }

    /**
     * Recorded by FileUtils.openFile.
     */
    public void addRecent(String path) {
        // Keyed by path, so opening the same document again only moves its time forward instead of
        // adding a second entry.
        recentPrefs.edit().putLong(path, System.currentTimeMillis()).apply();
    }

    /**
     * The recently opened documents that still exist, newest first.
     */
    public ArrayList<PTCreXxDocDataType> getDocs() {
        ArrayList<Map.Entry<String, ?>> entries = new ArrayList<>(recentPrefs.getAll().entrySet());
        // Every value is a Long written by addRecent. Comparing b to a puts the larger time first,
        // so times 2000 and 1000 list the 2000 path first.
        entries.sort((a, b) -> Long.compare((Long) b.getValue(), (Long) a.getValue()));
        ArrayList<PTCreXxDocDataType> docs = new ArrayList<>();
        for (Map.Entry<String, ?> entry : entries) {
            addIfExists(docs, entry.getKey());
        }
        return docs;
    }

    /**
     * The starred documents that still exist.
     */
    public ArrayList<PTCreXxDocDataType> getFavoriteDocs() {
        ArrayList<PTCreXxDocDataType> docs = new ArrayList<>();
        for (String path : FavoriteStore.getInstance(context).getFavorites()) {
            addIfExists(docs, path);
        }
        return docs;
    }

    public final void addIfExists(ArrayList<PTCreXxDocDataType> docs, String path) {
        File file = new File(path);
        if (file.exists()) {
            PTCreXxDocDataType doc = new PTCreXxDocDataType();
            doc.setPath(path);
            doc.setName(file.getName());
            doc.setLastModified(file.lastModified());
            doc.setLength(file.length());
            docs.add(doc);
        }
    }
}
