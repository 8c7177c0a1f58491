// Stand-in for Google Mobile Ads 19.x's NativeAdOptions (not served by any registry here): carries nothing.
package com.google.android.gms.ads.formats

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
