/*
 * Keeps the logged-in member's account in the private LoginSettings SharedPreferences file. login
 * writes every field plus the login flag in one edit, logout removes those same keys, and the
 * properties read them back with an empty string, 0 or false as defaults. check() looks only at
 * the flag. Every instance opens the same named file, so objects created on different screens see
 * the same values.
 */
package com.telberix

import android.content.Context
import android.content.SharedPreferences

// The stored account of the logged-in member (SharedPreferences).
class LoginSettings(context: Context) {

    private val pref: SharedPreferences = context.getSharedPreferences("LoginSettings", Context.MODE_PRIVATE)

    fun check(): Boolean {
        return pref.getBoolean("login", false)
    }

    fun login(userName: String?, password: String?, premiumDurumu: Boolean, premiumBitisTarihi: String?,
              email: String?, token: String?, nameSurname: String?, rozet: Int, profileImage: String?,
              okunmamisMangaBildirimSayisi: Int) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // check() right after login already returns true.
        pref.edit()
            .putBoolean("login", true)
            .putString("userName", userName)
            .putString("password", password)
            .putBoolean("VIP", premiumDurumu)
            .putString("vipDATE", premiumBitisTarihi)
            .putString("email", email)
            .putString("token", token)
            .putString("nameSurname", nameSurname)
            .putInt("rozet", rozet)
            .putString("avatar", profileImage)
            .putInt("unReadCount", okunmamisMangaBildirimSayisi)
            .apply()
    }

    // wishState is not part of the account: it stays after a logout.
    fun logout() {
        // Once removed, keys fall back to the getters' defaults: the text properties give an empty
        // string, VIP gives false, and rozet and unReadCount give 0.
        pref.edit()
            .remove("login")
            .remove("userName")
            .remove("password")
            .remove("VIP")
            .remove("vipDATE")
            .remove("email")
            .remove("token")
            .remove("nameSurname")
            .remove("rozet")
            .remove("avatar")
            .remove("unReadCount")
            .apply()
    }

    /**
     * login accepts nullable strings, so a null may be stored; the elvis turns that into an empty
     * string as well.
     */
    val userName: String
        get() = pref.getString("userName", "") ?: ""

    val password: String
        get() = pref.getString("password", "") ?: ""

    val token: String
        get() = pref.getString("token", "") ?: ""

    val email: String
        get() = pref.getString("email", "") ?: ""

    val nameSurname: String
        get() = pref.getString("nameSurname", "") ?: ""

    /**
     * Each setter writes its single key with apply, changing the stored account without another
     * login.
     */
    var rozet: Int
        get() = pref.getInt("rozet", 0)
        set(value) = pref.edit().putInt("rozet", value).apply()

    var VIP: Boolean
        get() = pref.getBoolean("VIP", false)
        set(value) = pref.edit().putBoolean("VIP", value).apply()

    var vipDATE: String
        get() = pref.getString("vipDATE", "") ?: ""
        set(value) = pref.edit().putString("vipDATE", value).apply()

    var avatar: String
        get() = pref.getString("avatar", "") ?: ""
        set(value) = pref.edit().putString("avatar", value).apply()

    var unReadCount: Int
        get() = pref.getInt("unReadCount", 0)
        set(value) = pref.edit().putInt("unReadCount", value).apply()

    var wishState: Boolean
        get() = pref.getBoolean("wishState", false)
        set(value) = pref.edit().putBoolean("wishState", value).apply()
}
