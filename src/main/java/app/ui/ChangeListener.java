/*
 * Passes a finished lookup's chosen source rows and destination row straight to the entry form's
 * handleLookupResult.
 */
package app.ui;

final class ChangeListener implements LookupActivity.ResultCallback {
    private EntryFormActivity activity;

    ChangeListener(EntryFormActivity entryFormActivity) {
        this.activity = entryFormActivity;
    }

    @Override
    public final void onResult(LookupActivity lookupActivity,
            DataRow[] source, DataRow destination) {
        this.activity.handleLookupResult(lookupActivity, source, destination);
    }
}
