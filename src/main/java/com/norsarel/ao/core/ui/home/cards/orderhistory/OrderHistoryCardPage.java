/*
 * Card page layout for order history that, as soon as it is constructed, resolves string, address,
 * order and time formatters and an image loader from the shared component. It holds these for use
 * by code that renders the page.
 */
package com.norsarel.ao.core.ui.home.cards.orderhistory;

import android.content.Context;
import android.util.AttributeSet;

import app.cache.ImageLoader;
import app.home.cards.AccessibleCardLayout;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IAddressFormatter;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;

import javax.inject.Inject;

public class OrderHistoryCardPage extends AccessibleCardLayout {

    @Inject
    public IStringsManager stringsManager;

    @Inject
    public IAddressFormatter addressFormatter;

    @Inject
    public IOrderFormatter orderFormatter;

    @Inject
    public ITimeFormatter timeFormatter;

    @Inject
    public ImageLoader imageLoader;

    public OrderHistoryCardPage(Context context, AttributeSet attrs) {
        // The third argument is a default style attribute of 0, so no theme style attribute is
        // applied.
        super(context, attrs, 0);
        // Dependencies are resolved at construction, so they are available from first use; the
        // site card page waits until bind instead.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        addressFormatter = injector.provideAddressFormatterProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        orderFormatter = injector.provideOrderFormatterProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        timeFormatter = injector.provideTimeFormatterProvider.get();
    }
}
