/*
 * Remembers one order and its site for a feedback prompt, plus a show flag, all inside a
 * FeedbackOrder held in a persisted FeedbackOrderState. setOrderForFeedback stores the order and
 * site and clears the show flag, which setFeedbackShouldShow sets separately; the getters read the
 * same object back.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.feedback.FeedbackOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public class FeedbackOrderButler extends BaseButler implements IFeedbackOrderButler {
    /**
     * All three getters read the single FeedbackOrder that the state creates up front, so they do
     * not need a null check on it.
     */
    @Override
    public boolean getFeedbackShouldShow() {
        return getState().feedbackOrder.shouldShow();
    }

    @Override
    public NoloOrder getOrderForFeedback() {
        return getState().feedbackOrder.getOrder();
    }

    @Override
    public NoloSite getSiteForFeedback() {
        return getState().feedbackOrder.getSite();
    }

    /**
     * A fresh state holds a new, empty FeedbackOrder.
     */
    @Override
    public Object getStateInstance() {
        return new FeedbackOrderState();
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        bus = component.provideBusProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        engageLogger = component.provideEngageLoggerProvider.get();
        vault = component.provideVaultProvider.get();
    }

    private FeedbackOrderState getState() {
        return (FeedbackOrderState) state;
    }

    @Override
    public String getStateKey() {
        return "FeedbackOrderState";
    }

    @Override
    public void setFeedbackShouldShow(boolean shouldShow) {
        getState().feedbackOrder.setShouldShow(shouldShow);
        saveStateToPersistence();
    }

    /**
     * Recording a new order always clears the show flag before saving, so a prompt for an earlier
     * order does not carry over to the new one.
     */
    @Override
    public void setOrderForFeedback(NoloOrder order, NoloSite site) {
        getState().feedbackOrder.setOrder(order);
        getState().feedbackOrder.setSite(site);
        getState().feedbackOrder.setShouldShow(false);
        saveStateToPersistence();
    }

    /**
     * Only one order is kept, so each new setOrderForFeedback call replaces the previous one.
     */
    public class FeedbackOrderState {
        public FeedbackOrder feedbackOrder = new FeedbackOrder();
    }
}
