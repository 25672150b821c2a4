/*
 * Groups the document-list actions: comparators and in-place sorts by name, date and size; opening
 * a document through a FileProvider URI; sharing; renaming and deleting behind a dialog; and
 * sending mail. Rename and delete change the file first. Only on success do they update the
 * MediaStore row matched by the old path and post a DocEvents event. start turns a missing handler
 * app into a toast.
 */
package office.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;

import office.data.DocEvents;
import office.data.DocFileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * File actions of the document lists, and their six sort orders.
 */
public class FileUtils {
    /**
     * Case-insensitive, so Notes.doc sorts before report.docx even though capital letters come
     * first in plain string order.
     */
    public static final Comparator<PTCreXxDocDataType> BY_NAME = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
    public static final Comparator<PTCreXxDocDataType> BY_DATE = Comparator.comparing(PTCreXxDocDataType::getLastModified);
    /**
     * Sizes may be null. nullsFirst puts them at the start, and reversed in sortBySizeDesc puts
     * them at the end, so 1000 and null sorted descending give 1000, then null.
     */
    public static final Comparator<PTCreXxDocDataType> BY_SIZE = Comparator.comparing(PTCreXxDocDataType::getLength, Comparator.nullsFirst(Comparator.naturalOrder()));

    public static void sortByNameAsc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_NAME);
    }

    public static void sortByNameDesc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_NAME.reversed());
    }

    public static void sortByDateAsc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_DATE);
    }

    public static void sortByDateDesc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_DATE.reversed());
    }

    public static void sortBySizeAsc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_SIZE);
    }

    public static void sortBySizeDesc(ArrayList<PTCreXxDocDataType> docs) {
        docs.sort(BY_SIZE.reversed());
    }

    public static String formatDate(Long lastModified) {
        // Creates a new formatter on each call, in day/month/year order with the current default
        // locale.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(lastModified));
    }

    /**
     * Opens the document with a viewing app and records it as recent.
     */
    public static void openFile(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only a .docx ending gets the Open XML type; every other path, .doc included, is sent as
        // application/msword.
        intent.setDataAndType(uri, path.endsWith(".docx")
                ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The document is recorded as recent before the viewer starts, so it is listed even when
        // no app can open it.
        DocFileManager.getInstance(activity).addRecent(path);
        start(activity, intent);
    }

    public static void shareFile(Context context, Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is taken from the provider that owns the URI.
        intent.setType(context.getContentResolver().getType(contentUri));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.ptcrexx_share_with)));
    }

    /**
     * Asks for the new name; the extension stays.
     */
    public static void renameFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension starts at the last dot, but a dot at index 0 counts as none. For example,
        // report.docx gives .docx and the field shows report, archive.tar.gz keeps .gz, and
        // .profile is edited whole.
        String extension = dot > 0 ? name.substring(dot) : "";
        EditText input = new EditText(context);
        input.setText(name.substring(0, name.length() - extension.length()));
        new AlertDialog.Builder(context)
                .setTitle(R.string.ptcrexx_rename)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String newName = input.getText().toString().trim();
                    // Input is trimmed first, so a blank name such as a single space is refused
                    // with a toast and the file is left alone.
                    if (newName.isEmpty()) {
                        Toast.makeText(context, R.string.ptcrexx_name_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File renamed = new File(file.getParent(), newName + extension);
                    // When renameTo fails, nothing else happens: there is no MediaStore update and
                    // no event.
                    if (file.renameTo(renamed)) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.DATA, renamed.getPath());
                        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, renamed.getName());
                        // The row is found by its old path and given the new path and display
                        // name, so later MediaStore queries see the renamed file.
                        context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values,
                                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path});
                        EventBus.getDefault().post(new DocEvents.DocRenameEvent());
                    }
                })
                .show();
    }

    /**
     * Deletes the document and its MediaStore row once the user confirms.
     */
    public static void deleteFile(Context context, String path) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.ptcrexx_delete_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.ptcrexx_delete, (dialog, which) -> {
                    // The MediaStore row removal and the event follow only a successful delete.
                    if (new File(path).delete()) {
                        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path});
                        EventBus.getDefault().post(new DocEvents.DocDeletedEvent());
                    }
                })
                .show();
    }

    public static void sendEmail(Activity activity, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(activity, intent);
    }

    public static void start(Activity activity, Intent intent) {
        // Shows a toast instead of failing when no installed app handles the intent.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.ptcrexx_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
