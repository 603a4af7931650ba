/*
 * Runs as a suspendable block that reports one location-and-beacon update to the server for each
 * order in a list and marks the orders the server says are gone. create builds a fresh copy that
 * carries the same service, orders and update plus the given scope, and invoke runs that copy.
 * invokeSuspend gets the AppDatabase for the service's application context, sends one event per
 * order through FlyBuyApi.event, and on an error response with code 410 sets that order's stored
 * state to OrderState.GONE.
 */
package app.location.scan;

import android.content.Context;

import com.radiusnetworks.flybuy.api.FlyBuyApi;
import com.radiusnetworks.aldetor.api.network.common.ApiErrorResponse;
import com.radiusnetworks.aldetor.api.network.common.ApiResponse;
import com.radiusnetworks.flybuy.sdk.data.location.LocationWithBeaconUpdate;
import com.radiusnetworks.aldetor.sdk.data.location.LocationWithBeaconUpdateKt;
import com.radiusnetworks.aldetor.sdk.data.order.OrderState;
import com.radiusnetworks.flybuy.sdk.data.room.database.AppDatabase;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Order;

import java.util.List;

import n.a.y_2;

import t.n_2;
import t.r.d;
import t.r.k.a.e;
import t.r.k.a.h;
import t.t.b.p_2;
import t.t.c.i;

@e(c = "com.radiusnetworks.flybuy.sdk.service.BaseLocationService$updateLocationForOrders$1",
    f = "BaseLocationService.kt", l = {}, m = "invokeSuspend")
public final class UpdateOrderStateCoroutine extends h implements p_2<y_2, d<? super n_2>, Object> {

  public y_2 scope;
  public final LocationService service;
  public final List orders;
  public final LocationWithBeaconUpdate update;

  @Override
  public final d<n_2> create(Object value, d<?> completion) {
    i.f(completion, "completion");
    UpdateOrderStateCoroutine coroutine =
        new UpdateOrderStateCoroutine(this.service, this.orders, this.update,
        completion
    );
    coroutine.scope = (y_2) value;
    return (d<n_2>) (d) coroutine;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // Each invocation runs on a new instance from create, so this object's own fields are not
    // changed by a run; the scope is set only on the copy.
    return ((UpdateOrderStateCoroutine) (d) create(p1, (d) p2)).invokeSuspend(n_2.a);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    t.r.j.a coroutineSuspended = t.r.j.a.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure($result);
    AppDatabase.Companion companion = AppDatabase.Companion;
    Context applicationContext = this.service.getApplicationContext();
    i.b(applicationContext, "applicationContext");
    AppDatabase db = companion.getInstance(applicationContext);

    List<Order> list = this.orders;
    // A null order list makes the run do nothing. Orders are handled one at a time in list order,
    // and each event call returns its response before the next order is sent.
    if (list != null) {
      for (Order order : list) {
        ApiResponse<Void> response = FlyBuyApi.event(
            LocationWithBeaconUpdateKt.toApiOrderEvent(this.update, order.getId())
        );
        // Only error responses are inspected. An error with any other code, such as 500, leaves
        // the stored order unchanged, and the update for that order is not sent again.
        if (response instanceof ApiErrorResponse) {
          Integer code = 0;
          ApiResponse<Void> it = response;
          if (it != null) {
            code = it.getCode();
          }
          // 410 means the order no longer exists on the server
          if (code == 410) {
            Integer ordersUpdated = db.orderDao$sdk_latestRelease().updateOrderState(
                order.getId(),
                OrderState.GONE
            );
          }
        }
      }
    }
    return n_2.a;
  }

  public UpdateOrderStateCoroutine(LocationService service, List list, LocationWithBeaconUpdate
      locationWithBeaconUpdate, d completion) {
    super(2, completion);
    this.service = service;
    this.orders = list;
    this.update = locationWithBeaconUpdate;
  }
}
