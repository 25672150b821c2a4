/*
 * Gives MaterialAdViewSingle's behaviour a name in this package without adding any; each of the
 * three constructors passes its arguments unchanged to the matching superclass constructor.
 */
package com.garvolio.rads.net.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolio.rads.net.ads.singleads.MaterialAdViewSingle;

public class MaterialAdView2 extends MaterialAdViewSingle {

    public MaterialAdView2(Context context) {
        super(context);
    }

    public MaterialAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
