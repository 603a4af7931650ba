/*
 * Exposes the settings list layout's five views as final fields that a subclass sets once: a
 * search field, a check box, a list, a reset button and a progress bar. inflate lets the data
 * binding library inflate the layout under the given parent with its default component, and
 * returns the binding it maps to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * Views of the settings list screen (layout frag_dev_settings_list); no variables.
 */
public abstract class SiteListBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final CustomButton resetButton;

    public final SearchView searchView;

    public final CheckBox siteCheckBox;

    public final ListView siteList;

    /**
     * The argument order matches the slot order the subclass casts from.
     */
    protected SiteListBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, CustomButton resetButton, SearchView searchView, CheckBox siteCheckBox, ListView siteList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.resetButton = resetButton;
        this.searchView = searchView;
        this.siteCheckBox = siteCheckBox;
        this.siteList = siteList;
    }

    public static SiteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_dev_settings_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
