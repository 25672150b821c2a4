/*
 * Lists the Word documents found in external storage and keeps that list current. Each
 * LoadDocsTask queries DocFileManager off the main thread and, when it finishes, replaces allDocs
 * and filteredDocs. A load starts on every resume, on swipe-to-refresh, and on delete, star or
 * rename events. filteredDocs is the list given to FileListAdapter, so search and sort change it
 * in place and notify the adapter, while allDocs keeps the full load for later searches. Tapping
 * an item opens its path through FileUtils.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;
import cyneza.officeword.documentreader.offlineviewer.docxreader.views.PTCreXxLinearLayoutManagerWrapper;

import file.types.FileCategory;
import file.types.FileType;

import office.data.DocEvents;
import office.data.DocFileManager;
import office.ui.FileListAdapter;
import office.util.FileUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PTCreXxAllFileFragment extends Fragment implements FileListAdapter.OnFileSelectedListener {

    public FileListAdapter adapter;
    public RecyclerView recyclerView;
    public DocFileManager fileScanner;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyFileText;
    public LinearLayout emptyLayout;
    /**
     * Full result of the last completed load, in query order. Search filters from it and sorting
     * never touches it.
     */
    public ArrayList<PTCreXxDocDataType> allDocs = new ArrayList<>();
    /**
     * This is the list handed to the adapter in onCreate. The code empties and refills this same
     * object rather than assigning a new list.
     */
    public ArrayList<PTCreXxDocDataType> filteredDocs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FileListAdapter(requireContext(), FileCategory.allFileLabel, filteredDocs, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ptcrexx_fragment_all_file, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load starts on every resume, including the first one, which is what fills the list.
        // onViewCreated has already set fileScanner by this point.
        new LoadDocsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * With no threadMode given, EventBus calls these handlers on whichever thread posts the event.
     */
    @Subscribe
    public void onDeleteEvent(DocEvents.DocDeletedEvent event) {
        new LoadDocsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void onDeviceWordStaredEvent(DocEvents.DeviceDocStaredEvent event) {
        new LoadDocsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // fileScanner must be set before any LoadDocsTask reaches doInBackground, which uses it.
        initFileScanner(view);
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.ptcrexx_rcv_all_file);
        emptyFileText = view.findViewById(R.id.ptcrexx_tv_empty_file);
        emptyLayout = view.findViewById(R.id.ptcrexx_ll_empty);
        refreshLayout = view.findViewById(R.id.ptcrexx_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadDocsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        recyclerView.setLayoutManager(new PTCreXxLinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    public final void initFileScanner(View view) {
        fileScanner = DocFileManager.getInstance(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired, so a stopped
        // fragment gets no events and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWordRenameEvent(DocEvents.DocRenameEvent event) {
        new LoadDocsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Subscribe
    public void onSearchEvent(DocEvents.DocSearchEvent event) {
        filterDocs(event.keyword);
    }

    public final void setRefreshing(Boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    /**
     * Only filteredDocs is sorted. A later search rebuilds the list in allDocs order and a reload
     * rebuilds it in query order, and either one drops the chosen sort.
     */
    @Subscribe
    public void onSortEvent(DocEvents.DocSortEvent event) {
        // An unknown sort type leaves the order unchanged, but adapter.notifyDataSetChanged() still runs.
        if (event.sortType.equals(DocEvents.SORT_NAME_ASC)) {
            FileUtils.sortByNameAsc(filteredDocs);
        } else if (event.sortType.equals(DocEvents.SORT_NAME_DESC)) {
            FileUtils.sortByNameDesc(filteredDocs);
        } else if (event.sortType.equals(DocEvents.SORT_DATE_ASC)) {
            FileUtils.sortByDateAsc(filteredDocs);
        } else if (event.sortType.equals(DocEvents.SORT_DATE_DESC)) {
            FileUtils.sortByDateDesc(filteredDocs);
        } else if (event.sortType.equals(DocEvents.SORT_SIZE_ASC)) {
            FileUtils.sortBySizeAsc(filteredDocs);
        } else if (event.sortType.equals(DocEvents.SORT_SIZE_DESC)) {
            FileUtils.sortBySizeDesc(filteredDocs);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches names as case-insensitive substrings: the key "rep" keeps "Annual Report.docx" but
     * not "notes.doc", and an empty key keeps every item. When nothing was loaded, the empty
     * message set by the load stays as it is. Otherwise the empty layout shows a search-empty
     * message ending in the key, or is hidden when anything matched.
     */
    public final void filterDocs(String key) {
        filteredDocs.clear();
        for (PTCreXxDocDataType item : allDocs) {
            if (item.getName().toLowerCase().contains(key.toLowerCase())) {
                filteredDocs.add(item);
            }
        }
        if (allDocs.size() != 0) {
            if (filteredDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyFileText.setText(getResources().getString(R.string.ptcrexx_txt_search_empty) + " " + key);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFileSelected(PTCreXxDocDataType docDataType) {
        FileUtils.openFile(requireActivity(), docDataType.getPath());
    }

    // Loads the Word documents from external storage and refreshes the list
    public class LoadDocsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each task collects into its own list, so tasks running in parallel on the thread pool
         * share no buffer. Whichever task finishes last decides the list that is shown.
         */
        public ArrayList<PTCreXxDocDataType> results = new ArrayList<>();

        LoadDocsTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread, so runOnUiThread runs the Runnable
            // immediately.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(true);
                }
            });
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the main thread and writes only to results. The ordinal is passed, so
            // reordering FileType constants changes which files are queried.
            results.addAll(fileScanner.queryFiles(MediaStore.Files.getContentUri("external"), FileType.WORD.ordinal()));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Both lists are rebuilt from scratch, so a reload discards any active search keyword
            // or sort.
            allDocs.clear();
            filteredDocs.clear();
            allDocs.addAll(results);
            filteredDocs.addAll(results);
            adapter.setFiles(filteredDocs);
            // An empty load shows the no-file message, and filterDocs leaves that message in place
            // while allDocs is empty.
            if (allDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyFileText.setText(R.string.ptcrexx_file_empty);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            setRefreshing(false);
        }
    }
}
