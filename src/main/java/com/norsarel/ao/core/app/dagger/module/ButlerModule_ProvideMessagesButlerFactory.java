/*
 * Hands out MessagesButler objects, one freshly constructed per get call. It keeps the
 * ButlerModule given to its constructor.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.MessagesButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideMessagesButlerFactory implements Provider<MessagesButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideMessagesButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public MessagesButler get() {
    return new MessagesButler();
  }
}
