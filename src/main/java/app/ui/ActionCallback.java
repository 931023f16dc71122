package app.ui;

/** The sync dialog's second outcome on the payment screen: as the first, the finish-or-prompt step. */
final class ActionCallback implements PrintConfig.Action {

    private PaymentActivity owner;

    ActionCallback(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.finishOrPrompt();
    }
}
