/*
 * Supplies a SavedPaymentInfoTasker through the javax.inject Provider interface, keeping the
 * TaskerModule it was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.SavedPaymentInfoTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideSavedPaymentInfoTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideSavedPaymentInfoTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // Throws NullPointerException if the module is null; otherwise each call returns a new
        // tasker, with nothing cached.
        Objects.requireNonNull(module);
        return new SavedPaymentInfoTasker();
    }

    // endregion
}
