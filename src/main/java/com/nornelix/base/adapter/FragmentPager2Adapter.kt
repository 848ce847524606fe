/*
 * Backs a ViewPager2 owned by an activity with a caller-supplied list of fragments, one page per
 * element.
 */
package com.nornelix.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPager2Adapter(
    var list: MutableList<Fragment>,
    var activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance at that index.
        return list[position]
    }
}
