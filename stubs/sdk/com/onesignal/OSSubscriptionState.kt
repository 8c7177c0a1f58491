// Stand-in for OneSignal 3.x's OSSubscriptionState (not served by any registry here): never subscribed, so
// there is no player id.
package com.onesignal

class OSSubscriptionState internal constructor() {
    val userId: String? = null
}
