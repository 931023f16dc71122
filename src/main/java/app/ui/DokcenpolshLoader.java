package app.ui;

/**
 * The order form's preload: the same steps as the entry form's (ExtendedDokcenpolshLoader), each
 * skipped by its flag.
 */
final class DokcenpolshLoader implements ProgressDialog.Worker {
    private final ExtendedDokcenpolshLoader loader;

    DokcenpolshLoader(OrderEditActivity activity, OrderEditActivity form) {
        this.loader = new ExtendedDokcenpolshLoader(activity, form);
    }

    @Override
    public final void work(ProgressPublisher publisher) {
        loader.work(publisher);
    }
}
