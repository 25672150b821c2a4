/*
 * Each constructor adds a grey shimmer box and shows it. After LOAD_MILLIS the slot hides the
 * shimmer and itself, so no ad ever shows.
 */
package com.garvolio.rads.net.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garvolio.rads.net.ads.autoreload.BaseAdLayout;

/**
 * Stand-in for the ad SDK's slot (no ad network here): it shows its shimmer while it "loads", then
 * hides it, as when no ad comes.
 */
public class FlexibleBannerSingle extends BaseAdLayout {
    public static final long LOAD_MILLIS = 1000;

    public FlexibleBannerSingle(Context context) {
        super(context);
        load();
    }

    public FlexibleBannerSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public FlexibleBannerSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    public final void load() {
        shimmerLayout = addShimmer(this);
        showLoading();
        postDelayed(() -> {
            hideLoading();
            setVisibility(GONE);
        }, LOAD_MILLIS);
    }

    /**
     * A grey banner-sized box under a shimmer, added to the slot.
     */
    public static ShimmerFrameLayout addShimmer(ViewGroup slot) {
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(slot.getContext());
        View placeholder = new View(slot.getContext());
        placeholder.setBackgroundColor(0xFFE0E0E0);
        shimmer.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * slot.getResources().getDisplayMetrics().density)));
        slot.addView(shimmer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return shimmer;
    }
}
