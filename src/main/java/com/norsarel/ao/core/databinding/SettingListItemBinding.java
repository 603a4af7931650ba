/*
 * Holds the two text views of one setting row, inflated from setting_list_item through the default
 * data binding component.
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
 * Views of one setting row (layout setting_list_item): its name and value, and its type; no variables.
 */
public abstract class SettingListItemBinding extends ViewDataBinding {

    public final TextView settingListItemNameTv;

    public final TextView settingListItemTypeTv;

    /**
     * The local field count is passed to ViewDataBinding unchanged; no field is observed here.
     */
    protected SettingListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView settingListItemNameTv, TextView settingListItemTypeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingListItemNameTv = settingListItemNameTv;
        this.settingListItemTypeTv = settingListItemTypeTv;
    }

    /**
     * With attachToRoot false, the row takes root's layout params but is not added to it, which is
     * what a list adapter needs.
     */
    public static SettingListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.setting_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
