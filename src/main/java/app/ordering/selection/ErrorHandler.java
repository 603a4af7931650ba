/*
 * Gives subclasses that handle the loaded times a final reference to the time selection fragment,
 * fixed when the callback is made.
 */
package app.ordering.selection;

import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;

/**
 * Times-loaded callback of the time selection screen, keeping the screen it reports to.
 */
public abstract class ErrorHandler implements ILoadAvailableTimesTasker.OnTimesLoadedCallback {

    public final TimeSelectionFragment fragment;

    public ErrorHandler(TimeSelectionFragment fragment) {
        this.fragment = fragment;
    }
}
