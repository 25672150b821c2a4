/*
 * A RelativeLayout base that holds public references to header, body, footer and media views, a
 * banner, native ads from the Facebook and Google SDKs, and color-theme indices. The view fields
 * start null, and the shimmer methods check for null, so they can be called before a shimmer view
 * is assigned.
 */
package com.garvolio.rads.net.ads.normal;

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
    public Button callToActionButton;
    public LinearLayout footerContainer, actionContainer, contentContainer;
    public RelativeLayout headerContainer;
    public TextView titleText, bodyText;
    public ShimmerFrameLayout shimmerLayout;

    public AdView facebookBannerAd;

    public enum ColorTheme {
        BLACK,
        WHITE
    }
    public LinearLayout mediaContainer;
    public int adIndex;
    public String storePackageName = "com.sweet.beauty.camera.selfie.makeup.photo.editor";
    /**
     * Stores an enum ordinal, so BLACK is 0 and WHITE is 1; reordering ColorTheme changes what
     * stored values mean.
     */
    public int backgroundColorIndex = ColorTheme.BLACK.ordinal();
    /**
     * -1 matches no ColorTheme ordinal.
     */
    public int textColorIndex = -1;
    public NativeAd facebookNativeAd;
    /**
     * Fully qualified because the imported Facebook NativeAd already takes the simple name.
     */
    public com.google.android.gms.ads.nativead.NativeAd googleNativeAd;
    public NativeAdsManager nativeAdsManager;
    public Context context;

    public BaseAdLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    public void hideShimmer() {
        if (shimmerLayout != null)
            shimmerLayout.hideShimmer();
    }

    public void showShimmer() {
        // Passing true also starts the shimmer animation.
        if (shimmerLayout != null)
            shimmerLayout.showShimmer(true);
    }


}
