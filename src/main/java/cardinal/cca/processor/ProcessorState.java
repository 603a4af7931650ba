/*
 * The setup stages a processor moves through, from new to validated.
 */
package cardinal.cca.processor;

/**
 * Stage of the CCAProcessor setup flow.
 */
public enum ProcessorState {
    New,
    InitCompleted,
    Validated
}
