package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAdsManager (not served here): a type only, no ads.
 */
public class NativeAdsManager {
}
