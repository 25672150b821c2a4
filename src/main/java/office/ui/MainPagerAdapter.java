/*
 * Supplies a four-page pager with the all-file, recent-file, favorite and setting fragments, plus
 * custom tab views that pair an icon with a title. The icons array, the titles array, the getItem
 * cases and getCount all use the same index order, 0 to 3, so adding a page means extending all
 * four together.
 */
package office.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxAllFileFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxFavoriteFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxRecentFileFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxSettingFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Drawable ids indexed by tab position, in the same order as titles and getItem.
     */
    public int[] icons;
    public String[] titles;
    public Context context;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        icons = new int[]{R.drawable.ptcrexx_ic_all_file_tab, R.drawable.ptcrexx_ic_recent_file_tab, R.drawable.ptcrexx_ic_favorite_tab, R.drawable.ptcrexx_ic_setting_tab};
        // Resolved once at construction, so the tab labels keep the language that was active when
        // the adapter was built.
        titles = new String[]{context.getResources().getString(R.string.ptcrexx_txt_all_files), context.getResources().getString(R.string.ptcrexx_txt_recent_files), context.getResources().getString(R.string.chipo_txt_bookmark), context.getResources().getString(R.string.chipo_txt_setting)};
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new PTCreXxAllFileFragment();
            case 1:
                return new PTCreXxRecentFileFragment();
            case 2:
                return new PTCreXxFavoriteFragment();
            case 3:
                return new PTCreXxSettingFragment();
            default:
                return null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    /**
     * The position has to be 0 to 3; a larger value throws ArrayIndexOutOfBoundsException from
     * icons or titles.
     */
    public View getTabView(int position) {
        // Inflated without a parent, so the tab layout supplies the parameters once the view is
        // attached.
        View view = LayoutInflater.from(context).inflate(R.layout.ptcrexx_custom_icon_tablayout_main, null);
        ImageView imageView = view.findViewById(R.id.ptcrexx_icon);
        imageView.setImageResource(icons[position]);
        TextView title = view.findViewById(R.id.ptcrexx_title);
        title.setText(titles[position]);
        return view;
    }

    @Override
    public int getCount() {
        // Has to equal the lengths of icons and titles and the number of getItem cases.
        return 4;
    }
}
