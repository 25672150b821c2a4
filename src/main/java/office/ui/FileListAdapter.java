/*
 * Binds a list of document entries to RecyclerView rows, showing a thumbnail, the name, date and
 * size, and a star that reflects FavoriteStore. Every bind rewires the row: the star toggles the
 * favorite and posts a DeviceDocStaredEvent on the default EventBus, a tap hands the entry to the
 * listener, a long press opens a bottom sheet with the file path, and the menu icon builds a
 * share, rename and delete popup. Sharing turns paths into content Uris through FileProvider. The
 * category given at construction decides, per holder, whether the all-file layout or the share
 * icon is shown.
 */
package office.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import cyneza.officeword.documentreader.offlineviewer.docxreader.fragment.PTCreXxBottomSheetDialogFragment;
import cyneza.officeword.documentreader.offlineviewer.docxreader.model.PTCreXxDocDataType;

import file.types.FileCategory;

import office.store.FavoriteStore;
import office.data.DocEvents.DeviceDocStaredEvent;
import office.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder>{
    public OnFileSelectedListener listener;
    public ArrayList<PTCreXxDocDataType> files;
    public Context context;
    /**
     * Read when each holder is created and compared with FileCategory.allFileLabel, so it fixes
     * which row controls are visible.
     */
    public String category;
    public FavoriteStore favoriteStore;
    /**
     * Replaced on every showPopupMenu call; the menu icon shows whichever popup was built last.
     */
    public PopupWindow popupWindow;

    /**
     * Stores the list reference as given; later list swaps should go through setFiles so the rows
     * are redrawn.
     */
    public FileListAdapter(Context context, String category, ArrayList<PTCreXxDocDataType> files, OnFileSelectedListener listener) {
        this.favoriteStore = FavoriteStore.getInstance(context);
        this.context = context;
        this.category = category;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ptcrexx_excel_item, viewGroup, false);
        return new FileViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Glide.with(context).load(files.get(position).getUri()).into(holder.thumbnail);
        // A non-null Uri is loaded with the default drawable as placeholder; a null Uri sets that
        // drawable directly.
        if (files.get(position).getUri() != null){
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ptcrexx_ic_excel_item_default);
            Glide.with(context).load(files.get(position).getUri()).apply(options).into(holder.thumbnail);
        }
        else if(holder.thumbnail != null){
            holder.thumbnail.setImageResource(R.drawable.ptcrexx_ic_excel_item_default);
        }

        // Any exception while filling text or wiring actions is caught and ignored, so the row can
        // end up partly bound.
        try {
            holder.nameView.setText(files.get(position).getName());
            String date = FileUtils.formatDate(files.get(position).getLastModified());
            // A null length counts as zero bytes, and the text reads as the formatted date, then "
            // | ", then the short size string.
            String size = Formatter.formatShortFileSize(context, files.get(position).getLength() == null ? 0 : files.get(position).getLength());
            holder.dateView.setText(date + " | " + size);
            // The icon is read from the store for each bind, so a recycled holder always shows the
            // state of its new path.
            holder.starIcon.setImageDrawable(AppCompatResources.getDrawable(context, getStarIcon(favoriteStore.isFavorite(files.get(position).getPath()))));
            bindItemActions(holder, files.get(position), position);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Builds a new focusable popup with share, rename and delete for one position and stores it in
     * popupWindow without showing it, so the caller must show it afterwards.
     */
    public final void showPopupMenu(int position) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.ptcrexx_custom_popup, null);


        TextView shareView = popupView.findViewById(R.id.ptcrexx_share);
        TextView renameView = popupView.findViewById(R.id.ptcrexx_rename);
        TextView deleteView = popupView.findViewById(R.id.ptcrexx_delete);

        shareView.setOnClickListener(v -> {
            // Each action checks the index again because the list can change between building the
            // popup and the tap; an out-of-range tap does nothing and leaves the popup open.
            if (!files.isEmpty() && position >= 0 && files.size() > position) {
                // The FileProvider authority is the package name plus ".fileprovider", which has
                // to match a provider the app declares, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(files.get(position).getPath()));
                FileUtils.shareFile(context, contentUri);
                popupWindow.dismiss();
            }
        });

        renameView.setOnClickListener(v -> {
            if (!files.isEmpty() && position >= 0 && files.size() > position) {
                FileUtils.renameFile(context, files.get(position).getPath());
                popupWindow.dismiss();
            }

        });

        deleteView.setOnClickListener(v -> {
            if (!files.isEmpty() && position >= 0 && files.size() > position) {
                FileUtils.deleteFile(context, files.get(position).getPath());
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Passes the path under the "com.example.pdfreader.FROM_RECENT" key with fromRecent false; an
     * empty list or an out-of-range position does nothing.
     */
    public void openBottomSheet(int position) {
        if (!files.isEmpty()) {
            if (position >= 0 && files.size() > position) {
                String filePath = files.get(position).getPath();

                final Bundle args = new Bundle();
                args.putString("com.example.pdfreader.FROM_RECENT", filePath);
                args.putBoolean("fromRecent", false);
                PTCreXxBottomSheetDialogFragment bottomSheetDialogFragment = new PTCreXxBottomSheetDialogFragment();
                bottomSheetDialogFragment.setArguments(args);
                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // Context throws ClassCastException here.
                bottomSheetDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        }
    }

    /**
     * Replaces the list and redraws every row, since no finer change notification is computed.
     */
    public void setFiles(ArrayList<PTCreXxDocDataType> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public int getStarIcon(boolean isSelected) {
        return isSelected ? R.drawable.ptcrexx_ic_excel_item_star_selected : R.drawable.ptcrexx_ic_excel_item_star_unselect;
    }

    /**
     * Runs on every bind and overwrites the listeners left on a recycled holder, so each listener
     * refers to the current item.
     */
    public final void bindItemActions(FileViewHolder holder, PTCreXxDocDataType item, int position) {
        holder.starIcon.setOnClickListener(view -> {
            if (favoriteStore.isFavorite(item.getPath())) {
                favoriteStore.removeFavorite(item.getPath());
            } else {
                favoriteStore.addFavorite(item.getPath());
            }
            // Reads the store again after the toggle so the icon shows the stored result rather
            // than the assumed one.
            holder.starIcon.setImageDrawable(AppCompatResources.getDrawable(context, getStarIcon(favoriteStore.isFavorite(item.getPath()))));
            // Posted after every toggle with an empty event, so subscribers learn that something
            // changed but not which path.
            EventBus.getDefault().post(new DeviceDocStaredEvent());
        });

        holder.shareFavoriteIcon.setOnClickListener(view -> {
            try {
                // Uses the position captured at bind time; any failure, such as a bad index or a
                // path FileProvider rejects, shows a toast instead.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(files.get(position).getPath()));
                FileUtils.shareFile(context, contentUri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.ptcrexx_cant_share_file, Toast.LENGTH_LONG).show();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a row that moved since binding still
                // opens the entry it now shows.
                int positionOpen = holder.getAdapterPosition();
                if (!files.isEmpty()) {
                    if (positionOpen >= 0 && files.size() > positionOpen) {
                        onItemClick(positionOpen);
                    }
                }
            }
        });

        holder.menuIcon.setOnClickListener(view -> {
            // Build the popup for this row when its menu is opened
            showPopupMenu(position);
            // Shown below the menu icon with a fixed negative horizontal pixel offset.
            popupWindow.showAsDropDown(view, -153, 0);
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Skips NO_POSITION (-1), which getAdapterPosition returns while the holder is
                // detached or waiting for layout.
                if (holder.getAdapterPosition() >= 0) {
                    openBottomSheet(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Inner class, so it can read the adapter's category; visibility is set once when the holder
     * is created, not on each bind.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail, shareFavoriteIcon, starIcon, menuIcon;
        public TextView nameView, dateView;
        public LinearLayout allFileLayout;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ptcrexx_imv_thumbnail);
            shareFavoriteIcon = itemView.findViewById(R.id.ptcrexx_imv_share_favorite);
            starIcon = itemView.findViewById(R.id.ptcrexx_imv_star);
            nameView = itemView.findViewById(R.id.ptcrexx_tv_name);
            dateView = itemView.findViewById(R.id.ptcrexx_tv_date);
            allFileLayout = itemView.findViewById(R.id.ptcrexx_ll_feature_all_file);
            menuIcon = itemView.findViewById(R.id.ptcrexx_imv_menu_popup);

            // All-file rows show the feature layout and hide the share icon; every other category
            // does the opposite.
            if (category.equals(FileCategory.allFileLabel)) {
                allFileLayout.setVisibility(View.VISIBLE);
                shareFavoriteIcon.setVisibility(View.GONE);
            } else {
                allFileLayout.setVisibility(View.GONE);
                shareFavoriteIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the entry of a tapped row through onItemClick.
     */
    public interface OnFileSelectedListener {
        void onFileSelected(PTCreXxDocDataType file);
    }

    /**
     * Ignores the call when there is no listener or the position is negative; the upper bound is
     * left to the row click handler, which checks it first.
     */
    public void onItemClick(int pos) {
        if (listener != null && pos >= 0) {
            listener.onFileSelected(files.get(pos));
        }
    }
}
