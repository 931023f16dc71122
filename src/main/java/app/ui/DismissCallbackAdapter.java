/*
 * Action that forwards run to the owning PaymentActivity's finishOrPrompt; the owner must be
 * non-null when run fires.
 */
package app.ui;

final class DismissCallbackAdapter implements PrintConfig.Action {

    private PaymentActivity owner;

    DismissCallbackAdapter(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.finishOrPrompt();
    }
}
