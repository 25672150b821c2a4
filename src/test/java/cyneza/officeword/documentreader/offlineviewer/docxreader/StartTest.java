/*
 * End-to-end tests from the user's side. setUp fills a fake media store with three Word files and
 * one JPEG. The first test follows the splash Start button to the main screen, prints its tabs and
 * file rows, and checks the tab titles and file names. The second types searches into the main
 * screen's search box and picks each of the six sort options, checking the All Files list each
 * time. AsyncTask work is forced to run inline, so the file list has loaded before any assertion.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader;

import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.names;
import static cyneza.officeword.documentreader.offlineviewer.docxreader.TestDocs.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxMainActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxSplashActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxAllFileFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, as a user sees it: README's start command runs this class and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    public TestDocs.MediaProvider media;

    @Before
    public void setUp() throws Exception {
        // AsyncTask jobs run synchronously on the calling thread instead of a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        media = TestDocs.mediaStore();
        // Sizes are in bytes and dates in epoch seconds. From newest to oldest the order is Notes,
        // budget, report. photo.jpg is expected to stay out of every list.
        media.add("report.docx", 3000, 1_700_000_000);
        media.add("Notes.doc", 1000, 1_700_300_000);
        media.add("budget.docx", 2000, 1_700_200_000);
        media.add("photo.jpg", 500, 1_700_400_000);
    }

    @Test
    public void startLeadsFromSplashToMainScreenWithFourTabs() {
        PTCreXxSplashActivity splash = Robolectric.buildActivity(PTCreXxSplashActivity.class).setup().get();
        splash.findViewById(R.id.ptcrexx_btn_start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PTCreXxMainActivity.class.getName(), next.getComponent().getClassName());
        // Start opens the main activity and also finishes the splash.
        assertTrue(splash.isFinishing());

        // The main activity is built from the intent the splash started.
        PTCreXxMainActivity main = Robolectric.buildActivity(PTCreXxMainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.ptcrexx_tablayout_main);
        StringBuilder screen = new StringBuilder("Main screen tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab titles are kept in each tab's custom view, under ptcrexx_title.
            screen.append(" [").append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ptcrexx_title)).getText()).append(']');
        }
        screen.append("\nOpen tab: ").append(((TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.ptcrexx_title)).getText());
        for (View row : rows(TestDocs.fragment(main, PTCreXxAllFileFragment.class).recyclerView)) {
            screen.append("\n  ").append(((TextView) row.findViewById(R.id.ptcrexx_tv_name)).getText())
                    .append("  ").append(((TextView) row.findViewById(R.id.ptcrexx_tv_date)).getText());
        }
        System.out.println(screen);
        // Only the first line, the tab titles, is compared. The rows are checked by name on the
        // next line.
        assertEquals("Main screen tabs: [All Files] [Recent] [Bookmarks] [Settings]", screen.toString().split("\n")[0]);
        // With no sort picked, the rows keep the order the provider added them (report, Notes,
        // budget), with photo.jpg left out.
        assertEquals(Arrays.asList("report.docx", "Notes.doc", "budget.docx"), names(TestDocs.fragment(main, PTCreXxAllFileFragment.class).recyclerView));
    }

    @Test
    public void searchAndSortFromMainScreenReachTheOpenList() {
        PTCreXxMainActivity main = Robolectric.buildActivity(PTCreXxMainActivity.class).setup().get();
        RecyclerView list = TestDocs.fragment(main, PTCreXxAllFileFragment.class).recyclerView;

        // The search ignores case, so NOTE matches Notes.doc.
        main.searchText.setText("NOTE");
        assertEquals(Arrays.asList("Notes.doc"), names(list));
        main.searchText.setText("zzz");
        assertEquals("No document matches zzz", TestDocs.fragment(main, PTCreXxAllFileFragment.class).emptyFileText.getText().toString());
        // Clearing the search brings all three files back before the sort checks.
        main.searchText.setText("");

        // Row which is the list expected after picking sort option which. Options 0 and 1 sort by
        // name ascending and descending, ignoring case, since plain ordering would put capital-N
        // Notes before budget. Options 2 and 3 sort by size, largest first (3000, 2000, 1000) and
        // then smallest first. Option 4 sorts by date newest first, then option 5 oldest first.
        String[][] orders = {
                {"budget.docx", "Notes.doc", "report.docx"}, {"report.docx", "Notes.doc", "budget.docx"},
                {"report.docx", "budget.docx", "Notes.doc"}, {"Notes.doc", "budget.docx", "report.docx"},
                {"Notes.doc", "budget.docx", "report.docx"}, {"report.docx", "budget.docx", "Notes.doc"}};
        for (int which = 0; which < 6; which++) {
            // Each pass opens the sort dialog again, and getLatestDialog returns the one just
            // shown.
            main.findViewById(R.id.ptcrexx_imv_sort).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, which, which);
            assertEquals("order " + which, Arrays.asList(orders[which]), names(list));
        }
    }
}
