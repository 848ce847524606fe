/*
 * Base fragment that inflates its ViewBinding reflectively from the subclass's type argument in
 * onCreateView, then calls initData so subclasses can use binding there.
 */
package com.nornelix.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.nornelix.base.utils.LogUtils
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    private fun getRoot(): View {
        try {
            // The subclass must extend BaseFragment<SomeBinding> directly. The binding is inflated
            // with the activity's inflater and no parent, and any failure is logged and rethrown.
            val type = javaClass.genericSuperclass as ParameterizedType
            val vbClass = type.actualTypeArguments[0] as Class<VB>
            val m = vbClass.getMethod("inflate", LayoutInflater::class.java)
            @Suppress("UNCHECKED_CAST") binding = (m.invoke(null, LayoutInflater.from(activity)) as VB)
            return binding.root
        } catch (e: Exception) {
            LogUtils.logException(e)
            throw Exception("viewBinding is null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var v: View
        v = getRoot()
        // initData runs before the view is returned and attached.
        initData()
        return v
    }

    abstract fun initData()
}
