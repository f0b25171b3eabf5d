/*
 * Stand-in for the ads SDK's AdMob adapter, which is not served here: only its class is used, as
 * the key of the request's extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
