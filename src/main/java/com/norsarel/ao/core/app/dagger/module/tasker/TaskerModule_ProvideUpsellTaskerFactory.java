/*
 * Supplies an UpsellTasker through the javax.inject Provider interface, keeping the TaskerModule
 * it was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.upsell.UpsellTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideUpsellTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideUpsellTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // A null module throws NullPointerException here; each successful call returns a new,
        // uncached tasker.
        Objects.requireNonNull(module);
        return new UpsellTasker();
    }

    // endregion
}
