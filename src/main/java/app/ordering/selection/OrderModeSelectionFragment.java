/*
 * Screen where the user picks how to get the order: dine in, pick up, curbside or delivery.
 * onViewCreated labels the four buttons, then shows and wires only those whose code the current
 * site lists. A tap sets the button states and calls selectOrderMode. That stores the mode on the
 * order setup butler and runs the DeliveryAddressFlow. The flow's listener shows notifications,
 * resets every button to state 0 on cancel or navigation, and routes navigation through the
 * activity's navigation manager.
 */
package app.ordering.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.DeliveryAddressFlow;
import app.order.delivery.FlowStep;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderModeSelectionFragment extends OrderPageFragment {

    /**
     * Set in onViewCreated. The click listeners and the flow callbacks read these fields later, so
     * they rely on the view already existing.
     */
    public ButtonBlock dineInButton;
    public ButtonBlock pickUpButton;
    public ButtonBlock curbsideButton;
    public ButtonBlock deliveryButton;


    /**
     * Built with this during field setup, before any view exists. They only read the button fields
     * when a click arrives, and by then onViewCreated has set them.
     */
    public View.OnClickListener dineInListener = new DineInClickListener(this);
    public View.OnClickListener pickUpListener = new PickUpClickListener(this);
    public View.OnClickListener curbsideListener = new CurbsideClickListener(this);
    public View.OnClickListener deliveryListener = new DeliveryClickListener(this);

    @Inject
    public DeliveryAddressFlow orderModeCoordinator;

    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_order_method_selection);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Ordering_Order_Mode_Selection_Header);
    }

    @Override
    public boolean useNavigationMenu() {
        // This screen hides the navigation menu, and onCreate also turns off its options menu.
        return false;
    }

    /**
     * Called by the four click listeners with 16, 1, 4 or 2. For example, a delivery tap leaves
     * the states at 1, 1, 1, 2, stores mode 2 and then starts the flow.
     */
    public final void selectOrderMode(int mode) {

        // set order mode
        getOrderSetupButler().setOrderMode(mode);
        // Every tap starts the flow again with a new anonymous listener bound to this fragment.
        orderModeCoordinator.startOrder(new FlowStep.NavListener() {
            @Override
            public void onNotify(Notification notification) {

                // A notification leaves the button states as they are, so the tapped button keeps
                // state 2 while the message shows.
                OrderModeSelectionFragment.this.showNotification(notification, false, null, false);
            }
            @Override
            public void onCancel() {
                // A cancel puts all four buttons back to state 0.
                dineInButton.setButtonRightState(0);
                pickUpButton.setButtonRightState(0);
                curbsideButton.setButtonRightState(0);
                deliveryButton.setButtonRightState(0);
            }

            @Override
            public void onNavigate(NavEvent navEvent, BaseArgs args) {
                // The buttons return to state 0 before the router is built, the same as on a
                // cancel.
                dineInButton.setButtonRightState(0);
                pickUpButton.setButtonRightState(0);
                curbsideButton.setButtonRightState(0);
                deliveryButton.setButtonRightState(0);

                ActivityRouter router = navigationMapper.mapToRouter(navEvent, args);

                // getBaseActivity may return null if the fragment is detached when the flow
                // answers, and navigation is then skipped.
                BaseActivity activity = getBaseActivity();

                if (activity != null) {
                    activity.navigationManager.navigateToTarget(activity, router, false);
                }
            }
        });
    }

    /*-----------------------------------------------------------------
     * Lifecycle
     * ----------------------------------------------------------------
     */


    @Override
    public void inject() {
        // Same manual filling as in MenuSelectionFragment. The cast throws ClassCastException if
        // the injector is another component type.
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
        orderModeCoordinator = new DeliveryAddressFlow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_order_mode_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView backgroundImageView = view.findViewById(R.id.frag_order_mode_selection_background_iv);
        TextView prompt = view.findViewById(R.id.frag_order_mode_selection_prompt_tv);
        dineInButton = view.findViewById(R.id.frag_order_mode_selection_dine_in_bb);
        pickUpButton = view.findViewById(R.id.frag_order_mode_selection_pick_up_bb);
        curbsideButton = view.findViewById(R.id.frag_order_mode_selection_curbside_bb);
        deliveryButton = view.findViewById(R.id.frag_order_mode_selection_delivery_bb);

        // Every label comes from stringsManager rather than straight from string resources.
        prompt.setText(stringsManager.get(R.string.Ordering_Order_Mode_Selection_Question));
        dineInButton.setTextRight(stringsManager.get(R.string.Ordering_Order_Mode_Dine_In));
        pickUpButton.setTextRight(stringsManager.get(R.string.Ordering_Order_Mode_Pick_Up));
        curbsideButton.setTextRight(stringsManager.get(R.string.Ordering_Order_Mode_Curbside));
        deliveryButton.setTextRight(stringsManager.get(R.string.Ordering_Order_Mode_Delivery));

        String imageName = getString(R.string.image_name_order_mode_selection_background_image);

        // Same background setup as the menu screen, with this screen's own image name and the
        // global background as backup.
        ImageLoadConfig config = ImageLoadConfig.newBuilder(backgroundImageView)
                .setImageName(imageName)
                .setBackupImageName(getString(R.string.image_name_global_background))
                .setDesignId(cartButler.getCartDesignId())
                .setScaleType(ImageLoadConfig.NO_SCALING)
                .prioritize().build();

        imageLoader.loadImage(config);

        // With no site result or no site, the list of supported modes is empty. No button is then
        // shown or wired here, and each keeps the visibility its layout gives it.
        NoloSiteResult siteResult = getOrderSetupButler().getSiteResult();
        NoloSite site = siteResult != null ? siteResult.getSite() : null;

        List<Integer> supportedObmeVo = site != null ? site.getSupportedObmeVo() : new ArrayList<>();

        // Order mode codes: 16 dine in, 1 pick up, 4 curbside, 2 delivery
        for (int orderMode : supportedObmeVo) {
            // A code outside the four cases matches nothing and is ignored. A code listed twice
            // only repeats the same visibility and listener setup.
            switch (orderMode) {
                case 16:
                    dineInButton.setVisibility(View.VISIBLE);
                    dineInButton.setRightOnClickListener(dineInListener);
                    break;
                case 1:
                    pickUpButton.setVisibility(View.VISIBLE);
                    pickUpButton.setRightOnClickListener(pickUpListener);
                    break;
                case 4:
                    curbsideButton.setVisibility(View.VISIBLE);
                    curbsideButton.setRightOnClickListener(curbsideListener);
                    break;
                case 2:
                    deliveryButton.setVisibility(View.VISIBLE);
                    deliveryButton.setRightOnClickListener(deliveryListener);
                    break;
            }
        }
    }
}
