package office.ui;

import android.content.Context;

public class BaseFileView extends e.g.a.d.g_2
{

    /**
     * Only forwards the context and adds no behaviour of its own.
     */
    public BaseFileView(Context context)
    {
        super(context);
    }
}
