/*
 * Resets the selected position held by a delivery selection view model to 0, the first item, when
 * invoked with no arguments. Modes 0 and 1 behave the same.
 */
package unnamed;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryCallback extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public RetryCallback(int mode, Object owner, Object first, Object second, Object third) {
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            // LiveData.setValue must run on the main thread, so invoke this callback there.
            // Observers are notified of 0 even when the position is already 0.
            case 0:
                ((DeliverySelectionViewModel) this.owner).getSelectedPositionLiveData().setValue(0);
                return Unit.INSTANCE;
            case 1:
                ((DeliverySelectionViewModel) this.owner).getSelectedPositionLiveData().setValue(0);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
