/*
 * Implements BaseFormActivity.Callback by passing each resulting FormActivity3 to the entry form's
 * openDetails.
 */
package app.ui;

final class ActivityCallbackAdapter implements BaseFormActivity.Callback {
    private EntryFormActivity controller;

    ActivityCallbackAdapter(EntryFormActivity entryForm) {
        controller = entryForm;
    }

    @Override
    public final void onResult(FormActivity3 form) {
        controller.openDetails(form);
    }
}
