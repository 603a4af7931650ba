package com.norsarel.engage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for this module; it binds no layouts itself and delegates to the mappers
 * listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * <p>
   * Looks up for Data Binding mappers from support libraries, e.g. DatabindingComponent.
   * </p>
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norsarel.ao.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Empty lookup, so every layout id maps to 0 and no layout is bound here.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  /**
   * <p>Finds the layout resource associated with the View and returns
   *     a ViewDataBinding associated with the View.</p>
   *
   * @param bindingComponent The DataBindingComponent associated with this binding, if any.
   * @param view The View that should be used for the ViewDataBinding.
   * @param layoutId layout id.
   * @return a ViewDataBinding that has been bound to the View or null if there is no associated
   *     layout resource.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    ViewDataBinding result = null;
    // With the empty lookup this check never passes, so the method always returns null.
    if (layoutIdLookup.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return result;
  }

  /**
   * <p>Finds the layout resource associated with the Views and returns
   *     a ViewDataBinding associated with the Views.</p>
   *
   * @param bindingComponent The DataBindingComponent associated with this binding, if any.
   * @param views The Views that should be used for the ViewDataBinding.
   * @param layoutId layout id.
   * @return a ViewDataBinding that has been bound to the Views or null if there is no associated
   *     layout resource.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    ViewDataBinding result = null;
    // A null or empty array is accepted and gives null without reading views[0].
    if(views != null && views.length != 0) {
      if (layoutIdLookup.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return result;
  }

  /**
   * No layout is bound here, so no tag maps to a layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * This module declares no binding variables, so no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

}
