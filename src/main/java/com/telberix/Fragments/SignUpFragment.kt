/*
 * Collects sign-up details from a form, checks them locally and sends them to the remote service,
 * returning to the user screen on success. onAttach stores the host context. onViewCreated binds
 * the views and casts that context to IReplaceFragment. onClick sends the back button straight to
 * UserScreenFragment and the sign-up button into apiStart, which enqueues one Retrofit call whose
 * callback reports the outcome with a toast.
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
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.telberix.Interfaces.IReplaceFragment
import com.telberix.Pojos.SignUpPojo.SignUpPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpFragment : Fragment(), View.OnClickListener {
    lateinit var _context : Context
    /**
     * The host cast from _context in onViewCreated; the cast throws if the host does not implement
     * IReplaceFragment.
     */
    lateinit var listener : IReplaceFragment

    lateinit var edt_answer : EditText
    lateinit var edt_email : EditText
    lateinit var edt_name : EditText
    lateinit var edt_password : EditText
    lateinit var edt_surname : EditText
    lateinit var edt_username : EditText
    lateinit var spn_questions : Spinner
    lateinit var btn_send : Button
    lateinit var btn_back : ImageView

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.ftSignUp_btn_back->listener.changeFragment(UserScreenFragment())
            R.id.ftSignUp_btn_SignUp->apiStart()
        }
    }

    private fun apiStart(){
        // The spinner's placeholder entry counts as no choice. This check runs before the text
        // fields, so its message wins over the generic one.
        if(spn_questions.selectedItem.toString() == "Select a question..."){
            Toast.makeText(_context,"Select a question...",Toast.LENGTH_SHORT).show()
            return
        }
        // Each nested check requires non-empty text, and any empty field falls through to the
        // shared toast at the end. Text is not trimmed, so a field holding only spaces passes.
        if(edt_username.text.toString() != ""){
            if(edt_password.text.toString() != ""){
                if(edt_name.text.toString() != ""){
                    if(edt_surname.text.toString() != ""){
                        if(edt_email.text.toString() != ""){
                            if(edt_answer.text.toString() != ""){
                                // A new service proxy is built on each submission, and the service
                                // credentials come from string resources rather than from the
                                // form.
                                var service = RetrofitClient.getClient().create((IMangaService::class.java))
                                var username = getString(R.string.username)
                                var password = getString(R.string.password)
                                // Arguments are matched to the service method by position, so
                                // reordering them sends fields under the wrong parameters.
                                service.getUyeOl(username,password,edt_username.text.toString(),edt_password.text.toString(),edt_password.text.toString(),edt_email.text.toString(),
                                    spn_questions.selectedItem.toString(),edt_answer.text.toString(),edt_name.text.toString(),edt_surname.text.toString()).enqueue(object : Callback<SignUpPojo>{
                                    override fun onFailure(call: Call<SignUpPojo>, t: Throwable) {
                                        Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
                                    }

                                    // A null body, as on an error status, is ignored with no
                                    // message. Only the exact string true counts as success, and
                                    // any other result is shown to the user as text.
                                    override fun onResponse(call: Call<SignUpPojo>, response: Response<SignUpPojo>) {
                                        val signUpPojo = response.body()
                                        if(signUpPojo != null){
                                            if(signUpPojo.getUyeOlResult == "true"){
                                                Toast.makeText(_context, "Successfull!",Toast.LENGTH_SHORT).show()
                                                listener.changeFragment(UserScreenFragment())
                                            }else{
                                                Toast.makeText(_context,signUpPojo.getUyeOlResult.toString(),Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }

                                })
                                // Returning here skips the empty-field toast below, which only a
                                // failed check reaches.
                                return
                            }
                        }
                    }
                }
            }
        }
        Toast.makeText(_context,"Please fill empty place!",Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The buttons get their click listener only after this line, so onClick can rely on
        // listener being set.
        listener = _context as IReplaceFragment

        edt_answer = v.findViewById(R.id.ftSignUp_edt_answer)
        edt_email = v.findViewById(R.id.ftSignUp_edt_email)
        edt_name = v.findViewById(R.id.ftSignUp_edt_name)
        edt_surname = v.findViewById(R.id.ftSignUp_edt_surname)
        edt_password = v.findViewById(R.id.ftSignUp_edt_password)
        edt_username = v.findViewById(R.id.ftSignUp_edt_username)
        spn_questions = v.findViewById(R.id.ftSignUp_spn_questions)
        btn_send = v.findViewById(R.id.ftSignUp_btn_SignUp)
        btn_back = v.findViewById(R.id.ftSignUp_btn_back)

        btn_send.setOnClickListener(this)
        btn_back.setOnClickListener(this)
    }
}
