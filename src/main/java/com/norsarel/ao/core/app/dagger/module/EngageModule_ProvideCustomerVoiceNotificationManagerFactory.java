/*
 * Returns a new AlarmFeedbackNotifier from each get() call for the engage module's bindings, as an
 * untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.feedback.AlarmFeedbackNotifier;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideCustomerVoiceNotificationManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideCustomerVoiceNotificationManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException on a null module.
    Objects.requireNonNull(module);
    return new AlarmFeedbackNotifier();
  }
}
