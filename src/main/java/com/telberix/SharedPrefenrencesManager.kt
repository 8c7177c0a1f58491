package com.telberix

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatDelegate

// The app's own settings: first run, theme (an AppCompatDelegate night mode).
class SharedPrefenrencesManager {

    /**
     * A separate file from LoginSettings, so logout leaves these settings alone.
     */
    private fun pref(context: Context): SharedPreferences {
        return context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
    }

    // true until the first-run theme choice is made
    fun getPrefFirstOpen(context: Context): Boolean {
        return pref(context).getBoolean("firstOpen", true)
    }

    /**
     * Nothing in this class sets firstOpen back to true.
     */
    fun setPrefFirstOpen(context: Context) {
        pref(context).edit().putBoolean("firstOpen", false).apply()
    }

    // a login is stored
    fun getPrefLogin(context: Context): Boolean {
        return LoginSettings(context).check()
    }

    // AppCompatDelegate.MODE_NIGHT_NO (1) or MODE_NIGHT_YES (2); the system's mode until one is chosen
    fun setTheme(context: Context, theme: Int) {
        pref(context).edit().putInt("theme", theme).apply()
    }

    fun getTheme(context: Context): Int {
        // Until setTheme has run, this returns MODE_NIGHT_FOLLOW_SYSTEM.
        return pref(context).getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
