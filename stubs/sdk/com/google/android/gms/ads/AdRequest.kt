// Stand-in for Google Mobile Ads 19.x's AdRequest (not served by any registry here): carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
