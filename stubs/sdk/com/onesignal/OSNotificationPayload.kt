// Stand-in for OneSignal 3.x's OSNotificationPayload (not served by any registry here): the data sent with a push.
package com.onesignal

import org.json.JSONObject

/**
 * Only additionalData is kept; the real payload also carries the title, body and more.
 */
class OSNotificationPayload(val additionalData: JSONObject?)
