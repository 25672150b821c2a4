/*
 * Builds the language picker from the subclass's LanguageDialogView. On a pick it saves and
 * applies the language, runs the optional callback, starts the subclass's next screen and closes
 * itself. Subclasses supply only the content view and the next intent.
 */
package com.docword.onboarding.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import lib.base.core.app.startup.AppInitializer;
import lib.onboarding.language.view.LanguageDialogView;

/**
 * Shows the language list; a pick is saved and applied, then the next screen starts.
 */
public abstract class PTCreXxDialogLanguageBase extends DialogFragment {
    public Runnable callback;

    public abstract LanguageDialogView createContentView();

    public abstract Intent createNextIntent();

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageDialogView view = createContentView();
        // The language is stored and applied to the application's resources before the next screen
        // is started, so that screen is created after the new locale is in place.
        view.setOnLanguageSelectedListener(language -> {
            AppInitializer.saveLanguage(requireContext().getApplicationContext(), language.code);
            if (callback != null) {
                callback.run();
            }
            startActivity(createNextIntent());
            dismiss();
        });
        return view;
    }
}
