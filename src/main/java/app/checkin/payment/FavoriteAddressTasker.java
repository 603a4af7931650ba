/*
 * Adds an address to the customer's favorites by loading the customer, appending the address if it
 * is absent, and saving the customer again. The two steps chain through callbacks: the save starts
 * only inside the load's success. callback.onComplete() ends every path, success or failure, so
 * the caller learns that the work finished but not whether the address was stored. inject() must
 * run before pickAddress so both customer taskers are set.
 */
package app.checkin.payment;

import api.EngageApiDirector;
import app.checkout.contract.AddressPicker;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.List;

import javax.inject.Inject;

public class FavoriteAddressTasker extends BaseTasker implements AddressPicker {

    @Inject public IGetCustomerInfoTasker getCustomerInfoTasker;
    @Inject public ISetCustomerInfoTasker setCustomerInfoTasker;

    @Override
    public void pickAddress(CustomerAddress address, AddressCallback callback) {
        this.getCustomerInfoTasker.getCustomerInfo(new IGetCustomerInfoTasker.GetCustomerCallback() {
            @Override
            public void onSuccess(Customer customer) {
                List<CustomerAddress> addresses = customer.getFavoriteAddresses();
                // contains relies on CustomerAddress equality. An address already present skips
                // the save and completes at once, so a duplicate is never added.
                if (!addresses.contains(address)) {
                    // The list taken from the customer is changed in place and set back, so the
                    // saved customer carries the new entry.
                    addresses.add(address);
                    customer.setFavoriteAddresses(addresses);
                    setCustomerInfoTasker.setCustomerInfo(customer, new ISetCustomerInfoTasker.SetCustomerInfoCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onComplete();
                        }

                        @Override
                        public void onFailure(Notification notification) {
                            // A failed save is reported in exactly the same way as a success.
                            callback.onComplete();
                        }
                    });
                } else {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.getCustomerInfoTasker = component.provideGetCustomerInfoTaskerProvider.get();
        this.setCustomerInfoTasker = component.provideSetCustomerInfoTaskerProvider.get();
    }
}
