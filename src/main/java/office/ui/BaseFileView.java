/*
 * Subclass of LanguageDialogView that only adds a pass-through Context constructor.
 */
package office.ui;

import android.content.Context;

import lib.onboarding.language.view.LanguageDialogView;

public class BaseFileView extends LanguageDialogView
{

    public BaseFileView(Context context)
    {
        super(context);
    }
}
