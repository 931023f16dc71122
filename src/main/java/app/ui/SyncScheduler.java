package app.ui;

/** The document form's (DocumentEditActivity3) name of BarcodeLookup.commitNumber: the series is taken. */
final class SyncScheduler {

    static void schedule(String series, int width) {
        BarcodeLookup.commitNumber(series, width);
    }
}
