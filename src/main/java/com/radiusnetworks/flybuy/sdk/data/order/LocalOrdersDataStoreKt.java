/*
 * Helpers over a LiveData list of orders. open and closed each derive a new LiveData that keeps
 * only the orders for which OrderKt.open or OrderKt.closed returns true. closest derives a
 * LiveData holding the single order whose site is nearest to a given location. Each uses
 * Transformations.map, so the filter or search reruns on every list the source emits. The two
 * arrays name the order and customer states counted as open.
 */
package com.radiusnetworks.flybuy.sdk.data.order;

import android.location.Location;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState;
import com.radiusnetworks.aldetor.sdk.data.order.OrderState;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Order;
import com.radiusnetworks.flybuy.sdk.data.room.domain.OrderKt;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocalOrdersDataStoreKt {
    /**
     * Order states treated as open: CREATED, READY and DELAYED.
     */
    private static final OrderState[] openOrderStates = {OrderState.CREATED, OrderState.READY, OrderState.DELAYED};

    /**
     * Returns the array itself rather than a copy, so any write to it is seen by every caller.
     */
    public static final OrderState[] getOpenOrderStates() {
        return openOrderStates;
    }

    /**
     * Customer states treated as open, from CREATED through WAITING.
     */
    private static final CustomerState[] openCustomerStates = {CustomerState.CREATED, CustomerState.EN_ROUTE, CustomerState.NEARBY, CustomerState.ARRIVED, CustomerState.WAITING};

    public static final CustomerState[] getOpenCustomerStates() {
        return openCustomerStates;
    }

    public static final LiveData<List<Order>> open(LiveData<List<Order>> $this$open) {
        Intrinsics.checkParameterIsNotNull($this$open, "$this$open");
        // The mapping function runs each time the source emits, building a fresh list instead of
        // changing the emitted one.
        LiveData<List<Order>> map = Transformations.map($this$open, new Function<List<Order>, List<Order>>() {
            @Override
            public final List<Order> apply(List<Order> orders) {
                List<Order> list = orders;
                // Fails if the source emits null instead of a list, unlike closest, which maps
                // null to null.
                Intrinsics.checkExpressionValueIsNotNull(list, "orders");
                ArrayList result = new ArrayList();
                Iterator iterator = list.iterator();

                // Keeps input order; an empty list, or one with no open orders, gives an empty
                // list.
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Order it = (Order) element;
                    if (OrderKt.open(it)) {
                        result.add(element);
                    }
                }

                return result;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(this…ilter { it.open() }\n    }");
        return map;
    }

    public static final LiveData<List<Order>> closed(LiveData<List<Order>> $this$closed) {
        Intrinsics.checkParameterIsNotNull($this$closed, "$this$closed");
        // Same filtering as open, but keeps orders for which OrderKt.closed is true, also in input
        // order.
        LiveData<List<Order>> map = Transformations.map($this$closed, new Function<List<Order>, List<Order>>() {
            @Override
            public final List<Order> apply(List<Order> orders) {
                List list = orders;
                // A null emission fails here too.
                Intrinsics.checkExpressionValueIsNotNull(list, "orders");
                ArrayList result = new ArrayList();
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Order it = (Order) element;
                    if (OrderKt.closed(it)) {
                        result.add(element);
                    }
                }

                return result;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(this…ter { it.closed() }\n    }");
        return map;
    }

    /**
     * toLocation is captured by the mapping function, so every emission is measured against the
     * location given at call time.
     */
    public static final LiveData<Order> closest(LiveData<List<Order>> $this$closest, final Location toLocation) {
        Intrinsics.checkParameterIsNotNull($this$closest, "$this$closest");
        Intrinsics.checkParameterIsNotNull(toLocation, "toLocation");
        LiveData<Order> map = Transformations.map($this$closest, new Function<List<Order>, Order>() {
            @Override
            public final Order apply(List<Order> orders) {
                Order closestOrder = null;
                // A null list maps to a null order rather than failing.
                if (orders != null) {
                    Order prev = null;
                    Iterator iterator = orders.iterator();
                    while (iterator.hasNext()) {
                        Order next = (Order) iterator.next();
                        Location nextLocation = next.getSite().getLocation();
                        // Distance in metres from Location.distanceTo; null when the site has no
                        // location.
                        Float nextDistance = nextLocation != null ? nextLocation.distanceTo(toLocation) : null;
                        Site prevSite;
                        Location prevLocation;
                        // The current best order's distance is recomputed on each pass instead of
                        // being stored.
                        Float prevDistance = prev != null && (prevSite = prev.getSite()) != null
                                && (prevLocation = prevSite.getLocation()) != null
                                ? prevLocation.distanceTo(toLocation) : null;
                        // Orders whose site has no location are never chosen
                        if (prevDistance == null ? nextDistance != null
                                : nextDistance != null && nextDistance.floatValue() < prevDistance.floatValue()) {
                            // The comparison is strict, so on a tie the earlier order stays.
                            // Example with sites at 300 m, no location, 120 m and 120 m: the best
                            // becomes the first, stays the first, becomes the third, then stays
                            // the third.
                            prev = next;
                        }
                    }
                    // Null for an empty list or when no order's site has a location.
                    closestOrder = prev;
                }
                return closestOrder;
            }
        });

        Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(this…       closestOrder\n    }");
        return map;
    }
}
