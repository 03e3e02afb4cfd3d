/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: no ads are fetched.
 */
package com.google.android.gms.ads.initialization;

/**
 * Holds no adapter statuses, unlike the SDK's.
 */
public class InitializationStatus {
}
