/*
 * Starts the mobile ads SDK and loads banner ads, each with a request built by buildRequest. A
 * static flag, once set through setNonPersonalized, adds the network extra that asks AdMob for
 * non-personalized ads to every request built after that.
 */
package de.lorrinia.dronezapper;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Initialises the ads SDK and loads the banner ads of the screens.
 */
public class AdsHelper {

  /**
   * Static, so it holds for the whole process, and nothing shown clears it; requests built before
   * it is set stay personalized.
   */
  private static boolean nonPersonalized = false;

  /**
   * Makes all later ad requests non-personalized.
   */
  public static void setNonPersonalized() {
    nonPersonalized = true;
  }

  public static void initAds(Context context) {
    MobileAds.initialize(context);
  }

  static AdRequest buildRequest() {
    AdRequest.Builder builder = new AdRequest.Builder();
    if (nonPersonalized) {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
    return builder.build();
  }

  public static void loadAd(AdView ad) {
    ad.loadAd(buildRequest());
  }
}
