package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.GetMemberObfuscatedEmailsTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetMemberObfuscatedEmailsTasker on every get() call.
 */
public final class TaskerModule_ProvideGetMemberObfuscatedEmailsTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetMemberObfuscatedEmailsTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked on each call, not at construction; a null module throws
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new GetMemberObfuscatedEmailsTasker();
  }
}
