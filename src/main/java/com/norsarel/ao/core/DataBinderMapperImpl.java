/*
 * Maps layout resource ids to data binding classes for 13 layouts. LAYOUT_IDS turns each R.layout
 * id into a local index from 1 to 13. getDataBinder switches on that index and checks the root
 * view's tag against the exact expected string before it constructs the binding. getLayoutId goes
 * the other way, from a tag string to an R.layout id, through reflection on R.layout and the same
 * table. collectDependencies names the base adapters mapper as this mapper's one dependency.
 */
package com.norsarel.ao.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.AddressDetailsBindingImpl;
import app.ui.binding.DeliveryAddressBinding;
import app.ui.binding.DeliverySelectionBindingImpl;
import app.ui.binding.DevSettingsBinding;
import app.ui.binding.DevSettingsConfigBinding;
import app.ui.binding.FailedApiCallDetailBinding;
import app.ui.binding.FailedApiCallItemBindingImpl;
import app.ui.binding.FailedApiCallsBinding;
import app.ui.binding.FontSettingsBindingImpl;
import app.ui.binding.ItemTextBindingImpl;
import app.ui.binding.NotificationCenterBindingImpl;
import app.ui.binding.SettingItemBindingImpl;
import app.ui.binding.SiteListBindingImpl;

import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local indices start at 1, and "not
     * listed" is tested as <= 0 or > 0 throughout this class; the capacity matches the 13 entries
     * below.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(13);

    static {
        // Each index must equal a case label in getDataBinder, so adding a layout needs a put with
        // the next index and a matching case.
        LAYOUT_IDS.put(R.layout.frag_delivery_address, 1);
        LAYOUT_IDS.put(R.layout.frag_dev_failed_api_call_detail, 2);
        LAYOUT_IDS.put(R.layout.frag_dev_failed_api_calls, 3);
        LAYOUT_IDS.put(R.layout.frag_dev_settings, 4);
        LAYOUT_IDS.put(R.layout.frag_dev_settings_config, 5);
        LAYOUT_IDS.put(R.layout.frag_dev_settings_custom_fonts, 6);
        LAYOUT_IDS.put(R.layout.frag_dev_settings_list, 7);
        LAYOUT_IDS.put(R.layout.frag_notification_center, 8);
        LAYOUT_IDS.put(R.layout.setting_list_item, 9);
        LAYOUT_IDS.put(R.layout.view_app_config_item, 10);
        LAYOUT_IDS.put(R.layout.view_delivery_address_details, 11);
        LAYOUT_IDS.put(R.layout.view_delivery_selection_message, 12);
        LAYOUT_IDS.put(R.layout.view_dev_failed_api_calls_list_item, 13);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, an id absent from the table gives 0, which skips the switch and falls
        // through to return null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A listed layout whose root view has no tag fails fast here instead of returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only this exact tag is accepted; any other tag under this layout id throws,
                    // and the message names the tag received.
                    if ("layout/frag_delivery_address_0".equals(tag)) {
                        return new DeliveryAddressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_delivery_address is invalid. Received: " + tag);
                case 2:
                    if ("layout/frag_dev_failed_api_call_detail_0".equals(tag)) {
                        return new FailedApiCallDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_failed_api_call_detail is invalid. Received: " + tag);
                case 3:
                    if ("layout/frag_dev_failed_api_calls_0".equals(tag)) {
                        return new FailedApiCallsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_failed_api_calls is invalid. Received: " + tag);
                case 4:
                    if ("layout/frag_dev_settings_0".equals(tag)) {
                        return new DevSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_settings is invalid. Received: " + tag);
                case 5:
                    if ("layout/frag_dev_settings_config_0".equals(tag)) {
                        return new DevSettingsConfigBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_settings_config is invalid. Received: " + tag);
                case 6:
                    // Binding class names need not follow layout names; this layout builds
                    // FontSettingsBindingImpl.
                    if ("layout/frag_dev_settings_custom_fonts_0".equals(tag)) {
                        return new FontSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_settings_custom_fonts is invalid. Received: " + tag);
                case 7:
                    if ("layout/frag_dev_settings_list_0".equals(tag)) {
                        return new SiteListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_dev_settings_list is invalid. Received: " + tag);
                case 8:
                    if ("layout/frag_notification_center_0".equals(tag)) {
                        return new NotificationCenterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frag_notification_center is invalid. Received: " + tag);
                case 9:
                    if ("layout/setting_list_item_0".equals(tag)) {
                        return new SettingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_list_item is invalid. Received: " + tag);
                case 10:
                    if ("layout/view_app_config_item_0".equals(tag)) {
                        return new ItemTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_app_config_item is invalid. Received: " + tag);
                case 11:
                    if ("layout/view_delivery_address_details_0".equals(tag)) {
                        return new AddressDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delivery_address_details is invalid. Received: " + tag);
                case 12:
                    if ("layout/view_delivery_selection_message_0".equals(tag)) {
                        return new DeliverySelectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delivery_selection_message is invalid. Received: " + tag);
                case 13:
                    if ("layout/view_dev_failed_api_calls_list_item_0".equals(tag)) {
                        return new FailedApiCallItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_dev_failed_api_calls_list_item is invalid. Received: " + tag);
            }
        }
        // Reached for unlisted layout ids, and for a listed index that has no case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null when there are no views, when the layout is unlisted, or when the first
        // root has a tag. It throws only for a listed layout whose first root is untagged, so no
        // listed layout ever gets a multi-root binding.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /** Layout id of a "layout/<name>_0" tag; 0 for a layout not listed here. */
    @Override
    public int getLayoutId(String tag) {
        // Rejects anything not shaped like "layout/<name>_0" before reflection runs; for example,
        // "layout/frag_dev_settings_0" passes and becomes the field name "frag_dev_settings".
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The substring drops the 7-character prefix and the 2-character suffix. The R.layout
            // field is static, so getInt takes null and returns the resource id.
            int layoutId = R.layout.class.getField(
                tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
            // A name that exists in R.layout but is not in LAYOUT_IDS still yields 0.
            return LAYOUT_IDS.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException ex) {
            // A missing or inaccessible field is treated as an unknown tag and returns 0 instead
            // of throwing.
            return 0;
        }
    }

    /** These layouts bind no variables, so no binding resource id has a name. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
