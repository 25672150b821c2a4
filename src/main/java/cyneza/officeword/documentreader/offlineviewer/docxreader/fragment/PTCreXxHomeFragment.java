/*
 * Presents the home screen with two custom tabs that swap an all-files list and a recent-files
 * list in a frame, plus a TabLayout paired with a ViewPager. initViews, run from onViewCreated,
 * finds the views and builds both list fragments once. It then shows the all-files list, wires the
 * tab clicks and sets up the pager. Each tab click restyles the two labels and replaces the
 * frame's content through the activity's fragment manager.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import office.ui.HomePagerAdapter;

public class PTCreXxHomeFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    public RelativeLayout allFileTab, recentFileTab;
    /**
     * Created once per view and reused on every tab switch, so switching back shows the same
     * instance rather than a new one.
     */
    public PTCreXxAllFileFragment allFileFragment;
    public PTCreXxRecentFileFragment recentFileFragment;
    public TextView allFileLabel, recentLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ptcrexx_fragment_home, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.ptcrexx_tablayout_home);
        viewPager = view.findViewById(R.id.ptcrexx_view_pager_home);

        allFileTab = view.findViewById(R.id.ptcrexx_rl_all_file);
        recentFileTab = view.findViewById(R.id.ptcrexx_rl_recent_file);
        allFileLabel = view.findViewById(R.id.ptcrexx_tv_all_file);
        recentLabel = view.findViewById(R.id.ptcrexx_tv_recent);

        allFileFragment = new PTCreXxAllFileFragment();
        recentFileFragment = new PTCreXxRecentFileFragment();
        // All files is the starting tab; only the fragment is swapped here, with no label
        // restyling.
        showFragment(allFileFragment);

        allFileTab.setOnClickListener(v -> {
            showAllFileTab();
        });

        recentFileTab.setOnClickListener(v -> {
            showRecentTab();
        });

        initTabLayout();
    }

    public final void showFragment(Fragment fragment) {
        // The activity's fragment manager is used, not this fragment's child manager. commit
        // schedules the replace to run later on the main thread, and replace removes whatever
        // fragment is in the frame first.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ptcrexx_frame_home, fragment);
        fragmentTransaction.commit();
    }

    //Show all file tab
    public final void showAllFileTab() {
        allFileLabel.setBackgroundResource(R.drawable.ptcrexx_bg_tab_selected);
        // A resource id of 0 clears the background, so only the selected label stays highlighted.
        recentLabel.setBackgroundResource(0);
        allFileLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptcrexx_white));
        recentLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptcrexx_black));
        showFragment(allFileFragment);
    }

    //Show recent tab
    public final void showRecentTab() {
        showFragment(recentFileFragment);
        recentLabel.setBackgroundResource(R.drawable.ptcrexx_bg_tab_selected);
        allFileLabel.setBackgroundResource(0);
        recentLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptcrexx_white));
        allFileLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.ptcrexx_black));
    }


    // Tab layout
    public final void initTabLayout() {
        // Pager setup is skipped when the inflated layout has no tab layout, so viewPager is only
        // used when one exists.
        if (tabLayout != null) {
            pagerAdapter = new HomePagerAdapter(requireActivity().getSupportFragmentManager(), requireContext());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Each tab gets the adapter's custom view for its index, after setupWithViewPager
                // has created one tab per page.
                tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

}
