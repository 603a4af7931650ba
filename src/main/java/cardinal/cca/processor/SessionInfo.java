package cardinal.cca.processor;

/**
 * Mutable holder with public fields; enabled is a boxed Boolean, so it can be null.
 */
public class SessionInfo {

    //region Properties

    public String identifier;
    public String value;
    public String description;
    public String token;
    public Boolean enabled;

    //endregion

    //region Constructors

    /**
     * Initializes a new instance of the <see cref="SessionInfo"/> class.
     */
    public SessionInfo() {

    }

    //endregion
}
