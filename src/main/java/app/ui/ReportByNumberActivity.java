package app.ui;

import android.os.Bundle;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The report by numbers is the pair entry form (PairEntryActivity): first and last number. Its OK
 * prints the fiscal memory's short report (73) of the Z reports from the first number to the last.
 */
public class ReportByNumberActivity extends PairEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okButton.setGLClick(new GLButton.GLClickListener() {
            @Override
            public void onClick() {
                printReport();
            }
        });
    }

    /** Both boxes must hold whole numbers, or nothing is sent. */
    void printReport() {
        if (firstBox.validate(true) && secondBox.validate(true)) {
            final String range = firstBox.getValue() + "," + secondBox.getValue();
            new DokumentTask(this, new DokumentTask.DialogListener() {
                @Override
                public void onConfirm(FormActivity3 activity, DokumentTask task) {
                    task.ask(73, range);
                }
            }, null, true);
        }
    }
}
