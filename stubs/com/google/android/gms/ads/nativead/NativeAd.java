package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd (not served here): a type only, no ads.
 */
public class NativeAd {
}
