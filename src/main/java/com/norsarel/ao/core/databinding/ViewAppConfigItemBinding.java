/*
 * Holds the single name text view of an app configuration row, inflated from view_app_config_item.
 */
package com.norsarel.ao.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.unionjoints.engage.R;

/**
 * Views of one app configuration row (layout view_app_config_item); no variables.
 */
public abstract class ViewAppConfigItemBinding extends ViewDataBinding {

    public final TextView nameText;

    /**
     * The field count goes to ViewDataBinding unchanged; nothing is observed.
     */
    protected ViewAppConfigItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    /**
     * Passing attachToRoot false keeps the row out of root so an adapter can add it.
     */
    public static ViewAppConfigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_app_config_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
