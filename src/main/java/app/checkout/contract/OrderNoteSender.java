/*
 * Declares sending a note for an order; NoteCallback declares no methods.
 */
package app.checkout.contract;

public interface OrderNoteSender {
    void sendNote(String orderNote, NoteCallback callback);

    interface NoteCallback {
    }
}
