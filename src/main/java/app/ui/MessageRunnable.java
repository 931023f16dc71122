package app.ui;

/**
 * Opens a message dialog on the UI thread of a form.
 */
final class MessageRunnable implements Runnable {
    private final FormActivity3 form;
    private final String text;

    MessageRunnable(FormActivity3 form, String text) {
        this.form = form;
        this.text = text;
    }

    @Override
    public final void run() {
        new MessageDialog(form, "", text, "OK", null, null);
    }
}
