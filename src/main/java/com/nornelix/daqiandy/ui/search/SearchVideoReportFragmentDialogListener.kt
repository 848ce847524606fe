/*
 * Callback that receives a movie title, a country and a language as three strings.
 */
package com.nornelix.daqiandy.ui.search

interface SearchVideoReportFragmentDialogListener {
    fun resultCallBack(movie: String, country: String, language: String)
}
