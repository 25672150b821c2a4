/*
 * Robolectric tests that drive PTCreXxMainActivity against a media store built by TestDocs. They
 * check the document tabs, the recent and bookmark lists, the row menu, the long-press sheet and
 * sorting. setUp makes AsyncTask work run inline, so lists are filled by the time start returns;
 * one test swaps in a queue instead to control when that work runs. Small helpers open rows, menus
 * and dialogs and confirm them, idling the main looper so posted UI work finishes before the
 * assertions.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader;

import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.fragment;
import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.idle;
import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.names;
import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxMainActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxAllFileFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxBottomSheetDialogFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxFavoriteFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxRecentFileFragment;

import office.store.FavoriteStore;
import office.ui.FileListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DocumentListsTest {
    /**
     * Prefix of the FileProvider URIs that open and share intents are expected to carry for files
     * in the test store.
     */
    public static final String AUTHORITY = "content://cyneza.officeword.documentreader.offlineviewer.docxreader.fileprovider/external/";
    public TestDocs.MediaProvider media;
    public String report;

    @Before
    public void setUp() throws Exception {
        // Background loads run on the calling thread, so the lists are filled before a test
        // asserts on them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        media = TestDocs.mediaStore();
        // The arguments are name, size in bytes and modified time in seconds. add returns the file
        // path, which is kept for the report checks. The .xlsx row is there to be filtered out.
        report = media.add("report.docx", 3000, 1_700_000_000);
        media.add("Notes.doc", 1000, 1_700_300_000);
        media.add("sheet.xlsx", 500, 1_700_400_000);
    }

    public static PTCreXxMainActivity start() {
        // Each call builds a fresh activity; the restart checks rely on preferences outliving it.
        return Robolectric.buildActivity(PTCreXxMainActivity.class).setup().get();
    }

    public static View row(PTCreXxAllFileFragment all, int position) {
        return rows(all.recyclerView).get(position);
    }

    public static Intent sharedBy(PTCreXxMainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button's handler run before the caller asserts.
        idle();
    }

    public static void menu(PTCreXxAllFileFragment all, int position, int action) {
        // Opens the row's popup first, so the adapter's popupWindow holds the menu being clicked.
        row(all, position).findViewById(R.id.ptcrexx_imv_menu_popup).performClick();
        all.adapter.popupWindow.getContentView().findViewById(action).performClick();
    }

    @Test
    public void allFilesListsWordDocumentsAndReloadsOnSwipe() throws Exception {
        PTCreXxAllFileFragment all = fragment(start(), PTCreXxAllFileFragment.class);
        assertEquals(Arrays.asList("report.docx", "Notes.doc"), names(all.recyclerView));
        // The row text joins the formatted date with the size, where 3000 bytes shows as 3.0 kB.
        assertEquals("14/11/2023 | 3.0 kB", ((TextView) row(all, 0).findViewById(R.id.ptcrexx_tv_date)).getText().toString());
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.ptcrexx_imv_star).getVisibility());

        media.rows.clear();
        media.add("letter.doc", 10, 1_700_000_000);
        // The refresh listener is read from the layout's field to trigger a reload the way a swipe
        // would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(all.refreshLayout, "mListener").onRefresh();
        assertEquals(Collections.singletonList("letter.doc"), names(all.recyclerView));

        media.rows.clear();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(all.refreshLayout, "mListener").onRefresh();
        // With the store empty, the test idles before checking that the empty view and its message
        // are shown.
        idle();
        assertEquals(View.VISIBLE, all.emptyLayout.getVisibility());
        assertEquals("No Word documents found", all.emptyFileText.getText().toString());
    }

    @Test
    public void tappingRowOpensDocumentThroughFileProvider() {
        PTCreXxMainActivity main = start();
        row(fragment(main, PTCreXxAllFileFragment.class), 0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(AUTHORITY + "report.docx"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openedDocumentsTopRecentTabAcrossRestart() {
        PTCreXxMainActivity main = start();
        row(fragment(main, PTCreXxAllFileFragment.class), 1).performClick();
        // Advancing the clock gives the two opens different times, so the newest-first order is
        // fixed and report.docx comes first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(fragment(main, PTCreXxAllFileFragment.class), 0).performClick();

        // A new activity reads the recent list back from preferences.
        PTCreXxRecentFileFragment recent = fragment(start(), PTCreXxRecentFileFragment.class);
        assertEquals(Arrays.asList("report.docx", "Notes.doc"), names(recent.recyclerView));
    }

    @Test
    public void starAddsAndRemovesBookmarkKeptAcrossRestart() {
        PTCreXxMainActivity main = start();
        // Selecting the page and idling lets the pager create the bookmarks fragment.
        main.viewPager.setCurrentItem(1);
        idle();
        PTCreXxFavoriteFragment bookmarks = fragment(main, PTCreXxFavoriteFragment.class);
        assertEquals("No bookmarks yet: tap a document's star to add it", bookmarks.emptyTextView.getText().toString());

        PTCreXxAllFileFragment all = fragment(main, PTCreXxAllFileFragment.class);
        row(all, 1).findViewById(R.id.ptcrexx_imv_star).performClick();
        // Starring row 1, Notes.doc, shows it in the open bookmarks list without a restart.
        assertEquals(Collections.singletonList("Notes.doc"), names(bookmarks.fileRecyclerView));

        PTCreXxMainActivity restarted = start();
        restarted.viewPager.setCurrentItem(1);
        idle();
        assertEquals(Collections.singletonList("Notes.doc"), names(fragment(restarted, PTCreXxFavoriteFragment.class).fileRecyclerView));

        // A second tap on the same star removes the bookmark.
        row(all, 1).findViewById(R.id.ptcrexx_imv_star).performClick();
        assertEquals(Collections.emptyList(), names(bookmarks.fileRecyclerView));
    }

    @Test
    public void rowMenuSharesRenamesAndDeletes() {
        PTCreXxMainActivity main = start();
        PTCreXxAllFileFragment all = fragment(main, PTCreXxAllFileFragment.class);

        menu(all, 0, R.id.ptcrexx_share);
        assertEquals(Uri.parse(AUTHORITY + "report.docx"), sharedBy(main).getParcelableExtra(Intent.EXTRA_STREAM));

        menu(all, 0, R.id.ptcrexx_rename);
        EditText name = (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The field shows the name without its extension.
        assertEquals("report", name.getText().toString());
        // A single space trims to empty, so the rename is refused and the file stays.
        name.setText(" ");
        confirm();
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(report).exists());

        menu(all, 0, R.id.ptcrexx_rename);
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("summary");
        confirm();
        assertFalse(new File(report).exists());
        // The kept extension turns summary into summary.docx, which replaces report.docx in the
        // list.
        assertEquals(Arrays.asList("summary.docx", "Notes.doc"), names(all.recyclerView));

        row(all, 1).findViewById(R.id.ptcrexx_imv_menu_popup).performClick();
        // The popup opened on row 1 is kept so it can be checked after that row is deleted.
        PopupWindow stale = all.adapter.popupWindow;
        menu(all, 1, R.id.ptcrexx_delete);
        confirm();
        assertEquals(Collections.singletonList("summary.docx"), names(all.recyclerView));
        // Three rows went in, including sheet.xlsx; deleting Notes.doc leaves summary.docx and
        // sheet.xlsx.
        assertEquals(2, media.rows.size());

        // The menu opened on the deleted last row no longer acts.
        stale.getContentView().findViewById(R.id.ptcrexx_share).performClick();
        stale.getContentView().findViewById(R.id.ptcrexx_rename).performClick();
        stale.getContentView().findViewById(R.id.ptcrexx_delete).performClick();
        assertEquals(Collections.singletonList("summary.docx"), names(all.recyclerView));
    }

    @Test
    public void documentWithUnknownSizeStillSortsAndGetsItsStar() {
        PTCreXxMainActivity main = start();
        PTCreXxAllFileFragment all = fragment(main, PTCreXxAllFileFragment.class);
        // report.docx is first before sorting, and its size becomes null.
        all.filteredDocs.get(0).setLength(null);
        main.findViewById(R.id.ptcrexx_imv_sort).performClick();
        // Row 5 of the sort dialog is SORT_SIZE_DESC, which puts the known size 1000 before the
        // null size.
        dialog().getListView().performItemClick(null, 5, 5);
        assertEquals(Arrays.asList("Notes.doc", "report.docx"), names(all.recyclerView));

        // A fresh holder bound to position 1, now report.docx, checks that the star acts on the
        // bound document.
        FileListAdapter.FileViewHolder holder = all.adapter.onCreateViewHolder(all.recyclerView, 0);
        all.adapter.onBindViewHolder(holder, 1);
        holder.starIcon.performClick();
        assertTrue(FavoriteStore.getInstance(main).isFavorite(report));
    }

    @Test
    public void reloadsInFlightChangeShownListsOnMainThreadEvenAfterScreenCloses() {
        ActivityController<PTCreXxMainActivity> controller = Robolectric.buildActivity(PTCreXxMainActivity.class).setup();
        PTCreXxMainActivity main = controller.get();
        main.viewPager.setCurrentItem(1);
        idle();
        PTCreXxFavoriteFragment bookmarks = fragment(main, PTCreXxFavoriteFragment.class);
        PTCreXxAllFileFragment all = fragment(main, PTCreXxAllFileFragment.class);
        ArrayList<Runnable> background = new ArrayList<>();
        // From here on, background work is queued so the test decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        row(all, 1).findViewById(R.id.ptcrexx_imv_star).performClick();
        background.forEach(Runnable::run);
        // Running the background part alone does not change the list; the result reaches the
        // adapter only after the main looper runs.
        assertEquals(0, bookmarks.adapter.getItemCount());
        idle();
        assertEquals(1, bookmarks.adapter.getItemCount());

        background.clear();
        media.rows.clear();
        row(all, 1).findViewById(R.id.ptcrexx_imv_star).performClick();
        // The screen is destroyed while the reload is still queued, and the test then checks that
        // the list still shows the empty message.
        controller.pause().stop().destroy();
        background.forEach(Runnable::run);
        idle();
        assertEquals("No Word documents found", all.emptyFileText.getText().toString());
    }

    @Test
    public void bookmarkRowShareIconSharesFile() {
        PTCreXxMainActivity main = start();
        row(fragment(main, PTCreXxAllFileFragment.class), 0).findViewById(R.id.ptcrexx_imv_star).performClick();
        // Page 2 is selected before reading the bookmarks fragment's rows.
        main.viewPager.setCurrentItem(2);
        idle();
        rows(fragment(main, PTCreXxFavoriteFragment.class).fileRecyclerView).get(0).findViewById(R.id.ptcrexx_imv_share_favorite).performClick();
        assertEquals(Uri.parse(AUTHORITY + "report.docx"), sharedBy(main).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressOpensSheetWithTheFileActions() {
        PTCreXxMainActivity main = start();
        // A long press on row 1, Notes.doc, opens the bottom sheet for that file.
        row(fragment(main, PTCreXxAllFileFragment.class), 1).performLongClick();
        idle();
        PTCreXxBottomSheetDialogFragment sheet = fragment(main, PTCreXxBottomSheetDialogFragment.class);
        sheet.requireView().findViewById(R.id.ptcrexx_share).performClick();
        assertEquals(Uri.parse(AUTHORITY + "Notes.doc"), sharedBy(main).getParcelableExtra(Intent.EXTRA_STREAM));

        row(fragment(main, PTCreXxAllFileFragment.class), 1).performLongClick();
        idle();
        fragment(main, PTCreXxBottomSheetDialogFragment.class).requireView().findViewById(R.id.ptcrexx_delete).performClick();
        confirm();
        // After delete and confirm, only report.docx remains in the list.
        assertEquals(Collections.singletonList("report.docx"), names(fragment(main, PTCreXxAllFileFragment.class).recyclerView));
    }
}
