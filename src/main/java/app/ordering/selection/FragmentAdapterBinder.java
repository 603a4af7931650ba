/*
 * Keeps the menu selection fragment together with its adapter. MenuSelectionFragment installs an
 * instance as that adapter's selection listener, so the listener can reach either object.
 */
package app.ordering.selection;

import app.menu.ui.list.MultipleMenuAdapter;

public final class FragmentAdapterBinder implements MultipleMenuAdapter.MenuSelectionListener {

  public final MenuSelectionFragment fragment;
  public final MultipleMenuAdapter adapter;

  public FragmentAdapterBinder(MenuSelectionFragment fragment, MultipleMenuAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }
}
