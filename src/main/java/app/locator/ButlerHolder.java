package app.locator;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import javax.inject.Inject;

public class ButlerHolder {

    public ResultCallback callback;

    @Inject public ICustomerButler customerButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IOrderButler orderButler;

    public ButlerHolder() {
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        customerButler = comp.provideCustomerButlerProvider.get();
        settingsButler = comp.provideSettingsButlerProvider.get();
        orderButler = comp.provideOrderButlerProvider.get();
    }

    /**
     * Marker interface with no methods.
     */
    public interface ResultCallback {

    }

    /**
     * Inner (non-static) class, so each TextPair needs an enclosing ButlerHolder instance.
     */
    public class TextPair {
        public String first;
        public String second;

        public TextPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
