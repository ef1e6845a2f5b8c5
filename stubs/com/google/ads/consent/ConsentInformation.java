// Stand-in for the ad consent library (com.google.ads.consent), by its obfuscated member names.
// There is no consent server: the location is unknown, so consent is required (h()), and an update
// answers with the status stored on the device. i() is the status, e() resets it to UNKNOWN.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(i());
    }

    public ConsentStatus i() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void a(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }

    public boolean h() {
        return true;
    }

    public void e() {
        a(ConsentStatus.UNKNOWN);
    }
}
