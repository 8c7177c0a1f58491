/*
 * Shows the VIP packs page. When the view is created, it sets the VIP button text and the end-date
 * card from the stored account. It then passes its context, these views and the fragment manager
 * to BillingSettings.instance, and finally asks it to fill the recycler view through
 * createBilling.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.telberix.BillingPackage.BillingSettings
import com.telberix.LoginSettings
import com.telberix.R

// The VIP packs page: the store's packs, listed and bought through BillingSettings.
class BillingAlertFragment : Fragment() {

    lateinit var _context: Context
    lateinit var recyclerView: RecyclerView
    lateinit var btn_VIP: Button
    lateinit var txt_VipDATE: TextView
    lateinit var crd_VipDate: CardView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_billing_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.ftBillingAlert_recyclerView)
        btn_VIP = view.findViewById(R.id.ftBillingAlert_btn_VIP)
        txt_VipDATE = view.findViewById(R.id.ftBillingAlert_txt_VipDATE)
        crd_VipDate = view.findViewById(R.id.ftBillingAlert_crd_VipDate)

        val loginSettings = LoginSettings(_context)
        // A VIP member keeps the date card and sees the end date stored at login. Everyone else
        // gets the card set to GONE, so it takes up no space in the layout.
        if (loginSettings.VIP) {
            btn_VIP.text = "BOOST VIP"
            txt_VipDATE.text = loginSettings.vipDATE
        } else {
            btn_VIP.text = "GET VIP"
            crd_VipDate.visibility = View.GONE
        }

        // Every field is assigned before createBilling is called, so all of them are set when it
        // runs; createBilling itself receives only the recycler view.
        val billingSettings = BillingSettings.instance
        billingSettings.context = _context
        billingSettings.btn_VIP = btn_VIP
        billingSettings.txt_VipDATE = txt_VipDATE
        billingSettings.crd_VipDate = crd_VipDate
        billingSettings.fragmentManager = fragmentManager
        billingSettings.createBilling(recyclerView)
    }
}
