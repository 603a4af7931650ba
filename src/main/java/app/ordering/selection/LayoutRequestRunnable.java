/*
 * Posted to the fragment's handler so the menu list asks for a new layout once the current
 * main-thread work is done.
 */
package app.ordering.selection;

public final class LayoutRequestRunnable implements Runnable {

  public final MenuSelectionFragment fragment;

  public LayoutRequestRunnable(MenuSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.recyclerView.requestLayout();
  }
}
