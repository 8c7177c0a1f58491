// Stand-in for Google Mobile Ads 19.x's NativeAd (not served by any registry here): only its Image type,
// the type of UnifiedNativeAd.icon.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

abstract class NativeAd {
    abstract class Image {
        abstract val drawable: Drawable?
    }
}
