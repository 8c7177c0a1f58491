/*
 * Pages through a fixed set of fragments, taking each page's fragment and its title from the same
 * index in two parallel lists.
 */
package com.telberix.Adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter : FragmentPagerAdapter{
    var fragmentList: ArrayList<Fragment>
    var titleList: ArrayList<String>
    constructor(
        manager: FragmentManager,
        fragmentList: java.util.ArrayList<Fragment>,
        titleList: java.util.ArrayList<String>
    ) : super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        this.fragmentList = fragmentList
        this.titleList = titleList
    }

    override fun getPageTitle(position: Int): CharSequence {
        // titleList must be at least as long as fragmentList, because the page count comes from
        // fragmentList alone.
        return titleList.get(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList.get(position)
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
