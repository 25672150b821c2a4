/*
 * Shared test helpers. MediaProvider stands in for the media store: it keeps its rows in a list
 * and writes matching files to external storage. mediaStore grants read permission, resets
 * FileProvider's cache and registers the provider. The view helpers find a fragment, drain the
 * main looper, and lay out a RecyclerView to read its rows. Tests call mediaStore first, then add
 * files, and only then build activities, whose loaders query the provider.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers: documents on the test's external storage, and the host's MediaStore files table,
 * which a test registers as a small provider that filters its rows by the selection arguments.
 */
public class TestDocs {
    /**
     * Each provider row is an Object[] in this column order. query only works with projections
     * made from these four names.
     */
    public static final List<String> COLUMNS = Arrays.asList("_id", "_data", "date_modified", "_size");

    public static class MediaProvider extends ContentProvider {
        public final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                for (String arg : args) {
                    // the arguments are LIKE patterns such as %.docx
                    if (((String) row[1]).endsWith(arg.substring(1))) {
                        Object[] values = new Object[projection.length];
                        for (int i = 0; i < projection.length; i++) {
                            // Each projected column name is mapped to its position in COLUMNS, so
                            // the cursor's columns come back in the order the caller asked for.
                            values[i] = row[COLUMNS.indexOf(projection[i])];
                        }
                        cursor.addRow(values);
                    }
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // A row is deleted only when its path equals args[0]. The result is the number of rows
            // removed.
            rows.removeIf(row -> row[1].equals(args[0]));
            return before - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Each row whose path equals args[0] gets the new _data path. The result is always 1,
            // whatever the number of matches.
            rows.stream().filter(row -> row[1].equals(args[0])).forEach(row -> row[1] = values.getAsString("_data"));
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        /**
         * Writes a file of this size to external storage and adds its row.
         */
        public String add(String name, int size, long modifiedSeconds) throws IOException {
            // Files go in the root of external storage, so a name of plain.docx becomes
            // <storage>/plain.docx.
            File file = new File(Environment.getExternalStorageDirectory(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes size zero bytes, so the file's length equals the size column.
                out.write(new byte[size]);
            }
            // File times are in milliseconds, so the seconds are scaled: 1_700_000_000 becomes
            // 1_700_000_000_000.
            file.setLastModified(modifiedSeconds * 1000);
            // The id counts up from 1 in the order files are added. The date stays in seconds, as
            // in the media store's date_modified, and size is boxed as a long.
            rows.add(new Object[]{(long) rows.size() + 1, file.getPath(), modifiedSeconds, (long) size});
            return file.getPath();
        }
    }

    /**
     * Also grants the storage permission, and clears the roots that FileProvider keeps from the
     * test before, whose storage folder is gone.
     */
    public static MediaProvider mediaStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // sCache is a private static field, so reflection is used to empty it.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The authority is "media", the media store's authority, so the app's media store queries
        // reach this provider.
        return Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
    }

    /**
     * Only the activity's top-level support fragments are searched, and the first one of the type
     * is returned. If none matches, an AssertionError naming the type fails the test.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void idle() {
        // Runs the tasks already due on the paused main looper. Delayed tasks wait until the clock
        // is moved forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out and returns its rows.
     */
    public static List<View> rows(RecyclerView list) {
        // Drains posted work first, so adapter updates are applied before layout.
        idle();
        // Uses a fixed 480 by 2000 pixel layout. Only rows that fit in that height become
        // children, so a long list gives only its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.ptcrexx_tv_name)).getText().toString());
        }
        return names;
    }
}
