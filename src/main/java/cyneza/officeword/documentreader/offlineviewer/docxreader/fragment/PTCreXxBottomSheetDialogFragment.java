/*
 * Bottom sheet of file actions for one document whose path comes from the fragment arguments.
 * Share builds a FileProvider content URI for that path, while rename and delete hand the path to
 * FileUtils. Each action closes the sheet afterwards.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

import office.util.FileUtils;

import java.io.File;

/**
 * Long-press sheet of a list row: share, rename or delete the file whose path is in the arguments.
 */
public class PTCreXxBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptcrexx_custom_popup, container, false);
        // requireArguments throws when the sheet was created without arguments. The path is read
        // once and used by all three actions.
        String path = requireArguments().getString("com.example.pdfreader.FROM_RECENT");
        view.findViewById(R.id.ptcrexx_share).setOnClickListener(v -> {
            Uri contentUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(path));
            FileUtils.shareFile(requireActivity(), contentUri);
            dismiss();
        });
        view.findViewById(R.id.ptcrexx_rename).setOnClickListener(v -> {
            // The activity is passed rather than the sheet, so the rename and delete dialogs stay
            // up after dismiss closes the sheet.
            FileUtils.renameFile(requireActivity(), path);
            dismiss();
        });
        view.findViewById(R.id.ptcrexx_delete).setOnClickListener(v -> {
            FileUtils.deleteFile(requireActivity(), path);
            dismiss();
        });
        return view;
    }
}
