/*
 * Shows the user screen: a logged-in panel with reward count, username, history count and a
 * three-tab pager, or a login and sign-up panel when no session is stored. onAttach must run
 * first, because it stores the context that every other method reads through _context.
 * onViewCreated then binds the views, builds the pager, takes the host as IReplaceFragment and
 * calls isLogin to pick the panel. Taps go to onClick, which swaps fragments through the host,
 * opens the avatar dialog, shows a toast or starts logOut. On the expected reply, logOut clears
 * the stored session and replaces this screen with a fresh instance.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Interfaces.IChangeAvatarProfile
import com.telberix.Interfaces.IReplaceFragment
import com.telberix.LoginSettings
import com.telberix.Pojos.LogoutPojo.LogoutPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserScreenFragment : Fragment(), View.OnClickListener {

    lateinit var btn_Login: Button
    lateinit var btn_SignUp: Button
    lateinit var fab_changeProfilePicture: FloatingActionButton
    lateinit var txt_historyCount: TextView
    var txt_rewardPoint: TextView? = null
    lateinit var txt_username: TextView
    /**
     * Set from the host context in onViewCreated, so onClick and logOut can only use it after the
     * view is created.
     */
    lateinit var listenerFragment: IReplaceFragment
    lateinit var _context: Context
    lateinit var btn_LogOut: ImageButton
    var img_userProfilPicture: ImageView? = null
    lateinit var coordiLayout_Access: CoordinatorLayout
    lateinit var lnrLayout_UnAccess: LinearLayout
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    /**
     * Order must match the tab names built alongside it, because notificationFragment reads index
     * 2.
     */
    lateinit var lstFragment: ArrayList<Fragment>
    lateinit var img_rozet: ImageView
    /**
     * Only created in isLogin on the logged-in path, so it stays null while no session exists.
     */
    var db: HistoryLite? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ftUserScreen_btn_LogOut -> {
                logOut()
            }
            R.id.ftUserScreen_btn_Login -> {
                val loginFragment = LoginFragment()
                listenerFragment.changeFragment(loginFragment)
            }
            R.id.ftUserScreen_btn_SignUp -> {
                val signUpFragment = SignUpFragment()
                listenerFragment.changeFragment(signUpFragment)
            }

            R.id.ftUserScreen_fab_userProfilePictureChange -> {
                val dialog = AvatarAlertFragment()
                // fragmentManager!! throws if the fragment is no longer attached when the tap
                // arrives.
                dialog.show(fragmentManager!!, "avatar")
            }

            R.id.ftUserScreen_img_rozet -> {
                Toast.makeText(_context, getString(R.string.okuma_hakki), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun logOut() {
        val islem = RetrofitClient.client.create(IMangaService::class.java)
        // Sends two values taken from string resources plus the stored user name.
        val call = islem.getLogOut(_context.getString(R.string.username),
                _context.getString(R.string.password), LoginSettings(_context).userName)
        call.enqueue(object : Callback<LogoutPojo> {
            override fun onResponse(call: Call<LogoutPojo>, response: Response<LogoutPojo>) {
                // A null body shows the server error toast, and the elvis return ends onResponse
                // there.
                val result = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                // Any other result text leaves the stored session as it is and shows nothing.
                if (result.getCikisYapResult == "Signed out.") {
                    val loginSettings = LoginSettings(_context)
                    loginSettings.logout()
                    // A new instance runs isLogin again after the session was cleared, so it shows
                    // the login panel.
                    listenerFragment.changeFragment(UserScreenFragment())
                    (_context as IChangeAvatarProfile).changeAvatar(loginSettings.avatar)
                }
            }

            override fun onFailure(call: Call<LogoutPojo>, t: Throwable) {
                Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        img_rozet = view.findViewById(R.id.ftUserScreen_img_rozet)
        txt_rewardPoint = view.findViewById(R.id.ftUserScreen_txt_rewardPoint)
        txt_historyCount = view.findViewById(R.id.ftUserScreen_txt_historyCount)
        btn_Login = view.findViewById(R.id.ftUserScreen_btn_Login)
        btn_SignUp = view.findViewById(R.id.ftUserScreen_btn_SignUp)
        fab_changeProfilePicture = view.findViewById(R.id.ftUserScreen_fab_userProfilePictureChange)
        coordiLayout_Access = view.findViewById(R.id.ftUserScreen_CoordinatorLayout_Access)
        lnrLayout_UnAccess = view.findViewById(R.id.ftUserScreen_LnrLayout_UnAccess)
        btn_LogOut = view.findViewById(R.id.ftUserScreen_btn_LogOut)
        txt_username = view.findViewById(R.id.ftUserScreen_txt_username)
        img_userProfilPicture = view.findViewById(R.id.ftUserScreen_img_userProfilePicture)
        viewPager = view.findViewById(R.id.ftUserProfile_viewPager)
        tabLayout = view.findViewById(R.id.ftUserProfile_tabLayout)
        // Must come after img_userProfilPicture is bound above, because avatarProfile unwraps it
        // with !!.
        avatarProfile(LoginSettings(_context).avatar)
        val tabLayoutName = ArrayList<String>()
        lstFragment = ArrayList<Fragment>()
        tabLayoutName.add("PROFILE")
        tabLayoutName.add("HISTORY")
        tabLayoutName.add("NOTIFICATION")
        lstFragment.add(UserProfileInformationDetailFragment())
        lstFragment.add(HistoryFragment())
        lstFragment.add(NotificationFragment())
        val adapter = ViewPagerAdapter(childFragmentManager, lstFragment, tabLayoutName)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // With 3 unread items the pager opens on tab 2, NOTIFICATION; with 0 it opens on tab 0,
        // PROFILE.
        if (LoginSettings(_context).unReadCount > 0) {
            viewPager.currentItem = 2
        } else {
            viewPager.currentItem = 0
        }
        // context!! throws if detached, and the cast fails unless the host implements
        // IReplaceFragment.
        listenerFragment = context!! as IReplaceFragment
        btn_Login.setOnClickListener(this)
        btn_SignUp.setOnClickListener(this)
        img_rozet.setOnClickListener(this)
        fab_changeProfilePicture.setOnClickListener(this)
        // The logout button gets its own listener, which has the same effect as the logout branch
        // in onClick.
        btn_LogOut.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                logOut()
            }

        })
        // Runs last because it writes to views that are bound above.
        isLogin()
    }

    /**
     * Throws if called before onViewCreated has bound img_userProfilPicture.
     */
    fun avatarProfile(avatarName: String) {
        GlideCentralPoint.avatarPicture(avatarName, img_userProfilPicture!!, _context)
    }

    /**
     * LoginSettings.check decides the panel. When it passes, the stored reward count and username
     * are shown, the history count is the size of the stored history list (5 entries show "5"),
     * and the host is told which avatar to display.
     */
    fun isLogin() {
        val loginSetting = LoginSettings(_context)
        if (LoginSettings(_context).check()) {
            val rozetCount = loginSetting.rozet
            txt_rewardPoint?.text = rozetCount.toString()
            txt_username.text = loginSetting.userName
            // A new HistoryLite is created on every call rather than reused.
            db = HistoryLite(_context)
            val list = db!!.getAllHistoryManga()
            txt_historyCount.text = list.size.toString()
            lnrLayout_UnAccess.visibility = View.GONE
            coordiLayout_Access.visibility = View.VISIBLE;
            (context as IChangeAvatarProfile).changeAvatar(loginSetting.avatar)
        } else {
            lnrLayout_UnAccess.visibility = View.VISIBLE
            coordiLayout_Access.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    /**
     * The null checks skip the refresh when the views are not bound yet. Otherwise the reward
     * count and avatar are reloaded from LoginSettings each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        if (txt_rewardPoint != null) {
            txt_rewardPoint?.text = LoginSettings(_context).rozet.toString()
        }
        if (img_userProfilPicture != null) {
            avatarProfile(LoginSettings(_context).avatar)
        }

    }

    /**
     * Throws before onViewCreated fills lstFragment, and relies on the third entry being the
     * NotificationFragment.
     */
    val notificationFragment: NotificationFragment
        get() = lstFragment[2] as NotificationFragment
}
