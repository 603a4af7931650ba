/*
 * Holds the state of paying a table-service check. The fetched MPCheck, its check code and a
 * loyalty flag live in a TableServiceState that BaseButler keeps in its state field, under the key
 * from getStateKey, built by getStateInstance. The amount the user chose to pay sits apart in
 * totalToPay and is never passed to saveStateToPersistence. setCheckCode and
 * setLoyaltyHasBeenApplied persist right after writing, while setMPCheck changes state without
 * saving. inject fills the base-class dependencies from the Dagger component.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;

import java.math.BigDecimal;

public class TableServiceButler extends BaseButler implements ITableServiceButler {

    //------------------------------------------------------------
    // State
    //------------------------------------------------------------

    public class TableServiceState {
        /**
         * Null until setMPCheck runs. getSubtotalAndTax, getFinancialSummary and isCheckPayed read
         * it directly, so it must be set before they are called; isPaymentPartial treats null as
         * not partial.
         */
        public MPCheck mpCheck;
        public String checkCode;
        public boolean loyaltyApplied = false;
    }

    //------------------------------------------------------------
    // Member Variables
    //------------------------------------------------------------

    public BigDecimal totalToPay;

    //------------------------------------------------------------
    // Inject
    //------------------------------------------------------------

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.bus = injector.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.vault = injector.provideVaultProvider.get();
    }

    //------------------------------------------------------------
    // Interface
    //------------------------------------------------------------

    @Override
    public BigDecimal getSubtotalAndTax() {
        MPCheck mpCheck = getMPCheck();
        // Adds tax to subtotal, for example 10.00 + 0.80 gives 10.80.
        return mpCheck.getSubtotal().add(mpCheck.getTax());
    }

    @Override
    public BigDecimal getBalanceToPay() {
        return this.totalToPay;
    }

    @Override
    public NoloFinancialSummary getFinancialSummary() {
        // Passes the check's subtotal, tax and balance into the summary; the other three slots get
        // null.
        return new NoloFinancialSummary(((TableServiceState) state).mpCheck.getSubtotal(), null,
                null, ((TableServiceState) state).mpCheck.getTax(), null, ((TableServiceState) state).mpCheck.getBalance());
    }

    @Override
    public void setBalanceToPay(BigDecimal totalToPay) {
        // Only updates the field; unlike the state setters, nothing is saved.
        this.totalToPay = totalToPay;
    }

    @Override
    public boolean isPaymentPartial() {
        MPCheck check = getMPCheck();
        // BigDecimal.equals also compares scale, so a subtotal of 20.00 against a totalToPay of
        // 20.0 counts as partial, and so does a null totalToPay. Subtotal 20.00 with 12.00 to pay
        // gives true. The compare uses the subtotal, not subtotal plus tax.
        return (check != null) && !(check.getSubtotal().equals(totalToPay));
    }

    @Override
    public boolean isCheckPayed() {
        MPCheck check = getMPCheck();
        // compareTo ignores scale, so a balance of 0, 0.00 or any negative value counts as paid.
        return (check.getBalance().compareTo(BigDecimal.ZERO) <= 0);
    }

    @Override
    public boolean hasLoyaltyBeenApplied() {
        return ((TableServiceState) state).loyaltyApplied;
    }

    @Override
    public void setLoyaltyHasBeenApplied(final boolean loyaltyHasBeenApplied) {
        ((TableServiceState) state).loyaltyApplied = loyaltyHasBeenApplied;
        saveStateToPersistence();
    }

    @Override
    public MPCheck getMPCheck() {
        return ((TableServiceState) state).mpCheck;
    }

    @Override
    public void setMPCheck(final MPCheck mpCheck) {
        ((TableServiceState) state).mpCheck = mpCheck;
    }

    @Override
    public void setCheckCode(final String checkCode) {
        ((TableServiceState) state).checkCode = checkCode;
        saveStateToPersistence();
    }

    @Override
    public String getCheckCode() {
        return ((TableServiceState) state).checkCode;
    }

    //------------------------------------------------------------
    // State Storage for BaseButler
    //------------------------------------------------------------

    @Override
    public String getStateKey() {
        // Key naming this butler's stored state. The fresh instance from getStateInstance starts
        // with loyaltyApplied false and null check fields.
        return "TableServiceState";
    }

    @Override
    public Object getStateInstance() {
        return new TableServiceState();
    }
}
