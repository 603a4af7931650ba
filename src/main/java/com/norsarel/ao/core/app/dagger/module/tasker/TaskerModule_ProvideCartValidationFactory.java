/*
 * Backs the cart-validation binding with a new CartItemsValidation per get(), returned as Object
 * for the caller to cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import app.cart.CartItemsValidation;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CartItemsValidation on every get() call.
 */
public final class TaskerModule_ProvideCartValidationFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideCartValidationFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException whenever the stored module is null; the constructor does not
    // check it.
    Objects.requireNonNull(module);
    return new CartItemsValidation();
  }
}
