package com.nornelix.base.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A dialog whose content is VB, inflated reflectively like BaseActivity does. The subclass must
 * directly extend this class with a concrete binding class. initView, initData and initListener
 * run in that order once the view exists.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment(), DialogInit {

    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = inflateBinding(javaClass, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /** Touches outside the dialog no longer close it. */
    fun CanceledOnTouchOutside() {
        dialog?.setCanceledOnTouchOutside(false)
    }

    /** The back key no longer closes the dialog. */
    fun setBackEnable() {
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }
}

/** The dialogs' steps once their view exists, in this order. */
interface DialogInit {
    fun initView() {}

    fun initData() {}

    fun initListener() {}

    fun init() {
        initView()
        initData()
        initListener()
    }
}

/**
 * Inflates the binding class given as the first type argument of clazz's superclass.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(clazz: Class<*>, inflater: LayoutInflater, container: ViewGroup?): VB {
    val type = clazz.genericSuperclass as ParameterizedType
    val vbClass = type.actualTypeArguments[0] as Class<VB>
    val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    return inflate.invoke(null, inflater, container, false) as VB
}
