// Stand-in for OneSignal 3.x's OSPermissionSubscriptionState (not served by any registry here).
package com.onesignal

class OSPermissionSubscriptionState internal constructor() {
    val subscriptionStatus = OSSubscriptionState()
}
