package paypal.tracking;

/**
 * A Runnable, so an event post can be handed to any executor.
 */
public class TrackEventTask
        implements Runnable {

    public final TrackingSession session;
    public final String event;
    /**
     * Creates a new TrackEventTask for an event
     * @param session for tracking
     * @param event to send
     */
    public TrackEventTask(TrackingSession session, String event) {
        this.session = session;
        this.event = event;
    }

    @Override
    public void run() {
        // Sends the raw event string to the "tracking/events" path, with null as the third
        // argument.
        session.client.post("tracking/events", event, null);
    }
}
