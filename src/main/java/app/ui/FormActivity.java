/*
 * Screen that shows fiscal output text in a monospace box, with two buttons bound to the shared
 * static currentDocument. The btnPrint button runs it through SaveClickHandler, and the btnExecute
 * button starts a LoadTask through ExecuteClickHandler, so currentDocument must be assigned before
 * either is clicked.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.R;

public class FormActivity extends FormActivity3 {
    public static DokumentTask currentDocument;
    private GLTextBox valueBox;
    private GLButton submitButton;
    private GLButton printButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fiscal_output);
        this.valueBox = findViewById(R.id.tbFiscalOut);
        valueBox.editText.setTypeface(Typeface.MONOSPACE);
        valueBox.setValue(((DokumentTask) null).value);
        submitButton = findViewById(R.id.btnPrint);
        submitButton.setGLClick(new SaveClickHandler(this));
        printButton = findViewById(R.id.btnExecute);
        printButton.setGLClick(new ExecuteClickHandler(this));
        // activeButton, inherited from FormActivity3, is set to the btnExecute button held in
        // printButton, not to btnPrint.
        activeButton = printButton;
    }
}
