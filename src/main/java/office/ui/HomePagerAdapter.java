/*
 * Supplies a two-page pager made of an all-file fragment and a recent-file fragment, creating a
 * new fragment whenever the pager asks for a page. It also builds custom tab views whose labels
 * come from titles, which uses the same index order as getItem.
 */
package office.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxAllFileFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxRecentFileFragment;

public class HomePagerAdapter extends FragmentPagerAdapter
{

    public String[] titles;
    public Context context;
    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Resolved once from resources, so a later locale change needs a new adapter to show new
        // labels.
        titles = new String[]{
                context.getResources().getString(R.string.ptcrexx_txt_all_files),
                context.getResources().getString(R.string.ptcrexx_txt_recent_files)
        };
    }

    @Override
    public int getCount()
    {
        // Has to match the getItem cases and the titles length; for example, position 0 maps to
        // all files in both.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i)
        {
            case 1: return new PTCreXxRecentFileFragment();
            case 0: return new PTCreXxAllFileFragment();
            default: return null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The base class returns null, so tab labels come only from getTabView.
        return super.getPageTitle(position);
    }

    public View getTabView(int position) {
        // Inflated without a parent, so root layout params are dropped; the caller attaches the
        // view to a tab.
        View view = LayoutInflater.from(context).inflate(R.layout.ptcrexx_custom_icon_tablayout_home, null);
        TextView title = view.findViewById(R.id.ptcrexx_tv_tab_name);
        title.setText(titles[position]);
        return view;
    }
}
