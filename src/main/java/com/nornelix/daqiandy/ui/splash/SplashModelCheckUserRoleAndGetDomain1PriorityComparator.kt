/*
 * Sorts server URL beans by descending priority: swapping compareValues arguments puts priority 5
 * before 2.
 */
package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.bean.ServerUrlBean

internal class SplashModelCheckUserRoleAndGetDomain1PriorityComparator : Comparator<ServerUrlBean> {
    override fun compare(o1: ServerUrlBean, o2: ServerUrlBean) = compareValues(o2.priority, o1.priority)
}
