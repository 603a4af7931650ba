/*
 * Produces DownloadCustomerDataTasker instances via get(); each call runs the no-argument
 * constructor and keeps no reference, so two calls return two distinct taskers.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.DownloadCustomerDataTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DownloadCustomerDataTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideDownloadCustomerDataTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideDownloadCustomerDataTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor unchecked and fails on this line with
    // NullPointerException, on every get() call.
    Objects.requireNonNull(module);
    return new DownloadCustomerDataTasker();
  }
}
