/*
 * Settings screen that inflates its layout and turns four text rows into actions: a language
 * dialog, a share chooser with a store link, the bundled policy page in a web-view activity, and a
 * feedback email through FileUtils.sendEmail. The version label is set to fixed text instead of
 * being read from the package. No state is kept beyond the view references bound in onViewCreated.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.docword.onboarding.base.PTCreXxDialogLanguageBase;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;
import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxWebViewActivity;
import cyneza.officeword.documentreader.offlineviewer.docxreader.dialog.PTCreXxDialogLanguage;

import lib.base.core.app.navigation.ActivityLauncher;

import office.util.FileUtils;

public class PTCreXxSettingFragment extends Fragment {
    public TextView languageText;
    public TextView shareText;
    public TextView policyText;
    public TextView feedbackText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptcrexx_fragment_setting, container, false);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * This must run after inflation because every lookup reads from the inflated view. The click
     * lambdas call requireActivity and getString when a row is tapped, not while binding.
     */
    public final void bindViews(View view) {
        this.languageText = view.findViewById(R.id.ptcrexx_tv_language);
        this.shareText = view.findViewById(R.id.ptcrexx_tv_share);
        this.policyText = view.findViewById(R.id.ptcrexx_tv_policy);
        this.feedbackText = view.findViewById(R.id.ptcrexx_tv_feedback);
        TextView textVersion = view.findViewById(R.id.ptcrexx_tv_version_name);
        textVersion.setText("Version 5");
        languageText.setOnClickListener(v -> {
            showLanguageDialog();
        });
        shareText.setOnClickListener(v -> {
            shareApp();
        });
        policyText.setOnClickListener(v -> {
            openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        });
        feedbackText.setOnClickListener(v -> {
            FileUtils.sendEmail(requireActivity(), getString(R.string.ptcrexx_email), getString(R.string.ptcrexx_app_name_theme),
                    getString(R.string.ptcrexx_txt_message_feed_back));
        });
    }

    public final void shareApp() {
        // The shared text is the base-link string resource with this app's package name appended,
        // so it names whichever package is installed.
        String shareBody = getString(R.string.ptcrexx_base_link_app) + requireContext().getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show the app picker on every share instead of using a
        // remembered default.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.ptcrexx_share_with)));
    }

    /**
     * The key and value are sent as a single string extra; the policy row passes a bundled asset
     * URL under LOAD_WEB_SERVICE.
     */
    public void openWebPage(String key, String value) {
        Intent intent = new Intent(requireContext(), PTCreXxWebViewActivity.class);
        intent.putExtra(key, value);
        ActivityLauncher.launch(requireActivity(), intent, 5);
    }

    public void showLanguageDialog() {
        PTCreXxDialogLanguageBase dialog = new PTCreXxDialogLanguage();
        // The dialog uses the activity's fragment manager rather than this fragment's child
        // manager, and its tag is the dialog class name.
        dialog.show(requireActivity().getSupportFragmentManager(), PTCreXxDialogLanguage.class.getName());
        dialog.setCallback(() -> {

        });
    }
}
