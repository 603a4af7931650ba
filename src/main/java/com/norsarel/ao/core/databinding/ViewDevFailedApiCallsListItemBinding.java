/*
 * Holds the root layout and four text views of a failed API call row, inflated from
 * view_dev_failed_api_calls_list_item with the default binding component.
 */
package com.norsarel.ao.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

/**
 * Views of one failed API call row (layout view_dev_failed_api_calls_list_item); no variables.
 */
public abstract class ViewDevFailedApiCallsListItemBinding extends ViewDataBinding {

    /**
     * The row's outer layout, for handling clicks or styling the whole row.
     */
    public final LinearLayout rootLayout;

    public final CustomTextView viewDevFailedApiCallListItemMethodTv;

    public final CustomTextView viewDevFailedApiCallListItemStatusTv;

    public final CustomTextView viewDevFailedApiCallListItemTimestampTv;

    public final CustomTextView viewDevFailedApiCallListItemUrlTv;

    /**
     * The four text views arrive in the order method, status, timestamp, url, and each goes to the
     * field of the same name, so a subclass must pass them in that order.
     */
    protected ViewDevFailedApiCallsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, CustomTextView methodTv, CustomTextView statusTv, CustomTextView timestampTv, CustomTextView urlTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewDevFailedApiCallListItemMethodTv = methodTv;
        this.viewDevFailedApiCallListItemStatusTv = statusTv;
        this.viewDevFailedApiCallListItemTimestampTv = timestampTv;
        this.viewDevFailedApiCallListItemUrlTv = urlTv;
    }

    /**
     * With attachToRoot false, the row gets root's layout params but is left for the adapter to
     * add.
     */
    public static ViewDevFailedApiCallsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_dev_failed_api_calls_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
