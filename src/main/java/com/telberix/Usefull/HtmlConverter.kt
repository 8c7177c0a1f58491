/*
 * Turns HTML into plain text, calling fromHtml in legacy mode on API 24 and above, and the
 * one-argument form below that.
 */
package com.telberix.Usefull

import android.os.Build
import android.text.Html

class HtmlConverter {

    companion object {
        fun convertHtml(text : String) : String {
            return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
            else
                Html.fromHtml(text).toString()
        }
    }
}
