/*
 * A RelativeLayout that holds public, mutable ad state for subclasses or callers to fill in: view
 * references, native and banner ad objects, a colour scheme and a load state. Its own logic only
 * stores the Context and toggles the shimmer placeholder.
 */
package com.garvolio.rads.net.ads.autoreload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;

public class BaseAdLayout extends RelativeLayout {
    public int selectedIndex = -1;
    public int adLayoutType;

    public Button actionButton;
    public TextView bodyView, titleView;

    public NativeAdsManager nativeAdsManager;
    public NativeAd nativeAd;

    public String packageName = "com.sweet.beauty.camera.selfie.makeup.photo.editor";

    /**
     * Stored as the enum's ordinal, so BLACK gives 0 and WHITE gives 1; reordering Theme would
     * change what stored values mean.
     */
    public int colorScheme = Theme.BLACK.ordinal();

    public AdView bannerAdView;

    public RelativeLayout headerLayout;
    public LinearLayout contentLayout;
    public LinearLayout actionLayout;
    public LinearLayout footerLayout;
    public LinearLayout bottomLayout;

    public ShimmerFrameLayout shimmerLayout;

    public int loadState = 0;

    /**
     * Each constructor sets this to the Context it receives.
     */
    public Context ctx;

    public BaseAdLayout(Context context) {
        super(context);
        this.ctx = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;
    }

    /**
     * Does nothing while shimmerLayout is still null.
     */
    public void hideLoading() {
        if (shimmerLayout != null) shimmerLayout.hideShimmer();
    }

    public void showLoading() {
        // Passing true also starts the shimmer animation.
        if (shimmerLayout != null) shimmerLayout.showShimmer(true);
    }

    // Colour scheme
    public static enum Theme
    {
        BLACK, WHITE
    }
}
