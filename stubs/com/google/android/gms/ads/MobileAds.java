// Stand-in for Google Mobile Ads' SDK entry point: there is no ads SDK to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
