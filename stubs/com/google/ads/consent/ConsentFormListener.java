// Stand-in for the ad consent library (com.google.ads.consent), by its obfuscated member names:
// a() the form is loaded, b() it is opened.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void a() {
    }

    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
