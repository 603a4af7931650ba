/*
 * Supplies a TwoFactorAuthenticationTasker through the javax.inject Provider interface, keeping
 * the TaskerModule it was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.TwoFactorAuthenticationTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideTwoFactorAuthenticationTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideTwoFactorAuthenticationTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // Throws NullPointerException if the module is null; otherwise each call builds a new
        // tasker with its no-argument constructor.
        Objects.requireNonNull(module);
        return new TwoFactorAuthenticationTasker();
    }

    // endregion
}
