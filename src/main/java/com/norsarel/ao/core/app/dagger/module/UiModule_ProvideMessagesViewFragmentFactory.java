/*
 * Produces the library's MessageCenterFragment via get(), constructing a new instance each time
 * rather than reusing one.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.urbanairship.messagecenter.MessageCenterFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MessageCenterFragment on every get() call.
 */
public final class UiModule_ProvideMessagesViewFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideMessagesViewFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is caught only on this line, as NullPointerException, before construction.
    Objects.requireNonNull(module);
    return new MessageCenterFragment();
  }
}
