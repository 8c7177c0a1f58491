/*
 * Lets a user reset a password. It collects a username, a secret answer and the new password
 * twice, and stops with a toast if the two password entries differ. Otherwise it sends every
 * field, plus two values read from string resources, through the Retrofit service's resetPassword
 * call. A SifremiUnuttumResult of exactly "true" swaps in LoginFragment through the host's
 * IReplaceFragment; any other result is shown as a toast. onAttach must store the context before
 * onViewCreated casts it and binds the views that the click handler reads.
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
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.telberix.Interfaces.IReplaceFragment
import com.telberix.Pojos.ResetPasswordPojo.ResetPasswordPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPasswordFragment : Fragment(),View.OnClickListener {
    /**
     * Set in onAttach and used for every toast; it is also cast to IReplaceFragment, so the
     * hosting activity must implement that interface.
     */
    lateinit var _context: Context
    lateinit var IListener: IReplaceFragment
    lateinit var btn_backButton: ImageView
    lateinit var edt_username: EditText
    lateinit var edt_secretAnswer: EditText
    lateinit var edt_newPassword: EditText
    lateinit var edt_newPasswordAgain: EditText
    lateinit var btn_accept: Button
    override fun onClick(v: View?) {
        // A null view or an id other than the two buttons matches no branch and does nothing.
        when (v?.id) {
            R.id.ftForgetPassword_btn_Accept -> {
                val newPass = edt_newPassword.text!!.toString()
                val newPassAgain = edt_newPasswordAgain.text!!.toString()
                // This is a plain string comparison, so "abc" and "abc " count as different and
                // stop the request, while two empty fields count as equal and pass.
                if (newPass != newPassAgain)
                {
                    Toast.makeText(_context, "Pasword must be same!!", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    resetPassword()
                }
            }
            R.id.ftForgetPassword_btn_Back -> {
                IListener.changeFragment(LoginFragment())
            }
        }
    }

    /**
     * Reads the fields again when it runs, and passes both password entries, so the server also
     * receives the confirmation value.
     */
    private fun resetPassword() {
        val retClient = RetrofitClient.getClient().create(IMangaService::class.java)
        val appName = getString(R.string.username)
        val appPASS = getString(R.string.password)
        val username = edt_username.text.toString()
        val secretAnswer = edt_secretAnswer.text!!.toString()
        val newPass = edt_newPassword.text!!.toString()
        val newPassAgain = edt_newPasswordAgain.text!!.toString()
        // The request is enqueued, so the click returns at once and the result arrives later in
        // one of the two callbacks below.
        val observ = retClient.resetPassword(appName, appPASS, username, secretAnswer, newPass, newPassAgain)
        observ.enqueue(object : Callback<ResetPasswordPojo>{
            // Reached when the request cannot complete, such as when there is no connection; the
            // toast shows the throwable's message.
            override fun onFailure(call: Call<ResetPasswordPojo>, t: Throwable) {
                Toast.makeText(_context, t.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<ResetPasswordPojo>,
                response: Response<ResetPasswordPojo>
            ) {
                // body() is null for an unsuccessful HTTP status, and that case falls through to
                // the generic server error toast.
                val serverResponse = response.body()
                if (serverResponse != null) {
                    // Only the exact text "true" navigates; values such as "True" are shown to the
                    // user as they are.
                    if (serverResponse.SifremiUnuttumResult == "true"){
                       IListener.changeFragment(LoginFragment())
                    }
                    else{
                        Toast.makeText(_context, serverResponse.SifremiUnuttumResult,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                }

            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_password, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize Values
        IListener = _context as IReplaceFragment
        btn_backButton = view.findViewById(R.id.ftForgetPassword_btn_Back)
        edt_username = view.findViewById(R.id.ftForgetPassword_edt_username)
        edt_secretAnswer = view.findViewById(R.id.ftForgetPassword_edt_secretanswer)
        edt_newPassword = view.findViewById(R.id.ftForgetPassword_edt_newPassword)
        edt_newPasswordAgain = view.findViewById(R.id.ftForgetPassword_edt_newPasswordAgain)
        btn_accept = view.findViewById(R.id.ftForgetPassword_btn_Accept)

        //Listeners
        btn_accept.setOnClickListener(this)
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        btn_backButton.setOnClickListener(this)
    }

}
