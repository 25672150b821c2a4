/*
 * A ListView whose rows are the Language constants in declaration order, each named in its own
 * language. It reports a tapped row to a single listener as the matching constant.
 */
package lib.onboarding.language.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import file.types.Language;

import java.util.Locale;

/**
 * Lists the Language constants, each in its own language, and reports the one picked.
 */
public class LanguageDialogView extends ListView {
    public OnLanguageSelectedListener listener;

    public LanguageDialogView(Context context) {
        super(context);
        String[] names = new String[Language.values().length];
        for (Language language : Language.values()) {
            Locale locale = new Locale(language.code);
            // Indexing names by ordinal keeps each row's position equal to the constant's place in
            // values(), which the click handler relies on.
            names[language.ordinal()] = locale.getDisplayLanguage(locale);
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        setOnItemClickListener((parent, view, position, id) -> {
            // Taps made before a listener is set are ignored.
            if (listener != null) {
                listener.onLanguageSelected(Language.values()[position]);
            }
        });
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(Language language);
    }
}
