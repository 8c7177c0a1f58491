// Stand-in for OneSignal 3.x's OSNotificationOpenResult (not served by any registry here): the opened notification.
package com.onesignal

class OSNotificationOpenResult(val notification: OSNotification)
