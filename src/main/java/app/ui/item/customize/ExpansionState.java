/*
 * Two states for an expandable element: expanded or not expanded.
 */
package app.ui.item.customize;

public enum ExpansionState {
    EXPANDED, NOT_EXPANDED
}
