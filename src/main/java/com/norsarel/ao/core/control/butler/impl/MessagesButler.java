/*
 * Holds the id of the selected message in a MessagesState kept in the inherited state field, and
 * calls saveStateToPersistence after each change to it. inject takes the shared app, bus, context,
 * logger and vault from the Dagger component.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IMessagesButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

import javax.inject.Singleton;

/**
 * Holds the selected message state.
 */
@Singleton
public class MessagesButler extends BaseButler implements IMessagesButler {

    /**
     * State object that is read and written through the state field; getStateInstance supplies a
     * new empty one, so selectedMessageId starts as null.
     */
    public class MessagesState {
        public String selectedMessageId;

    }

    @Override
    public String getMessageId() {
        // Null on a new state until setMessageId sets it.
        return ((MessagesState) state).selectedMessageId;
    }

    @Override
    public Object getStateInstance() {
        return new MessagesState();
    }

    @Override
    public int getUnreadCardsCount() {
        MessagesState messagesState = (MessagesState) state;
        int count = 0;
        return count;
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
        CoreConfiguration configuration = injector.provideCoreConfigurationProvider.get();
    }

    @Override
    public void setMessageId(String messageId) {
        ((MessagesState) state).selectedMessageId = messageId;
        // Persists after every change, including when the id is set to null.
        saveStateToPersistence();
    }

    @Override
    public String getStateKey() {
        return "MessagesState";
    }
}
