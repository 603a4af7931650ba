package app.menu.secret;

// Re-lays out the sub menu list after the fragment has resumed.
public final class LayoutRequester implements Runnable {

    public final SubMenuFragment fragment;

    public LayoutRequester(SubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs from a posted Handler message, so the layout pass happens after onResume returns
        // rather than inside it.
        fragment.recyclerView.requestLayout();
    }
}
