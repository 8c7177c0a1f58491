// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), which no registry here serves. Nothing is pushed and
// no player id is given (userId is null). startInit's Builder keeps the handlers, init() registers them, and
// only a test's call, OneSignal.testOpenNotification(additionalData), delivers a notification open to the
// NotificationOpenedHandler registered last.
package com.onesignal

import android.content.Context
import org.json.JSONObject

object OneSignal {

    enum class OSInFocusDisplayOption { None, InAppAlert, Notification }

    interface NotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenResult?)
    }

    interface InAppMessageClickHandler {
        fun inAppMessageClicked(result: OSInAppMessageAction?)
    }

    class Builder internal constructor() {
        private var notificationOpenedHandler: NotificationOpenedHandler? = null
        private var inAppMessageClickHandler: InAppMessageClickHandler? = null

        fun setNotificationOpenedHandler(handler: NotificationOpenedHandler): Builder {
            notificationOpenedHandler = handler
            return this
        }

        fun setInAppMessageClickHandler(handler: InAppMessageClickHandler): Builder {
            inAppMessageClickHandler = handler
            return this
        }

        /**
         * The display option is ignored here; the real SDK applies it to notifications that arrive
         * in focus.
         */
        fun inFocusDisplaying(displayOption: OSInFocusDisplayOption) = this

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = this

        fun init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler
            OneSignal.inAppMessageClickHandler = inAppMessageClickHandler
        }
    }

    private var notificationOpenedHandler: NotificationOpenedHandler? = null
    private var inAppMessageClickHandler: InAppMessageClickHandler? = null

    @JvmStatic
    fun startInit(context: Context) = Builder()

    @JvmStatic
    fun getPermissionSubscriptionState() = OSPermissionSubscriptionState()

    // Test hook: the user opens a push notification carrying additionalData.
    @JvmStatic
    fun testOpenNotification(additionalData: JSONObject?) {
        notificationOpenedHandler?.notificationOpened(
            OSNotificationOpenResult(OSNotification(OSNotificationPayload(additionalData)))
        )
    }
}
