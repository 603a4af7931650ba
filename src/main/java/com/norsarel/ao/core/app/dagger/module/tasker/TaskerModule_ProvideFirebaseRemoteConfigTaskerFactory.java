/*
 * Supplies a new FirebaseRemoteConfigTasker per request with no arguments, returned as an untyped
 * Object the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.firebase.impl.FirebaseRemoteConfigTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FirebaseRemoteConfigTasker on every get() call.
 */
public final class TaskerModule_ProvideFirebaseRemoteConfigTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideFirebaseRemoteConfigTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call checks the stored module; a null one throws NullPointerException here rather than
    // at construction.
    Objects.requireNonNull(module);
    return new FirebaseRemoteConfigTasker();
  }
}
