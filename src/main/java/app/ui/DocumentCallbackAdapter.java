/*
 * Hands the FormActivity3 received in onResult straight to its owner's submitAndOpen.
 */
package app.ui;

final class DocumentCallbackAdapter implements BaseFormActivity.Callback {

    private DocumentEditActivity3 owner;

    DocumentCallbackAdapter(DocumentEditActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(FormActivity3 activity) {
        this.owner.submitAndOpen(activity);
    }
}
