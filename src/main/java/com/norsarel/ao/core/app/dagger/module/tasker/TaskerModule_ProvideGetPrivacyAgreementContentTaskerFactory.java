/*
 * Returns a fresh GetPrivacyAgreementContentTasker per get(), built without arguments and exposed
 * as an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.privacypolicy.GetPrivacyAgreementContentTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetPrivacyAgreementContentTasker on every get() call.
 */
public final class TaskerModule_ProvideGetPrivacyAgreementContentTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetPrivacyAgreementContentTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException every time if the module handed to the constructor was null.
    Objects.requireNonNull(module);
    return new GetPrivacyAgreementContentTasker();
  }
}
