/*
 * Shows the documents returned by DocFileManager.getDocs in a pull-to-refresh list, with an
 * empty-state panel, name search and sorting. A LoadDocsTask fetches documents off the main thread
 * and then refills allDocs and filteredDocs. The adapter is built once over filteredDocs, so every
 * refresh, search and sort edits that same list and then calls notifyDataSetChanged. Loads start
 * on resume, on swipe, and on star, rename and delete events from the default EventBus, which
 * reach the fragment only between onStart and onStop. Tapping a row opens its path through
 * FileUtils.openFile.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;
import cyneza.officeword.documentreader.offlineviewer.docxreader.views.PTCreXxLinearLayoutManagerWrapper;

import file.types.FileCategory;

import office.data.DocEvents;
import office.data.DocFileManager;
import office.util.FileUtils;

import office.ui.FileListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PTCreXxRecentFileFragment extends Fragment implements FileListAdapter.OnFileSelectedListener {
    public DocFileManager docManager;
    public TextView emptyTextView;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    /**
     * allDocs holds the full result of the last load and is what searches filter from, while
     * filteredDocs holds the rows the list shows.
     */
    public ArrayList<PTCreXxDocDataType> allDocs = new ArrayList<>();
    public ArrayList<PTCreXxDocDataType> filteredDocs = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before any view exists and is given the filteredDocs object. That
        // field is never reassigned, so later code clears and refills it in place.
        adapter = new FileListAdapter(requireContext(), FileCategory.allFileLabel, filteredDocs, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptcrexx_fragment_recent_file, container, false);
        return view;
    }

    /**
     * Star, rename and delete events each trigger a full reload instead of editing the lists, so
     * the list shows whatever getDocs returns afterwards.
     */
    @Subscribe
    public void onDeviceDocStaredEvent(DocEvents.DeviceDocStaredEvent e) {
        LoadDocsTask task = new LoadDocsTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void onDocRenameEvent(DocEvents.DocRenameEvent e) {
        LoadDocsTask task = new LoadDocsTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void onDeleteEvent(DocEvents.DocDeletedEvent e) {
        LoadDocsTask task = new LoadDocsTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads that start close together run in parallel on the thread pool, each with its own
        // loadedDocs, and the one that finishes last decides the lists.
        LoadDocsTask task = new LoadDocsTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Subscribe
    public void onSearchEvent(DocEvents.DocSearchEvent e) {
        searchDocs(e.keyword);
    }

    /**
     * Sorting reorders only filteredDocs and leaves allDocs in load order, so a later search or
     * reload shows load order again. An unknown sortType keeps the current order but still
     * refreshes the rows.
     */
    @Subscribe
    public void onSortEvent(DocEvents.DocSortEvent e) {
        if (e.sortType.equals(DocEvents.SORT_NAME_ASC)) {
            FileUtils.sortByNameAsc(filteredDocs);
        } else if (e.sortType.equals(DocEvents.SORT_NAME_DESC)) {
            FileUtils.sortByNameDesc(filteredDocs);
        } else if (e.sortType.equals(DocEvents.SORT_SIZE_ASC)) {
            FileUtils.sortBySizeAsc(filteredDocs);
        } else if (e.sortType.equals(DocEvents.SORT_SIZE_DESC)) {
            FileUtils.sortBySizeDesc(filteredDocs);
        } else if (e.sortType.equals(DocEvents.SORT_DATE_ASC)) {
            FileUtils.sortByDateAsc(filteredDocs);
        } else if (e.sortType.equals(DocEvents.SORT_DATE_DESC)) {
            FileUtils.sortByDateDesc(filteredDocs);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started state,
        // when the views bound in onViewCreated exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls run before onStart registers for events and before onResume starts the first
        // load, so every load sees the views and docManager already set.
        bindViews(view);
        initDocManager(view);
    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.ptcrexx_rcv_recent_file);
        emptyTextView = view.findViewById(R.id.ptcrexx_tv_empty_file);
        emptyLayout = view.findViewById(R.id.ptcrexx_ll_empty);
        refreshLayout = view.findViewById(R.id.ptcrexx_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadDocsTask task = new LoadDocsTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        RecyclerView.LayoutManager layoutManager =
                new PTCreXxLinearLayoutManagerWrapper(requireContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(adapter);
    }

    public final void initDocManager(View view) {
        docManager = DocFileManager.getInstance(requireContext());
    }

    public final void setRefreshing(Boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a pool
     * thread. Only onPostExecute touches the shared lists and views.
     */
    public class LoadDocsTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<PTCreXxDocDataType> loadedDocs = new ArrayList<>();

        @Override
        public Void doInBackground(Void... params) {
            // Only load once the views have been bound
            if (recyclerView != null) {
                loadedDocs.addAll(docManager.getDocs());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setRefreshing(true);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            allDocs.clear();
            filteredDocs.clear();
            allDocs.addAll(loadedDocs);
            filteredDocs.addAll(loadedDocs);
            // For example, a load that returns zero documents shows the empty panel with the
            // no-files text, while three documents hide the panel. In both cases the spinner
            // stops.
            if (allDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText(R.string.ptcrexx_file_empty);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches a case-insensitive substring of the name, so "REP" keeps "Annual report.docx" and an
     * empty keyword keeps every document. If the last load found nothing, the panel keeps the
     * no-files text; otherwise, when nothing matches, the panel shows the search-empty text
     * followed by the keyword.
     */
    public final void searchDocs(String keyword) {
        filteredDocs.clear();
        for (PTCreXxDocDataType doc : allDocs) {
            if (doc.getName().toLowerCase().contains(keyword.toLowerCase())) {
                filteredDocs.add(doc);
            }
        }
        if (allDocs.size() != 0) {
            if (filteredDocs.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText(getResources().getString(R.string.ptcrexx_txt_search_empty) + " " + keyword);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter calls this through OnFileSelectedListener when a row is chosen, and only the
     * document path is passed on.
     */
    @Override
    public void onFileSelected(PTCreXxDocDataType doc) {
        FileUtils.openFile(requireActivity(), doc.getPath());
    }
}
