package sdk.listeners;

/**
 * Declares no methods, so implementations carry no required behaviour.
 */
public interface ContinueListener {
}
