/*
 * Screen that lists several menus for the user to choose from. onCreate reads the menus from a
 * JSON argument. onViewCreated finds the views, loads the background image, styles the collapsing
 * toolbar and fills the list through MultipleMenuAdapter, and onResume then sets the titles.
 * inject fills every dependency by hand from the shared Dagger component. The list and the loading
 * widget take turns on screen through setLoadingVisible, which MenuNavigationCallback calls
 * whenever a flow step ends.
 */
package app.ordering.selection;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppUtilsKt;
import app.menu.ui.list.MultipleMenuAdapter;
import app.order.delivery.TimeSelectionNavigator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget;
import com.norsarel.engage.api.nolo.model.menu.NoloMenu;
import com.unionjoints.engage.R;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class MenuSelectionFragment extends OrderPageFragment {

    /**
     * Created in onCreate on the main thread, so any runnable posted to it runs later on that same
     * thread.
     */
    public Handler handler;
    @Inject
    public TimeSelectionNavigator timeNavigationCoordinator;
    /**
     * These view references stay null until onViewCreated runs. Any earlier call that touches
     * them, such as setLoadingVisible, throws NullPointerException.
     */
    public MultilineCollapsingToolbar collapsingToolbar;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public CustomLoadingWidget loadingWidget;
    /**
     * Parsed from the "menu_list" argument. It stays null when there are no arguments or no such
     * entry, and it is then passed to the adapter as null.
     */
    public List<NoloMenu> menus;

    public static final int FLAGS;

    static {
        FLAGS = 0;
    }

    /*-----------------------------------------------------------------
     * Abstract class implementation
     * ----------------------------------------------------------------
     */

    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_menu_selection);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Menu_Selection_Screen_Title);
    }

    @Override
    public boolean useNavigationMenu() {
        return true;
    }

    /*-----------------------------------------------------------------
     * Getters and setters
     * ----------------------------------------------------------------
     */

    public final void setLoadingVisible(boolean visible) {
        // Exactly one of the two views is visible. true hides the list with GONE and shows the
        // widget; false does the reverse.
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        loadingWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*-----------------------------------------------------------------
     * Lifecycle
     * ----------------------------------------------------------------
     */

    @Override
    public void inject() {
        // Pulls each dependency straight from the shared component's providers and modules. The
        // cast throws ClassCastException if the injector is any other type.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        bus = component.provideBusProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        configuration = component.provideCoreConfigurationProvider.get();
        engageLogger = component.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(component.engageModule);
        stringsManager = component.provideStringsManagerProvider.get();
        appSessionButler = component.provideAppSessionButlerProvider.get();
        barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = component.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        customerButler = component.provideCustomerButlerProvider.get();
        fontButler = component.provideFontButlerProvider.get();
        imageLoader = component.provideImageLoaderProvider.get();
        loyaltyButler = component.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = component.provideMessagesButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        addressFormatter = component.provideAddressFormatterProvider.get();
        AppUtilsKt.provideMultipleMenuNavigationCoordinator(component.navigationCoordinatorModule);
        orderSetupButler = component.provideOrderSetupButlerProvider.get();
        timeNavigationCoordinator = component.provideTimeNavigationCoordinatorProvider.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Created here, because onViewCreated, which runs after onCreate, posts the layout request
        // to it.
        handler = new Handler();

        if (getArguments() != null) {
            String menuListString = getArguments().getString("menu_list");
            if (menuListString != null) {
                // The anonymous TypeToken subclass keeps the full List<NoloMenu> type that erasure
                // would drop, so Gson builds NoloMenu objects rather than generic maps.
                Type listType = new TypeToken<List<NoloMenu>>() {
                }.getType();
                // Malformed JSON makes Gson throw JsonSyntaxException out of onCreate, and a JSON
                // null leaves the list null.
                menus = new Gson().fromJson(menuListString, listType);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_multiple_menu_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onViewCreated, so the toolbar fields are set by now. The screen
        // title goes on the collapsing toolbar, and the plain toolbar title is set to an empty
        // string.
        collapsingToolbar.setTitle(stringsManager.get(R.string.Menu_Selection_Screen_Title));
        setToolbarTitle("");
        getBaseActivity().setToolbarTransparent(toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        collapsingToolbar = view.findViewById(R.id.frag_multiple_menu_list_collapsing_toolbar);
        toolbar = view.findViewById(R.id.frag_multiple_menu_list_toolbar);
        recyclerView = view.findViewById(R.id.frag_multiple_menu_list_recycler_view);
        loadingWidget = view.findViewById(R.id.frag_multiple_menu_list_loading_widget);
        ImageView backgroundImageView = view.findViewById(R.id.frag_multiple_menu_list_background_iv);

        // Shows the menus as a vertical linear list with the default item animations.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        String imageName = getString(R.string.image_name_multiple_menu_background_image);

        // Loads this screen's background image by name, with the global background named as
        // backup. It uses the cart's design id and no scaling, and the load is given priority.
        ImageLoadConfig imageConfig = ImageLoadConfig.newBuilder(backgroundImageView)
                .setImageName(imageName)
                .setBackupImageName(getString(R.string.image_name_global_background))
                .setDesignId(cartButler.getCartDesignId())
                .setScaleType(ImageLoadConfig.NO_SCALING)
                .prioritize().build();

        imageLoader.loadImage(imageConfig);

        // The toolbar becomes the activity's action bar and is set up for the drawer before its
        // title is styled below.
        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().setToolbarForDrawer(true, toolbar);


        // Configure any overrides for the title
        FragmentActivity baseActivity = getActivity();
        // One typeface and one title color are applied to both the collapsed and the expanded
        // title, so the title looks the same in either state.
        Typeface typeface = fontButler.getTypeface(baseActivity, 2);
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);
        int titleColor = colorsManager.getColor(R.color.titleBarText);
        collapsingToolbar.setCollapsedTitleTextColor(titleColor);
        collapsingToolbar.setExpandedTitleColor(titleColor);

        // The list is only built when findViewById found the view and the fragment still has an
        // activity; otherwise the screen keeps an empty list.
        if (recyclerView != null) {
            FragmentActivity baseActivity2 = getActivity();
            if (baseActivity2 != null) {
                MultipleMenuAdapter adapter = new MultipleMenuAdapter(menus, baseActivity2);

                // The listener is set before the adapter is attached to the view.
                adapter.listener = new FragmentAdapterBinder(this, adapter);
                recyclerView.setAdapter(adapter);
                // Queued behind the current main-thread work, so the layout request runs after the
                // adapter is in place.
                handler.post(new LayoutRequestRunnable(this));
            }
        }
    }
}
