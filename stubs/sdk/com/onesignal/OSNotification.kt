// Stand-in for OneSignal 3.x's OSNotification (not served by any registry here): holds the payload.
package com.onesignal

class OSNotification(val payload: OSNotificationPayload)
