/*
 * Provides string callbacks that accept any non-null string and do nothing else. Modes 0 and 1
 * behave the same, and a shared instance for each can be reused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopStringCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final int mode;

    public static final NoopStringCallback NOOP = new NoopStringCallback(0);
    public static final NoopStringCallback NOOP_ALTERNATE = new NoopStringCallback(1);

    public NoopStringCallback(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(String str) {
        switch (this.mode) {
            case 0:
                // A null argument fails this Kotlin parameter check rather than being ignored.
                Intrinsics.checkParameterIsNotNull(str, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkParameterIsNotNull(str, "it");
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
