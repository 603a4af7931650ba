/*
 * Supplies a LogoutTasker through the javax.inject Provider interface, keeping the TaskerModule it
 * was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.LogoutTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideLogoutTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideLogoutTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // A null module throws NullPointerException here; each successful call returns a new,
        // uncached tasker.
        Objects.requireNonNull(module);
        return new LogoutTasker();
    }

    // endregion
}
