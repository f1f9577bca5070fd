/*
 * Stand-in for Google Mobile Ads' AdRequest (not served by any registry here). No targeting: a
 * request is built and handed to a load call.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
