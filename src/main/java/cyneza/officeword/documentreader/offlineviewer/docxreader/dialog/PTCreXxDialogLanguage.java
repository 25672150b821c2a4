/*
 * Language-picker dialog that gives PTCreXxDialogLanguageBase its content view, a BaseFileView,
 * and the Intent to follow, which opens PTCreXxSplashActivity.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.dialog;

import android.content.Intent;

import com.docword.onboarding.base.PTCreXxDialogLanguageBase;

import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxSplashActivity;

import lib.onboarding.language.view.LanguageDialogView;

import office.ui.BaseFileView;

public class PTCreXxDialogLanguage extends PTCreXxDialogLanguageBase {
    @Override
    public LanguageDialogView createContentView() {
        // requireContext throws when the dialog is not attached, so this may only be called while
        // it is attached.
        return new BaseFileView(requireContext());
    }

    @Override
    public Intent createNextIntent() {
        return new Intent(requireContext(), PTCreXxSplashActivity.class);
    }
}
