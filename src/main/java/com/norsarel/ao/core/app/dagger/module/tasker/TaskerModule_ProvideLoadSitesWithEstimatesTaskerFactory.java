/*
 * Supplies a LoadSitesWithEstimatesTasker through the javax.inject Provider interface, keeping the
 * TaskerModule it was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.site.impl.LoadSitesWithEstimatesTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideLoadSitesWithEstimatesTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideLoadSitesWithEstimatesTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // Throws NullPointerException if the module is null; otherwise every call builds a new
        // tasker with its no-argument constructor, and nothing is cached.
        Objects.requireNonNull(module);
        return new LoadSitesWithEstimatesTasker();
    }

    // endregion
}
