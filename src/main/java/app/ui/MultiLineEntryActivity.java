/*
 * Screen with two text boxes and four buttons, each button wired to its own listener. The
 * listeners read and write this activity's firstText, secondText, line counts and line arrays
 * directly, so those fields are package-visible shared state. Both boxes and the load and refresh
 * buttons start disabled in onCreate.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;

public class MultiLineEntryActivity extends FormActivity3 {

    GLTextBox firstBox;
    GLTextBox secondBox;

    GLButton okButton;
    GLButton refreshButton;
    GLButton loadButton;
    GLButton closeButton;

    String firstText = "";
    String secondText = "";

    /**
     * These are the default line counts, 6 for the first box and 2 for the second.
     * MultiLineResultCallback resets them to these values and moves one line from the second box
     * to the first for the S25 model.
     */
    int firstCount = 6;
    int secondCount = 2;

    String[] firstLines;
    String[] secondLines;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_s25);


        firstBox = (GLTextBox)findViewById(R.id.header);
        secondBox = (GLTextBox)findViewById(R.id.footer);

        okButton = (GLButton)findViewById(R.id.btnFinish);
        okButton.setGLClick(new MultiLineOkListener(this));

        refreshButton = (GLButton)findViewById(R.id.btnLocationf);
        refreshButton.setGLClick(new MultiLineRefreshListener(this));

        loadButton = (GLButton)findViewById(R.id.btnLocations);
        loadButton.setGLClick(new MultiLineLoadListener(this));

        closeButton = (GLButton)findViewById(R.id.btnDelete);
        closeButton.setGLClick(new MultiLineFinishListener(this));

        firstBox.setIsEnabled(false);
        secondBox.setIsEnabled(false);
        loadButton.setIsEnabled(false);
        refreshButton.setIsEnabled(false);
    }

}
