/*
 * Process-wide holder of one integer count, starting at zero and created lazily by the first
 * getInstance call.
 */
package sdk.challenge.task;

public class TransactionCounter {
    public static TransactionCounter instance;
    public int count = 0;

    public static synchronized TransactionCounter getInstance() {
        if (instance == null) {
            instance = new TransactionCounter();
        }
        return instance;
    }
}
