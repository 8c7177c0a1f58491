package com.telberix.Activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.telberix.Fragments.LoginFragment
import com.telberix.Fragments.UserScreenFragment
import com.telberix.Ids
import com.telberix.Interfaces.IReplaceFragment
import com.telberix.LoginSettings
import com.telberix.R

// Login screen opened when a logged-out user taps a members-only manga (extra: its productid).
class LoginActivity : AppCompatActivity(), IReplaceFragment {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Runs on every onCreate, recreation included, so each time a fresh LoginFragment replaces
        // whatever ActLogin_frm held.
        changeFragment(LoginFragment())
    }

    override fun changeFragment(f: Fragment) {
        // The fragments go to the account page after a login or on their back button:
        // here that means leaving, to the manga that was tapped once the user is logged in.
        if (f is UserScreenFragment) {
            val productid = intent.getStringExtra(Ids.productid.toString())
            // Without a stored login or a productid the activity only finishes, going back to the
            // screen that opened it.
            if (LoginSettings(this).check() && productid != null) {
                val intent = Intent(this, MangaProfileActivity::class.java)
                intent.putExtra(Ids.productid.toString(), productid)
                startActivity(intent)
            }
            finish()
            return
        }
        // Any other fragment replaces the current one, with no back-stack entry.
        supportFragmentManager.beginTransaction().replace(R.id.ActLogin_frm, f).commit()
    }
}
