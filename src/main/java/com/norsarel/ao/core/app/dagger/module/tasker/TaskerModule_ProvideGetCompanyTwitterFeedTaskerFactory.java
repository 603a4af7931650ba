/*
 * Backs the company-feed binding with a new TwitterTimelineTasker per request, returned as an
 * Object the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.twitter.impl.TwitterTimelineTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TwitterTimelineTasker on every get() call.
 */
public final class TaskerModule_ProvideGetCompanyTwitterFeedTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetCompanyTwitterFeedTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException is thrown here on each call if the factory was given a null module.
    Objects.requireNonNull(module);
    return new TwitterTimelineTasker();
  }
}
