package com.norsarel.ao.core.control.tasker.geocode.impl

import android.location.Address
import io.reactivex.functions.Function

internal object NullOnErrorFunction : Function<Throwable, List<Address>> {
    /**
     * Every error is swallowed; subscribers cannot tell a failure from an empty result.
     */
    override fun apply(throwable: Throwable): List<Address> {
        return emptyList()
    }
}
