/*
 * Supplies a TwitterLoginTasker through the javax.inject Provider interface, keeping the
 * TaskerModule it was constructed with.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.twitter.impl.TwitterLoginTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class TaskerModule_ProvideTwitterLoginTaskerFactory implements Provider {

    // variables
    public final TaskerModule module;

    // region Constructor

    public TaskerModule_ProvideTwitterLoginTaskerFactory(TaskerModule module) {
        this.module = module;
    }

    // endregion

    // region Provider Methods

    @Override
    public Object get() {
        // A null module throws NullPointerException; the module is only checked, and each call
        // returns a fresh tasker.
        Objects.requireNonNull(module);
        return new TwitterLoginTasker();
    }

    // endregion
}
