/*
 * Fetches the customer record for an account id over the API, keeps only favorite addresses that
 * pass ValidStateFilter, stores the result in the customer butler and reports it through a
 * GetCustomerCallback. Each public entry point funnels into getCustomer and differs only in where
 * the id comes from and in two flags. The first flag restores empty favorite site ids from the
 * previously held customer and saves them back. The second reloads session sites. The merge, the
 * messaging update and the site reload happen only for an authenticated user, and the callback
 * fires after them. inject must run before any request so that the butler, the taskers and the API
 * director are set.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.ui.address.filters.ValidStateFilter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of IGetCustomerInfoTasker.
 * Handles the network request to retrieve a customer's info given
 * their identifier and subsequently loads favorite sites.
 */
@Singleton
public class GetCustomerInfoTasker extends BaseTasker implements IGetCustomerInfoTasker {

    @Inject public ICustomerButler customerButler;
    @Inject public ILoadSitesTasker loadSitesTasker;
    @Inject public IMessagesTasker messagesTasker;
    @Inject public ISetCustomerInfoTasker setCustomerInfoTasker;

    @Override
    public void inject() {
        // The cast requires the injector to be the generated DaggerEngageComponent, and each field
        // is then assigned by hand from its provider.
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = comp.provideAnalyticsHelperProvider.get();
        bus = comp.provideBusProvider.get();
        context = AppUtilsKt.provideContext(comp.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = comp.provideStringsManagerProvider.get();
        customerButler = comp.provideCustomerButlerProvider.get();
        loadSitesTasker = comp.provideLoadSitesTaskerProvider.get();
        messagesTasker = comp.provideMessagesTaskerProvider.get();
        setCustomerInfoTasker = comp.provideSetCustomerInfoTaskerProvider.get();
    }

    @Override
    public void getCustomerInfo(GetCustomerCallback callback) {
        getCustomer(customerButler.getCustomerId(), callback, false, true, null);
    }

    @Override
    public void getCustomerInfoWithoutFavoriteSiteUpdate(GetCustomerCallback callback) {
        getCustomer(customerButler.getCustomerId(), callback, false, false, null);
    }

    @Override
    public void getCustomerInfo(GetCustomerCallback callback, boolean updateLocalCustomer) {
        // The callback is passed on, so this overload reports success or failure to its
        // caller.
        getCustomer(customerButler.getCustomerId(), callback, updateLocalCustomer, true, null);
    }

    @Override
    public void getCustomerInfo(String accountId, GetCustomerCallback callback) {
        getCustomer(accountId, callback, false, true, null);
    }

    /**
     * Flag example: getCustomerInfoWithoutFavoriteSiteUpdate passes postUpdateMerge false and
     * updateFavoriteSites false, so the customer is stored and, for an authenticated user,
     * messaging is updated, but no sites are reloaded.
     */
    public final void getCustomer(String accountId, final GetCustomerCallback callback,
                             final boolean postUpdateMerge,final boolean updateFavoriteSites,
                             final ILoadSitesTasker.OnSiteLoadedCallback firstFavoriteSiteCallback) {

        // A null id fails through the callback at once, and no request is sent.
        if (accountId != null) {
            EngageApiClient apiClient = engageApiDirector.apiClient;
            EngageCallbackHandler<NoloCustomer> handler = new EngageCallbackHandler<NoloCustomer>("GET CUSTOMER INFO") {
                @Override
                public void onSuccess(int statusCode, NoloCustomer response) {
                    Customer newCustomer = new Customer(response);
                    // This is read before setCustomer replaces the held customer, so the merge
                    // below can still see the old favorite site ids.
                    final Customer existingCustomer = customerButler.getCustomer();

                    newCustomer.setFavoriteAddresses(Stream.of(newCustomer.getFavoriteAddresses())
                            .filter(ValidStateFilter.INSTANCE)
                            .collect(Collectors.toList()));

                    customerButler.setCustomer(newCustomer);

                    if (customerButler.isUserAuthenticated()) {
                        // Favorites are restored only when the server returned no favorite site
                        // ids. The restored customer is saved through setCustomerInfo with no
                        // callback, so the outcome of that save is not reported here.
                        if (existingCustomer != null && postUpdateMerge &&
                                newCustomer.getFavoriteSiteIds().isEmpty()) {
                            //Restore favorites and update
                            newCustomer.setFavoriteSiteIds(existingCustomer.getFavoriteSiteIds());
                            setCustomerInfoTasker.setCustomerInfo(newCustomer, null);
                        }

                        //Update account info for messaging
                        messagesTasker.updateAccountInfo(newCustomer);

                        if (updateFavoriteSites) {
                            // Reload favorite site data
                            if (firstFavoriteSiteCallback != null && newCustomer.hasFavoriteSites()) {
                                loadSitesTasker.loadSessionSites(newCustomer.getFavoriteSiteIds().iterator().next(), firstFavoriteSiteCallback);
                            } else {
                                loadSitesTasker.loadSessionSites();
                            }
                        }
                    }

                    // This is called whether or not the user is authenticated, and it receives the
                    // filtered customer.
                    if (callback != null) {
                        callback.onSuccess(newCustomer);
                    }
                }

                @Override
                public boolean onFailure(int statusCode, String errorCategory, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    // Returns false for every failure.
                    return false;
                }
            };
            // The request is asynchronous: the handler methods run when the response arrives,
            // after getCustomer has already returned.
            apiClient.service.noloService.getCustomer(accountId).enqueue(new NoloCallback<>(handler, apiClient.service));
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
