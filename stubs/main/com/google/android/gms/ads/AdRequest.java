// Stand-in for the Google Mobile Ads SDK request (com.google.android.gms.ads.AdRequest).
// It carries nothing: the stand-in ads load without any targeting data.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(AdRequest.Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
