// Stand-in for the ad consent library (com.google.ads.consent), by its obfuscated member names:
// a() loads the form, b() shows it. With no consent server, the form closes with the least consent,
// NON_PERSONALIZED, and stores it.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void a() {
        listener.a();
    }

    public void b() {
        listener.b();
        ConsentInformation.getInstance(context).a(ConsentStatus.NON_PERSONALIZED);
        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers the personalized option. */
        public Builder a() {
            return this;
        }

        /** Offers the non-personalized option. */
        public Builder b() {
            return this;
        }

        public ConsentForm c() {
            return new ConsentForm(this);
        }
    }
}
