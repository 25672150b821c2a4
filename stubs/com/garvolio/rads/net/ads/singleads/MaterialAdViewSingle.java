package com.garvolio.rads.net.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garvolio.rads.net.ads.normal.BaseAdLayout;

/**
 * Stand-in for the ad SDK's slot (no ad network here): it shows its shimmer while it "loads", then
 * hides it, as when no ad comes.
 */
public class MaterialAdViewSingle extends BaseAdLayout {
    public static final long LOAD_MILLIS = 1000;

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
        shimmerLayout = new ShimmerFrameLayout(getContext());
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(0xFFE0E0E0);
        shimmerLayout.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
        addView(shimmerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showShimmer();
        postDelayed(() -> {
            hideShimmer();
            setVisibility(GONE);
        }, LOAD_MILLIS);
    }
}
