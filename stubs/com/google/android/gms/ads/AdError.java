/*
 * Stand-in for the ads SDK's error, which is not served here.
 */
package com.google.android.gms.ads;

public class AdError {
}
