/*
 * Progress worker that applies the published result to the source RecordEditActivity through
 * BarcodeLookup, then shows it, passing null and 0 as the extra arguments.
 */
package app.ui;

final class ResultSaveListener implements ProgressDialog.Worker {
    private RecordEditActivity owner;
    private final RecordEditActivity source;

    ResultSaveListener(RecordEditActivity owner, RecordEditActivity source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void work(ProgressPublisher result) {
        BarcodeLookup.applyResult(this.source, result);
        BarcodeLookup.showResult(this.source, result, null, 0);
    }
}
