/*
 * Main screen that hosts the document tabs in a ViewPager and sends the user's search text and
 * sort choice over the default EventBus, where the list fragments pick them up. The activity keeps
 * no list state of its own: every edit posts a DocSearchEvent with the whole current text, and
 * each sort pick posts a DocSortEvent carrying one entry of SORT_TYPES. It also asks for storage
 * read permission at start-up when that permission is not held.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import office.data.DocEvents;
import office.ui.MainPagerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: the four tabs of MainPagerAdapter, the search field and the sort control.
 */
public class PTCreXxMainActivity extends AppCompatActivity {
    /**
     * Same order as the ptcrexx_sort_types labels.
     */
    public static final String[] SORT_TYPES = {DocEvents.SORT_NAME_ASC, DocEvents.SORT_NAME_DESC,
            DocEvents.SORT_DATE_ASC, DocEvents.SORT_DATE_DESC, DocEvents.SORT_SIZE_ASC, DocEvents.SORT_SIZE_DESC};

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;
    public EditText searchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptcrexx_activity_main);
        viewPager = findViewById(R.id.ptcrexx_view_pager_main);
        tabLayout = findViewById(R.id.ptcrexx_tablayout_main);
        searchText = findViewById(R.id.ptcrexx_edt_search);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs, so the custom views are set after it
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets the custom view the adapter builds for its index; tabs and pages both come
        // from the same adapter, so their counts match.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts after every change, including when the field is cleared, so an empty
                // keyword is sent too.
                EventBus.getDefault().post(new DocEvents.DocSearchEvent(s.toString()));
            }
        });
        findViewById(R.id.ptcrexx_imv_sort).setOnClickListener(v -> showSortDialog());

        // Asks only when read permission is not yet granted; the screen is built either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    public void showSortDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ptcrexx_sort)
                .setItems(R.array.ptcrexx_sort_types, (dialog, which) ->
                        EventBus.getDefault().post(new DocEvents.DocSortEvent(SORT_TYPES[which])))
                .show();
    }
}
