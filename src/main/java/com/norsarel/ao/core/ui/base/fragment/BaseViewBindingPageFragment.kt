/*
 * Base page fragment whose view comes from a data binding that subclasses create in inflate; the
 * binding is dropped once the view is destroyed.
 */
package com.norsarel.ao.core.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

abstract class BaseViewBindingPageFragment<T : ViewDataBinding> : BasePageFragment() {

    @JvmField
    var fragBinding: T? = null

    /**
     * Must assign fragBinding, otherwise onCreateView returns null and the page has no view.
     */
    abstract fun inflate(inflater: LayoutInflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate(inflater)
        return fragBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragBinding = null
    }
}
