/*
 * Creates a PaymentActivity.SaveTask bound, through owner.super(), to the given PaymentActivity,
 * which it also stores in its own field.
 */
package app.ui;

final class ProxyHandler extends PaymentActivity.SaveTask {

    private PaymentActivity owner;

    ProxyHandler(final PaymentActivity owner) {
        owner.super();
        this.owner = owner;
    }
}
