/*
 * Builds the shared customize screen that item and modifier pages extend. onViewCreated finds the
 * page views, inflates a header and footer into the expandable list and wires scroll, expand and
 * collapse listeners. A subclass then calls setupExpandableList with its adapter and child click
 * listener. The list's scroll offset is kept across pauses: saved in onPause and the instance
 * bundle, read back in onCreateView, and applied in onResume. The header image is collapsed or
 * restored to its layout height, and when customization animation is on, the enter transition
 * postponed in onCreate is released by the image load callback.
 */
package app.ui.item.customize.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.cart.combo.adapter.ModifierListAdapter;
import app.di.AppUtilsKt;
import app.menu.ui.AbstractMenuFragment;
import app.navigation.NavEvent;
import app.cart.summary2.CartSummaryMarker;
import app.cart.totals.CartTotalsMarker;

import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;
import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;
import com.norsarel.ao.core.ui.custom.widget.views.NonScrollableExpandableListView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * Base class for the item and modifier customization fragments. It holds the shared header,
 * the expandable group list and the bottom button.
 */

public abstract class ItemCustomizeBaseFragment extends AbstractMenuFragment {

    //Parts

    @Inject
    public IMoneyFormatter moneyFormatter;

    //Helpers

    public ModifierListAdapter adapter;

    //Views

    public View headerView, footerView;
    /**
     * Found inside headerView during onViewCreated, so these are null until then.
     */
    public CustomTextView priceTextView, quantityTextView, calorieTextView, descriptionTextView, toolbarTitle;
    public NonScrollableExpandableListView expandableListView;
    public QuantityWidget quantityWidget;
    public ButtonBlock positiveButton;
    public FrameLayout bottomContainer;
    public LevelSelector levelSelector;
    public Spinner spinner;
    public View headerDivider;
    public LayoutInflater layoutInflater;
    public ImageView headerImage;

    //Variables

    public CartItem cartItem;
    /**
     * Layout height of the header image, captured in onViewCreated and reused when the header is
     * expanded; zero before that.
     */
    public int headerImageHeight = 0;
    /**
     * Vertical scroll of the list in pixels, taken in onPause, stored under "scrollOffset" and
     * scrolled back to in onResume.
     */
    public int scrollOffset;

    //Constants

    public static final int DEFAULT_INDEX = 0;

    //Listeners

    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger drag hides the keyboard; flings and idle state changes leave it alone.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                hideKeyboard();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    //Lifecycle methods

    @Override
    public String getFragmentLabel() {
        return menuStringsManager.get(R.string.Item_NavbarTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with imageLoadCallback, which starts the postponed transition under the same
        // setting on both success and failure.
        if (settingsButler.isItemCustomizationAnimationEnabled()) {
            postponeEnterTransition();
        }
    }

    /**
     * Editing the existing layout params does not trigger a layout pass by itself, hence
     * requestLayout; for example, with a captured height of 240, false gives 240 and true gives 0.
     */
    public void setHeaderCollapsed(boolean isCollapsed) {
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.height = isCollapsed ? 0 : headerImageHeight;
        headerImage.requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until setupExpandableList runs; when set, the rows are redrawn from
        // current data and the saved offset is scrolled back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            expandableListView.scrollTo(0, scrollOffset);
        }
        if (menuInfoWidget != null) menuInfoWidget.setVisibility(View.GONE);
        // Subclasses that set their own title after calling super replace this label.
        setToolbarTitle(getFragmentLabel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is non-null only when the fragment is recreated, and the key matches
        // the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.scrollOffset = savedInstanceState.getInt("scrollOffset");
        }
        return inflater.inflate(R.layout.frag_customize, container, false);
    }

    @com.squareup.otto.Subscribe
    public void onFontUpdated(CartSummaryMarker data) {
        applyTitleStyle();
    }

    @com.squareup.otto.Subscribe
    public void onMenuDataLoaded(CartTotalsMarker data) {
        navigateToTargetFromInitiator(NavEvent.PROMISE_TIME_CHANGED_FROM_OUTSIDE_MAIN_MENU);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is null if the view was never created, in which case the previous offset is
        // kept.
        if (expandableListView != null) {
            scrollOffset = expandableListView.getScrollY();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        new Bundle();
        outState.putInt("scrollOffset", scrollOffset);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        tutorialContainer = view.findViewById(R.id.frag_customize_menu_info_bar_tutorial_overlay);
        expandableListView = view.findViewById(R.id.frag_customize_expandable_list_view);
        positiveButton = view.findViewById(R.id.frag_customize_positive_button);
        bottomContainer = view.findViewById(R.id.frag_customize_bottom_container);
        headerImage = view.findViewById(R.id.frag_customize_header_iv);
        // Read before anything collapses the header; a read after setHeaderCollapsed(true) would
        // give 0 and the header could never expand again.
        headerImageHeight = headerImage.getLayoutParams().height;
        expandableListView.setNestedScrollingEnabled(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int menuItemId = bundle.getInt("menu_item_id");
            // Gives the header image a transition name built from the menu item id; getInt yields
            // 0 when the key is absent.
            AppUtilsKt.setTransitionName(headerImage, menuItemId);
        }

        Handler handler = new Handler();


        applyTitleStyle();
        BaseActivity baseActivity = getBaseActivity();
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.setToolbarForDrawer(useNavigationMenu(), toolbar);
        this.layoutInflater = baseActivity.getLayoutInflater();
        // Inflating against expandableListView with attachToRoot false gives the views list layout
        // params without attaching them; addHeaderView and addFooterView attach them below.
        this.headerView = layoutInflater.inflate(R.layout.view_item_header, expandableListView, false);
        this.footerView = layoutInflater.inflate(R.layout.view_item_list_footer, expandableListView, false);
        this.priceTextView = headerView.findViewById(R.id.view_item_header_price_tv);
        this.quantityTextView = headerView.findViewById(R.id.view_item_header_quantity_tv);
        this.calorieTextView = headerView.findViewById(R.id.view_item_header_calorie_tv);
        this.quantityWidget = headerView.findViewById(R.id.view_item_header_quantity_widget);
        this.descriptionTextView = headerView.findViewById(R.id.view_item_header_description);
        this.spinner = headerView.findViewById(R.id.view_item_header_spinner);
        this.levelSelector = headerView.findViewById(R.id.view_item_header_level_selector);
        this.headerDivider = headerView.findViewById(R.id.view_item_header_top_divider);
        // Header and footer are added with null data and isSelectable false, so they are not
        // selectable rows.
        expandableListView.addHeaderView(headerView, null, false);
        expandableListView.addFooterView(footerView, null, false);
        // DEFAULT_INDEX is 0, so the list draws no dividers.
        expandableListView.setDividerHeight(DEFAULT_INDEX);
        expandableListView.setOnScrollListener(scrollListener);
        expandableListView.setOnGroupExpandListener(new GroupExpandListener(this));
        expandableListView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        expandableListView.setNestedScrollingEnabled(true);
        // Default label for the button; subclasses may replace it after calling super.
        positiveButton.setTextRight(menuStringsManager.get(R.string.SalesItem_AddToMyOrderButton));
    }

    @Override
    public void navigateUp() {
        getBaseActivity().onBackPressed();
    }

    /* Close any opened keyboard and clear the focused view */
    public final void hideKeyboard() {
        // Does nothing when no view has focus; otherwise it hides the keyboard using the focused
        // view's window token and clears that focus.
        Activity activity = getBaseActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View foreground = activity.getCurrentFocus();
        if (foreground != null) {
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(foreground.getWindowToken(), 0);
            foreground.clearFocus();
        }
    }

    /**
     * A failed image load keeps the header collapsed and a successful one expands it to
     * headerImageHeight; both release the postponed transition when animation is enabled.
     */
    public ImageLoadConfig.ImageLoadCallback imageLoadCallback = new ImageLoadConfig.ImageLoadCallback() {
        @Override
        public void onFailure() {
            setHeaderCollapsed(true);

            if (settingsButler.isItemCustomizationAnimationEnabled()) {
                startPostponedEnterTransition();
            }
        }

        @Override
        public void onSuccess(Drawable drawable) {
            setHeaderCollapsed(false);

            if (settingsButler.isItemCustomizationAnimationEnabled()) {
                startPostponedEnterTransition();
            }
        }
    };

    /**
     * Stores the adapter so onResume can refresh it, and replaces the list's own group indicator
     * and group click handling with GroupToggleListener, which draws and tracks its own indicator.
     */
    public void setupExpandableList(ModifierListAdapter adapter, View.OnClickListener childClickListener) {
        this.adapter = adapter;
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new GroupToggleListener(this, adapter));
        adapter.childClickListener = childClickListener;
    }

    /**
     * Returns early while the fragment has no activity; otherwise it sets the title typeface that
     * fontButler returns for style 2 and the titleBarText color.
     */
    public final void applyTitleStyle() {
        Context context = getActivity();
        if (context == null) return;
        toolbarTitle.setTypeface(fontButler.getTypeface(context, 2));
        toolbarTitle.setTextColor(context.getColor(R.color.titleBarText));
    }
}
