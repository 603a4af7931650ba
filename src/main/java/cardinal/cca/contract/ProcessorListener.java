package cardinal.cca.contract;

/**
 * Marker interface implemented by the CCA processor.
 */
public interface ProcessorListener {

}
