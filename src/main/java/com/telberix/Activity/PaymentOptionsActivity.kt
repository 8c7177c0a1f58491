/*
 * Shows a two-page screen whose tabs are tied to a swipeable pager. onCreate finds the TabLayout,
 * ViewPager and FrameLayout in activity_payment_options, builds two matching lists of tab titles
 * and fragments, and gives both lists to a ViewPagerAdapter backed by the support fragment
 * manager. The adapter is set on the pager before setupWithViewPager, so the tabs can be built
 * from the pager's pages.
 */
package com.telberix.Activity

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.Fragments.BillingAlertFragment
import com.telberix.Fragments.IbanInformationFragment
import com.telberix.R

class PaymentOptionsActivity : AppCompatActivity() {

    var viewPager: ViewPager?=null
    var tabLayout: TabLayout?=null
    var adapter:ViewPagerAdapter?=null
    var frmLayout:FrameLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_options)

        tabLayout= findViewById<TabLayout>(R.id.ftPaymentOptions_tabLayout)
        viewPager= findViewById<ViewPager>(R.id.ftPaymentOptions_viewPager)
        frmLayout= findViewById<FrameLayout>(R.id.ftPaymentOptions_frm)

        // Titles and fragments are added in pairs, so title i always belongs to fragment i; adding
        // or reordering a page means changing both lists together.
        var titles= ArrayList<String>()
        var frgList= ArrayList<Fragment>()

        titles.add("PAYMENT")
        frgList.add(BillingAlertFragment())
        titles.add("BANK TRANSFER")
        frgList.add(IbanInformationFragment())

        adapter = ViewPagerAdapter(this.supportFragmentManager, frgList, titles)
        // The !! throws if the layout lacks this id, because findViewById returns null for a
        // missing view.
        viewPager!!.adapter=adapter
        tabLayout!!.setupWithViewPager(viewPager)

        // The callbacks are empty, so switching pages relies only on the link set up by
        // setupWithViewPager.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }
}
