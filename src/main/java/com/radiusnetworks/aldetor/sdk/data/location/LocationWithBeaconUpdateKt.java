package com.radiusnetworks.aldetor.sdk.data.location;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.radiusnetworks.aldetor.api.model.OrderEventRequestData;
import com.radiusnetworks.aldetor.api.model.OrderEventType;
import com.radiusnetworks.flybuy.sdk.data.beacons.Beacon;
import com.radiusnetworks.flybuy.sdk.data.beacons.BeaconKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LocationWithBeaconUpdateKt {
    public static final OrderEventRequestData toApiOrderEvent(LocationWithBeaconUpdate locationWithBeaconUpdate, int orderId) {
        Intrinsics.checkParameterIsNotNull(locationWithBeaconUpdate, "$this$toApiOrderEvent");
        OrderEventType orderEventType = OrderEventType.locationUpdate;
        Double longitude = locationWithBeaconUpdate.getLongitude();
        Double latitude = locationWithBeaconUpdate.getLatitude();
        Float accuracy = locationWithBeaconUpdate.getAccuracy();
        Float speed = locationWithBeaconUpdate.getSpeed();
        Iterable beacons = locationWithBeaconUpdate.getBeacons();
        // collectionSizeOrDefault is given the beacon list and a default size of 10 for sizing the list of converted
        // beacons.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(beacons, 10));
        Iterator it = beacons.iterator();
        while (it.hasNext()) {
            // Each beacon is converted in iteration order, so the request keeps the update's
            // beacon order.
            arrayList.add(BeaconKt.toApiBeacon((Beacon) it.next()));
        }
        // Only the order id, event type, coordinates, accuracy, speed and beacons are supplied;
        // the other slots are null.
        return new OrderEventRequestData(orderId, orderEventType, longitude, latitude, accuracy, speed, null, null, arrayList, null, null, null, null);
    }
}
