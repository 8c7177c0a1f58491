/*
 * Dialog fragment that shows payment screens as tabs over a ViewPager. onViewCreated finds the tab
 * strip, the pager and the frame, builds a ViewPagerAdapter from parallel title and fragment
 * lists, and links the tabs to the pager. The getters and setters expose the same nullable fields,
 * which hold null until onViewCreated assigns them.
 */
package com.telberix.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.ViewPagerAdapter
import com.telberix.R

import java.util.ArrayList

class PaymentOptionsFragment : DialogFragment() {

    /**
     * Any value set through a setter before the view exists is replaced when onViewCreated runs.
     */
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: ViewPagerAdapter? = null
    private var frmLayout: FrameLayout? = null


    fun getTabLayout(): TabLayout? {
        return tabLayout
    }

    fun setTabLayout(tabLayout: TabLayout?) {
        this.tabLayout = tabLayout
    }

    fun getViewPager(): ViewPager? {
        return viewPager
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
    }

    fun getAdapter(): ViewPagerAdapter? {
        return adapter
    }

    fun setAdapter(adapter: ViewPagerAdapter?) {
        this.adapter = adapter
    }

    fun getFrmLayout(): FrameLayout? {
        return frmLayout
    }

    fun setFrmLayout(frmLayout: FrameLayout?) {
       this.frmLayout = frmLayout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        return inflater.inflate(R.layout.fragment_payment_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.ftPaymentOptions_tabLayout)
        viewPager = view.findViewById(R.id.ftPaymentOptions_viewPager)
        frmLayout = view.findViewById(R.id.ftPaymentOptions_frm)

        // Titles and fragments are matched by index, so both lists must grow together. Here each
        // list has one entry, which gives a single tab.
        var titles: ArrayList<String> = ArrayList()
        var fragments: ArrayList<Fragment> = ArrayList()
        titles.add("Tıkla-Öde")
        fragments.add(BillingAlertFragment())
        // childFragmentManager ties the page fragments to this dialog's lifecycle rather than to
        // the activity's.
        adapter = ViewPagerAdapter(childFragmentManager, fragments, titles)
        viewPager!!.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after the adapter is assigned.
        tabLayout!!.setupWithViewPager(viewPager)
        // All three callbacks are empty. Page switching comes from the link made by
        // setupWithViewPager, not from this listener.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }
        })

    }

}
