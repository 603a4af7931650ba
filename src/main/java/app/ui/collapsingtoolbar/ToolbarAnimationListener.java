/*
 * Carries the MultilineCollapsingToolbar that CollapsingUpdateListener sends animation updates to.
 */
package app.ui.collapsingtoolbar;

import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;

public final class ToolbarAnimationListener implements AnimationDelegate.AnimationListener {
    public final MultilineCollapsingToolbar toolbar;

    public ToolbarAnimationListener(MultilineCollapsingToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
