package com.norsarel.ao.core.control.tasker.customer;

/**
 * Ends the current customer session.
 */
public interface ILogoutTasker {

    /**
     * Logs the user out
     */
    void logout();
}
