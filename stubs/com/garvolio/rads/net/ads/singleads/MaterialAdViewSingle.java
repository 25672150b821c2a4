/*
 * Reuses FlexibleBannerSingle's shimmer box and delay, then hides the shimmer and the slot.
 */
package com.garvolio.rads.net.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolio.rads.net.ads.normal.BaseAdLayout;

/**
 * Stand-in for the ad SDK's slot (no ad network here): it shows its shimmer while it "loads", then
 * hides it, as when no ad comes.
 */
public class MaterialAdViewSingle extends BaseAdLayout {
    public MaterialAdViewSingle(Context context) {
        super(context);
        load();
    }

    public MaterialAdViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public MaterialAdViewSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    public final void load() {
        shimmerLayout = FlexibleBannerSingle.addShimmer(this);
        showShimmer();
        postDelayed(() -> {
            hideShimmer();
            setVisibility(GONE);
        }, FlexibleBannerSingle.LOAD_MILLIS);
    }
}
