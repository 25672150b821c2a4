/*
 * A LinearLayoutManager that only forwards its constructor arguments and changes no behaviour.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PTCreXxLinearLayoutManagerWrapper extends LinearLayoutManager {

    public PTCreXxLinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
