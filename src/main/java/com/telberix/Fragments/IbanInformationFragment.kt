/*
 * Loads transfer details from a remote service and shows them on one screen. onCreateView inflates
 * the layout, and onViewCreated binds the views before apiStart sends the request, because the
 * asynchronous callback writes straight into those lateinit fields. A non-null HavalePojos body
 * fills four text views from VIPHavaleBilgisiResult and hands the whole body to RA_HavaleList for
 * the list. The same response also attaches two click listeners: one copies the IBAN to the
 * clipboard, and one opens a dialog listing question and answer pairs. A failed call or an empty
 * body only shows a toast, and in both cases no listener is attached.
 */
package com.telberix.Fragments

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_HavaleList
import com.telberix.Pojos.HavalePojos.HavalePojos
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.HtmlConverter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IbanInformationFragment : Fragment() {
    /**
     * Every lateinit view below is assigned in onViewCreated, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var txt_iban: TextView
    lateinit var txt_banka: TextView
    lateinit var txt_adsoyad: TextView
    lateinit var txt_not: TextView
    lateinit var img_copy: ImageView
    lateinit var img_sss: Button


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_iban_information, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView=view.findViewById(R.id.ftiban_recyclerView)
        txt_adsoyad=view.findViewById(R.id.ftIban_txt_adsoyad)
        txt_not=view.findViewById(R.id.ftIban_txt_not)
        txt_iban=view.findViewById(R.id.ftIban_txt_iban)
        txt_banka=view.findViewById(R.id.ftIban_txt_banka)
        img_copy=view.findViewById(R.id.ftIban_img_copy)
        img_sss=view.findViewById(R.id.ftIban_img_sss)
        // This must stay after the findViewById calls, since onResponse assigns text and listeners
        // to these fields.
        apiStart()
    }
    private fun apiStart(){
        // Each call to apiStart builds its own service proxy from the client.
        val retrofitInterface=RetrofitClient.getClient().create(IMangaService::class.java)
        // The credentials passed to getHavaleInformation come from string resources.
        val username=getString(R.string.username)
        val password=getString(R.string.password)

        val call=retrofitInterface.getHavaleInformation(username,password)
        call.enqueue(object :Callback<HavalePojos>{
            override fun onFailure(call: Call<HavalePojos>, t: Throwable) {
                // context is null once the fragment is detached, so the toast is skipped rather
                // than crashing.
                context?.let { Toast.makeText(it,t.localizedMessage,Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(
                call: Call<HavalePojos>,
                response: Response<HavalePojos>
            ) {
                // This stops work for a detached fragment, so the context!! uses made while
                // building views below have a context.
                if (context==null) return
                // Retrofit gives a null body for non-2xx responses, so those fall through to the
                // "Empty" toast.
                if (response.body()!=null){
                    txt_banka.text=response.body()!!.VIPHavaleBilgisiResult.banka
                    txt_iban.text=response.body()!!.VIPHavaleBilgisiResult.IBAN
                    // Aciklama is the only field passed through HtmlConverter; the other three are
                    // shown as raw strings.
                    txt_not.text=HtmlConverter.convertHtml(response.body()!!.VIPHavaleBilgisiResult.Aciklama)
                    txt_adsoyad.text=response.body()!!.VIPHavaleBilgisiResult.adSoyad

                    // Both listeners are set only inside a successful response, so taps before it
                    // arrives do nothing.
                    img_sss.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            // Each click builds a new dialog and inflates a fresh layout, so rows
                            // don't pile up across repeated clicks.
                            val alert=AlertDialog.Builder(context).create()
                            val customView=LayoutInflater.from(context).inflate(R.layout.custom_alert_sss,null)
                            val lnr=customView.findViewById<LinearLayout>(R.id.alert_lnr)
                            // Each soruCevapModel entry adds two TextViews, so three entries give
                            // six rows, and an empty list shows an empty dialog.
                            for (questions in response.body()!!.VIPHavaleBilgisiResult.soruCevapModel){
                                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // The margins are in pixels, not dp, and one params object is
                                // shared by the question and answer views of each entry.
                                params.setMargins(15,20,15,10)
                                params.gravity=Gravity.CENTER
                                val txt_question:TextView= TextView(context)
                                txt_question.textSize=18f
                                txt_question.text="Soru: ${questions.Soru}"
                                txt_question.layoutParams=params
                                txt_question.setTextColor(context!!.resources.getColor(R.color.EditTextBackgroundTint))
                                val txt_answer=TextView(context)
                                txt_answer.textSize=12f
                                txt_answer.text="Cevap: ${questions.Cevap}"
                                txt_answer.layoutParams=params
                                txt_answer.setTextColor(context!!.resources.getColor(R.color.EditTextBackgroundTint))
                                lnr.addView(txt_question)
                                lnr.addView(txt_answer)
                            }
                            alert.setView(customView)
                            alert.show()
                        }

                    })
                    img_copy.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(p0: View?) {
                            val clipBoard=context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // This copies whatever txt_iban shows at click time, under the clip
                            // label "iban".
                            val clipData=ClipData.newPlainText("iban",txt_iban.text)
                            clipBoard.setPrimaryClip(clipData)
                            Toast.makeText(context,"IBAN is copy!",Toast.LENGTH_SHORT).show()
                        }

                    })
                    // The adapter receives the whole response body rather than one of its lists.
                    var adapter=RA_HavaleList(response.body()!!,context!!)
                    var layoutManager=LinearLayoutManager(context)
                    layoutManager.orientation=LinearLayoutManager.VERTICAL
                    recyclerView.adapter=adapter
                    recyclerView.layoutManager= layoutManager
                }else{
                    Toast.makeText(context,"Error Code: 01 Empty",Toast.LENGTH_SHORT).show()
                }

            }

        })
    }

}
