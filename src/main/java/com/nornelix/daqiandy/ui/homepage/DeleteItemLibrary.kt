/*
 * Removes a home item from the library optimistically: it clears the item's library flag and posts
 * a toast before the delete request, then restores the flag on failure.
 */
package com.nornelix.daqiandy.ui.homepage

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.ResState
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CategoryHomeContent

internal suspend fun HomePageViewModel.deleteItemLibrary(
    item: CategoryHomeContent,
    context: FragmentActivity,
) {
    // Items without a redirectId are skipped, with no toast and no request.
    item.redirectId?.let { id ->
        setItemLibrary(item, false)
        toastCenterStr.postValue(context.getString(R.string.home_lib_cancel))

        deleteFilmLibraryState(id.toString()).apply {
            // Only an Error result rolls back, posting its message.
            if (this !is ResState.Success && this is ResState.Error) {
                toastStr.postValue(exception.msg)
                setItemLibrary(item, true)
            }
        }
    }
}
