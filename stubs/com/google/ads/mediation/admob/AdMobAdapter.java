// Stand-in for the AdMob network adapter, the key under which an ad request carries its extras.
package com.google.ads.mediation.admob;

/**
 * Empty, unlike the real adapter, which loads ads.
 */
public final class AdMobAdapter {
}
