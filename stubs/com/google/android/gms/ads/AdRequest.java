/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: no ads are fetched.
 * A device is a test device when the MD5 of its ANDROID_ID, in upper-case hex, is among the test
 * device ids set through MobileAds.setRequestConfiguration.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdRequest {

    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            String hashed = String.format("%032X", new BigInteger(1, md5));
            return MobileAds.requestConfiguration.testDeviceIds.contains(hashed);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Builds one empty kind of request; the SDK's builder also takes keywords and a content URL.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
