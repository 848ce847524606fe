/*
 * Backs a ViewPager2 inside a parent fragment with a given fragment list, using that fragment's
 * child manager and lifecycle.
 */
package com.nornelix.base.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentStatePager2Adapter(
    var list: MutableList<Fragment>,
    var fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
