/*
 * Shows the user's favorite documents in a list and keeps it in step with document events. A
 * FavoriteLoadTask reads the favorites from DocFileManager off the main thread. On completion it
 * copies them into allDocs, the full set, and favoriteDocs, the list the adapter draws. Delete,
 * star and rename events start a fresh load, search events rebuild favoriteDocs from allDocs, and
 * sort events reorder favoriteDocs in place. Events arrive only between onStart and onStop, while
 * the fragment is registered on the default EventBus.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;
import cyneza.officeword.documentreader.offlineviewer.docxreader.views.PTCreXxLinearLayoutManagerWrapper;

import file.types.FileCategory;

import office.ui.FileListAdapter;
import office.util.FileUtils;

import office.data.DocFileManager;
import office.data.DocEvents;
import office.data.DocEvents.DeviceDocStaredEvent;
import office.data.DocEvents.DocDeletedEvent;
import office.data.DocEvents.DocRenameEvent;
import office.data.DocEvents.DocSearchEvent;
import office.data.DocEvents.DocSortEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PTCreXxFavoriteFragment extends Fragment implements FileListAdapter.OnFileSelectedListener {

    //View components
    public TextView emptyTextView;
    /**
     * Shown when there is nothing to list; emptyTextView then carries either the no-favorites text
     * or the search-miss text.
     */
    public LinearLayout emptyLayout;
    public RecyclerView fileRecyclerView;

    //Adapter
    public FileListAdapter adapter;

    //List data type
    public ArrayList<PTCreXxDocDataType> allDocs = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is only cleared, filled or sorted in place, never
     * reassigned; allDocs is the unfiltered source that searches read from.
     */
    public ArrayList<PTCreXxDocDataType> favoriteDocs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before any view exists, so the same adapter is reattached in initViews
        // each time the view is rebuilt.
        adapter = new FileListAdapter(requireContext(), FileCategory.favoriteLabel, favoriteDocs, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ptcrexx_fragment_favorite, container, false);
    }


    //Event when delete doc
    @Subscribe
    public void onDeleteEvent(DocDeletedEvent deletedEvent) {
        // Each event starts a new task because an AsyncTask can be executed only once; its result
        // replaces both lists wholesale.
        FavoriteLoadTask favoriteLoadTask = new FavoriteLoadTask();
        favoriteLoadTask.execute();
    }

    //Event when a doc is starred
    @Subscribe
    public void onDeviceDocStaredEvent(DeviceDocStaredEvent docStaredEvent) {
        FavoriteLoadTask favoriteLoadTask = new FavoriteLoadTask();
        favoriteLoadTask.execute();
    }

    //Event when doc rename
    @Subscribe
    public void onDocRenameEvent(DocRenameEvent docRenameEvent) {
        FavoriteLoadTask favoriteLoadTask = new FavoriteLoadTask();
        favoriteLoadTask.execute();
    }

    @Subscribe
    public void onSearchEvent(DocSearchEvent docSearchEvent) {
        filterByKeyword(docSearchEvent.keyword);
    }

    @Subscribe
    public void onSortEvent(DocSortEvent sortEvent) {
        // Only the shown list is reordered; allDocs keeps load order, which a later search starts
        // from. An unknown sort type changes nothing but still refreshes the adapter.
        if (sortEvent.sortType.equals(DocEvents.SORT_NAME_ASC)) {
            FileUtils.sortByNameAsc(favoriteDocs);
        } else if (sortEvent.sortType.equals(DocEvents.SORT_NAME_DESC)) {
            FileUtils.sortByNameDesc(favoriteDocs);
        } else if (sortEvent.sortType.equals(DocEvents.SORT_SIZE_ASC)) {
            FileUtils.sortBySizeAsc(favoriteDocs);
        } else if (sortEvent.sortType.equals(DocEvents.SORT_SIZE_DESC)) {
            FileUtils.sortBySizeDesc(favoriteDocs);
        } else if (sortEvent.sortType.equals(DocEvents.SORT_DATE_ASC)) {
            FileUtils.sortByDateAsc(favoriteDocs);
        } else if (sortEvent.sortType.equals(DocEvents.SORT_DATE_DESC)) {
            FileUtils.sortByDateDesc(favoriteDocs);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The handlers touch views, which exist between onStart and onStop; events posted while
        // the fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View view) {
        fileRecyclerView = view.findViewById(R.id.ptcrexx_rcv_all_file);
        emptyTextView = view.findViewById(R.id.ptcrexx_tv_empty_file);
        emptyLayout = view.findViewById(R.id.ptcrexx_ll_empty);

        LinearLayoutManager linearLayoutManager = new PTCreXxLinearLayoutManagerWrapper(requireContext(), LinearLayoutManager.VERTICAL, false);
        fileRecyclerView.setLayoutManager(linearLayoutManager);
        fileRecyclerView.setAdapter(adapter);

        FavoriteLoadTask favoriteLoadTask = new FavoriteLoadTask();
        // The first load starts only after the views above are found, since onPostExecute writes
        // to emptyLayout and emptyTextView.
        favoriteLoadTask.execute();
    }

    public final void filterByKeyword(String keyword) {
        favoriteDocs.clear();
        for (PTCreXxDocDataType data : allDocs) {
            // Case-insensitive substring match: keyword "rep" keeps "Report.docx" and
            // "my_rep.pdf", and an empty keyword keeps every name because every string contains
            // "".
            if (data.getName().toLowerCase().contains(keyword.toLowerCase())) {
                favoriteDocs.add(data);
            }
        }

        // With no favorites at all, the empty view keeps the no-favorites text from the last load
        // instead of a search message.
        if (allDocs.size() == 0) {
            //nothing
        } else {
            if (favoriteDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                // For keyword "rep" with no match, the text becomes the search-empty string, a
                // space, then "rep".
                emptyTextView.setText(getResources().getString(R.string.ptcrexx_txt_search_empty) + " " + keyword);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    //Adapter click listener
    @Override
    public void onFileSelected(PTCreXxDocDataType data) {
        FileUtils.openFile(requireActivity(), data.getPath());
    }


    @SuppressLint("StaticFieldLeak")
    public class FavoriteLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled off the main thread; the shown lists change only in onPostExecute. The manager is
         * taken when the task is made, while the fragment is attached.
         */
        public ArrayList<PTCreXxDocDataType> loadedDocs = new ArrayList<>();
        public DocFileManager docManager = DocFileManager.getInstance(requireContext());

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs on a background thread and fills only the task's own list, leaving the
            // adapter's lists untouched until onPostExecute.
            loadedDocs.addAll(docManager.getFavoriteDocs());
            return null;
        }

        @Override
        public void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            allDocs.clear();
            favoriteDocs.clear();
            allDocs.addAll(loadedDocs);
            favoriteDocs.addAll(loadedDocs);
            // Emptiness is judged on the full set, so having no favorites shows the bookmark text.
            if (allDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText(R.string.ptcrexx_bookmark);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
