/*
 * Confirming the dialog commits the held PaymentActivity. The activity and task passed to
 * onConfirm are not used.
 */
package app.ui;

final class RefreshListener3
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
        target.commit();
    }

    RefreshListener3(PaymentActivity paymentactivity)
    {
        target = paymentactivity;
    }

    private PaymentActivity target;
}
