// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD: the app only names the type.
package com.qq.e.ads.interstitial2;

/**
 * Has no members, unlike the SDK class, which loads and shows interstitials.
 */
public class UnifiedInterstitialAD {
}
