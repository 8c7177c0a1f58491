// Stand-in for OneSignal 3.x's OSInAppMessageAction (not served by any registry here): the stand-in shows no
// in-app messages, so none is ever made.
package com.onesignal

class OSInAppMessageAction private constructor()
