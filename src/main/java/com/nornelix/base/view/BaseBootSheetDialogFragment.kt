/*
 * Inflates VB in onCreateView through inflateBinding, which reads the generic superclass of the
 * runtime class. A subclass therefore has to extend this class directly with a concrete binding
 * type. Once the view exists, init runs with binding already set.
 */
package com.nornelix.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is VB; see BaseDialogFragment for the binding and init order.
 */
abstract class BaseBootSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment(), DialogInit {

    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding<VB>(javaClass, inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
