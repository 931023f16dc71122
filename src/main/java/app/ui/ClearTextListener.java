/*
 * Empties the lookup screen's barcode field, focuses it and shows the keyboard, so a new code can
 * be typed at once.
 */
package app.ui;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
    private LookupActivity screen;

    ClearTextListener(LookupActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.barcodeEdit.setText("");
        this.screen.barcodeEdit.requestFocus();
        SettingsLoader.showKeyboard(this.screen.barcodeEdit);
    }
}
