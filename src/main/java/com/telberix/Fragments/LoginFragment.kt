/*
 * Shows a login form, sends the typed username and password to a Retrofit service, and on success
 * saves the returned account data through LoginSettings before switching screens through the host.
 * onAttach must run before onViewCreated, because the view setup uses _context both to build the
 * ProgressBarManager and to cast the host to IReplaceFragment. onClick routes each button by view
 * id. A login tap goes to apiStart, and its async callback may in turn call verificationApiStart.
 * The progress bar is shared through a static property on ProgressBarManager, not held only by
 * this fragment.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.telberix.Interfaces.IReplaceFragment
import com.telberix.LoginSettings
import com.telberix.Pojos.LoginPojo.LoginPojo
import com.telberix.Pojos.VerificationCodePojo.VerificationPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.SharedPrefenrencesManager
import com.telberix.Usefull.ProgressBarManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : Fragment(), View.OnClickListener {

    /**
     * All the view fields below are lateinit and set in onViewCreated, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var edt_username: EditText
    lateinit var edt_password: EditText
    lateinit var btn_login: Button
    lateinit var btn_back: ImageView
    lateinit var btn_forgetPassword: Button
    lateinit var _context: Context
    /**
     * Holds the host activity cast at setup, so a host that does not implement IReplaceFragment
     * fails with ClassCastException there.
     */
    lateinit var listener: IReplaceFragment
    lateinit var progressBar: ProgressBar
    lateinit var progressBarManager: ProgressBarManager

    override fun onClick(v: View?) {
        // A null view throws here, and ids not listed fall through with no action.
        when (v!!.id) {
            R.id.ftLogin_btn_Back -> {
                listener.changeFragment(UserScreenFragment())
            }
            R.id.ftLogin_btn_Login -> {
                disableAllView()
                progressBarManager.play()
                apiStart()
            }
            R.id.ftLogin_btn_forgetPassword -> {
                listener.changeFragment(ForgetPasswordFragment())
            }
        }
    }

    private fun apiStart() {
        // Stops before any network call when either field is empty, turning the progress bar off
        // again and returning.
        if (edt_password.text.isEmpty() || edt_username.text.isEmpty()) {
            Toast.makeText(_context, "Empty", Toast.LENGTH_SHORT).show()
            progressBarManager.pause()
            enableAllView()
            return
        }
        progressBarManager.play()
        val service = RetrofitClient.client.create(IMangaService::class.java)
        // The two string resources go first, then the typed fields, read as text at the moment of
        // the call.
        val call= service.getLogin(getString(R.string.username), getString(R.string.password), edt_username.text.toString(), edt_password.text.toString() )
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so the Toasts and view calls below run there.
        call.enqueue(object : Callback<LoginPojo> {
            override fun onResponse(call: Call<LoginPojo>, response: Response<LoginPojo>) {

                // Read null-safely, so errorMessage is null whenever the body or its fields are
                // missing.
                val errorMessage=response.body()?.getLoginResult?.HataMesajı

                if (response.body() != null) {

                    // GirisDurumu alone decides success; any other outcome falls to the error
                    // branch below.
                    if (response.body()!!.getLoginResult.GirisDurumu) {
                        val userPreference = LoginSettings(_context)
                        // The display name joins member_Ad and member_Soyad with one space, so "A"
                        // and "B" become "A B".
                        userPreference.login(edt_username.text.toString(),edt_password.text.toString(),response.body()!!.getLoginResult.PremiumDurumu,response.body()!!.getLoginResult.PremiumBitisTarihi,response.body()!!.getLoginResult.email,response.body()!!.getLoginResult.token,"${response.body()!!.getLoginResult.member_Ad} ${response.body()!!.getLoginResult.member_Soyad}",response.body()!!.getLoginResult.rozet,response.body()!!.getLoginResult.profileImage,response.body()!!.getLoginResult.OkunmamisMangaBildirimSayisi)
                        // Navigation happens only if the stored login flag reads true after
                        // saving; otherwise the user stays on this screen with no message.
                        if (SharedPrefenrencesManager().getPrefLogin(_context)) {
                            listener.changeFragment(UserScreenFragment())
                        }
                    }
                    else{
                        // Account not verified yet: request a verification code
                        if(errorMessage!=null && errorMessage.contains("verified")){
                            // The progress bar is paused below while this second request is still
                            // pending.
                            verificationApiStart()
                        }
                        else{
                            Toast.makeText(_context, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                    enableAllView()
                    progressBarManager.pause()
                } else {
                    progressBarManager.pause()
                    enableAllView()
                    Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                }
            }
            // Runs on network or parsing failure, not on HTTP error codes.
            override fun onFailure(call: Call<LoginPojo>, t: Throwable) {
                progressBarManager.pause()
                enableAllView()
                Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun verificationApiStart() {

        val service = RetrofitClient.client.create(IMangaService::class.java)
        // Only the username is sent to request a code.
        val call= service.getVerificationCode(getString(R.string.username), getString(R.string.password), edt_username.text.toString() )
        call.enqueue(object : Callback<VerificationPojo> {
            override fun onResponse(call: Call<VerificationPojo>, response: Response<VerificationPojo>) {
                // Shows the server's text, or the server error string when the body or that field
                // is null.
                Toast.makeText(_context, response.body()?.UyeDogrulamaKoduAlResult ?: _context.getString(R.string.toast_servererror), Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<VerificationPojo>, t: Throwable) {
                Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun disableAllView() {
    }

    fun enableAllView() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        progressBarManager =ProgressBarManager(_context)
        progressBar = v.findViewById(R.id.ftLogin_progressBar)
        // Setting the static property means the most recently created fragment's bar is the one
        // ProgressBarManager drives.
        ProgressBarManager.progressBar=progressBar
        btn_forgetPassword=v.findViewById(R.id.ftLogin_btn_forgetPassword)
        edt_password =v.findViewById(R.id.ftLogin_edt_password)
        edt_username =v.findViewById(R.id.ftLogin_edt_username)
        btn_login=v.findViewById(R.id.ftLogin_btn_Login)
        btn_back =v.findViewById(R.id.ftLogin_btn_Back)

        listener = _context as IReplaceFragment


        btn_login.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        btn_forgetPassword.setOnClickListener(this)
    }
}
