/*
 * Screen with two code boxes and three buttons. The OK button runs a DokumentTask whose listeners
 * store the returned pair in codePair and split it into the boxes, and the clear button closes the
 * screen.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;
import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;

public class PairEntryActivity extends FormActivity3 {

    GLTextBox firstBox;
    GLTextBox secondBox;
    /**
     * Holds the comma-separated pair from the task. RequestPairListener splits it at the first
     * comma.
     */
    String codePair;

    GLButton okButton;
    GLButton extraButton;
    GLButton clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair);


        firstBox = (GLTextBox)findViewById(R.id.code1);
        secondBox = (GLTextBox)findViewById(R.id.code2);

        okButton = (GLButton)findViewById(R.id.btnFinish);
        okButton.setGLClick(new PairEntryOkListener(this));

        extraButton = (GLButton)findViewById(R.id.btnLocations);
        extraButton.setGLClick(new PairEntryExtraListener(this));

        clearButton = (GLButton)findViewById(R.id.btnDelete);
        clearButton.setGLClick(new PairEntryClearListener(this));

        // The extra button is hidden and takes no layout space.
        extraButton.setVisibility(View.GONE);

    }


}
