/*
 * A dialog that collects a movie name, a country and a language for a film request. Report trims
 * the three fields and checks that the name is not empty. If it passes, it hands the strings to
 * the listener and dismisses the dialog; cancel only dismisses. A TextWatcher on the name field
 * shows or hides the error tip and background through isShowErrorLayout, using isEmpty to spot the
 * change from an empty field to a filled one. The listener comes from newInstance or, after
 * recreation, from the parent fragment or host in onAttach, and is cleared in onDetach.
 */
package com.nornelix.daqiandy.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.ScreenUtil
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.DialogFragmentSearchVideoReportBinding

class SearchVideoReportFragmentDialog : BaseDialogFragment<DialogFragmentSearchVideoReportBinding>() {
    /**
     * This stays public and nullable. While it is null, the safe call in the report handler drops
     * the result without notice.
     */
    var mSearchVideoReportFragmentDialogListener: SearchVideoReportFragmentDialogListener? = null
    private var mMovieName:String = ""
    private var mCountry:String = ""
    private var mLanguage:String = ""
    /**
     * This is true when the name field was empty before the latest edit. It starts true, so the
     * first typed character hides any error shown.
     */
    var isEmpty:Boolean = true

    companion object {
        fun newInstance(searchVideoReportFragmentDialogListener: SearchVideoReportFragmentDialogListener): SearchVideoReportFragmentDialog {
            val fragment = SearchVideoReportFragmentDialog()
            fragment.mSearchVideoReportFragmentDialogListener = searchVideoReportFragmentDialogListener
            return fragment
        }
    }

    override fun initListener() {
        super.initListener()
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.report.setOnClickListener {
            // Trimming makes a name of only spaces count as empty and show the error. Country and
            // language may still be sent as empty strings.
            mMovieName = binding.etMovieName.text.toString().trim()
            mCountry = binding.etCountry.text.toString().trim()
            mLanguage = binding.etLanguage.text.toString().trim()
            if(TextUtils.isEmpty(mMovieName)) {
                isShowErrorLayout(true)
                return@setOnClickListener
            }
            mSearchVideoReportFragmentDialogListener?.resultCallBack(mMovieName,mCountry,mLanguage)
            dismiss()
        }
        binding.etMovieName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This sees the old text. For example, if the field is empty and the user types
                // "A", s is "" here, so isEmpty becomes true. afterTextChanged then sees length 1
                // and hides the error.
                if (s.isNullOrEmpty()) {
                    LogUtils.d("SearchVideoReportFragme", "收入前 原来为null")
                    isEmpty = true
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                // This acts only on the change from empty to filled. Further characters leave
                // isEmpty false, so the drawable is not reloaded on each key.
                if (length > 0 && isEmpty) {
                    LogUtils.d("SearchVideoReportFragme", "输入后不为null 原来为null")
                    isEmpty = false
                    isShowErrorLayout(false)
                }
                // Deleting the last character shows the error again. The next keystroke then sees
                // empty old text in beforeTextChanged, and the error is cleared.
                if(s.toString().isEmpty()){
                    LogUtils.d("SearchVideoReportFragme", "输入后为null")
                    isShowErrorLayout(true)
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        // The error starts hidden, so it appears only after a failed report or after clearing the
        // field.
        isShowErrorLayout(false)
    }

    /**
     * Tip visibility and field background change together so they stay in step. requireContext
     * throws if the fragment is not attached.
     */
    fun isShowErrorLayout(isShowErrorLayout: Boolean) {
        if (isShowErrorLayout) {
            binding.errorTip.visibility = View.VISIBLE
            binding.etMovieName.background = AppCompatResources.getDrawable(requireContext(), R.drawable.shape_error_bg)
        } else {
            binding.errorTip.visibility = View.GONE
            binding.etMovieName.background = AppCompatResources.getDrawable(requireContext(), R.drawable.shape_login_bg)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After recreation the listener passed to newInstance is gone, so take it from the host.
        if (mSearchVideoReportFragmentDialogListener == null) {
            // The parent fragment is tried before the host context. If neither implements the
            // listener, it stays null.
            mSearchVideoReportFragmentDialogListener = parentFragment as? SearchVideoReportFragmentDialogListener
                ?: context as? SearchVideoReportFragmentDialogListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the detached dialog from holding its host. onAttach
        // restores it only when it is null.
        mSearchVideoReportFragmentDialogListener = null
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        val dialog = dialog ?: return
        // The width is the screen width minus 127 dp in pixels. On a 1080-pixel screen where 127
        // dp is 381 px, the dialog is 699 px wide, and its height wraps content.
        dialog.window!!.setLayout(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 127f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun show(manager: FragmentManager) {
        super.show(manager, "SearchVideoReportFragme")
    }

    override fun initData() {
        super.initData()
    }


}
