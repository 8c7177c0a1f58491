/*
 * Shows the signed-in user's email, name and VIP date, read from LoginSettings, and opens
 * PaymentOptionsActivity when the VIP button is tapped. The Context saved in onAttach is reused in
 * onViewCreated to build LoginSettings and the payment Intent, so it must be set before the view
 * is bound. onCreateView only inflates the layout. View lookups and data binding happen in
 * onViewCreated, where the VIP flag picks the button label and decides whether the VIP card stays
 * visible.
 */
package com.telberix.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.telberix.Activity.PaymentOptionsActivity
import com.telberix.BillingPackage.BillingSettings
import com.telberix.LoginSettings
import com.telberix.R

class UserProfileInformationDetailFragment : Fragment() {

    /**
     * Assigned in onAttach; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _context: Context
    lateinit var billingSettings: BillingSettings

    lateinit var btn_getVip: Button
    lateinit var txt_email: TextView
    lateinit var txt_namesurname: TextView
    lateinit var txt_vipdate: TextView
    lateinit var cardView:CardView

    override fun onAttach(context: Context) {
        this._context = context
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_profile_information_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_getVip = view.findViewById(R.id.ftUserProfile_btn_vip)
        txt_email = view.findViewById(R.id.ftUserProfile_txt_email)
        txt_namesurname = view.findViewById(R.id.ftUserProfile_txt_namesurname)
        txt_vipdate = view.findViewById(R.id.ftUserProfile_txt_premiumDate)
        cardView = view.findViewById(R.id.ftUserProfile_cardView_VIP)


        val getLoginSettings = LoginSettings(_context)
        txt_email.text = getLoginSettings.email
        txt_vipdate.text = getLoginSettings.vipDATE
        txt_namesurname.text = getLoginSettings.nameSurname

        // Non-VIP users see GET VIP and the VIP card is set to GONE, so it takes no layout space;
        // VIP users keep the card.
        if(getLoginSettings.VIP){
            btn_getVip.text = "BOOST VIP"
        }else{
            btn_getVip.text = "GET VIP"
            cardView.visibility = View.GONE
        }

        btn_getVip.setOnClickListener {
            val goPayment = Intent(_context,PaymentOptionsActivity::class.java)

            startActivity(goPayment)
        }



    }
}
