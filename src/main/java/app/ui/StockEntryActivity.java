/*
 * Form for entering stock quantity, value and count: after inflating the layout it binds three
 * number boxes and the OK and cancel handlers. The value box starts from the quantity box's parsed
 * value, the count box at zero, and value box changes reach a ValueChangeListener.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

public class StockEntryActivity extends FormActivity3 {

    private GLButton cancelButton;
    GLNumberBox countBox;
    private GLButton okButton;
    GLNumberBox quantityBox;
    GLNumberBox valueBox;

    public StockEntryActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity must be created before the layout is set and views are looked up.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.stockentry);
        this.quantityBox = (GLNumberBox) this.findViewById(R.id.stockQuantityBox);
        this.valueBox = (GLNumberBox) this.findViewById(R.id.countBox);
        GLTextControlBase base = this.valueBox;
        ValueChangeListener listener = new ValueChangeListener(this);
        // The box's listener list can still be null, so it is created before the listener is
        // added.
        if (base.changeListeners == null) {
            base.changeListeners = new ArrayList<>();
        }
        base.changeListeners.add(listener);
        this.countBox = (GLNumberBox) this.findViewById(R.id.stockNumberBox);
        this.okButton = (GLButton) this.findViewById(R.id.okButton);
        this.okButton.setGLClick(new SumCheckClickListener(this));
        this.cancelButton = (GLButton) this.findViewById(R.id.cancelButton);
        this.cancelButton.setGLClick(new FinishAndNotifyClickListener(this));
        this.valueBox.setValue(this.quantityBox.parseValue());
        this.countBox.setValue(0.0);
        this.valueBox.requestFocus();
        // Cancel is recorded as the form's active button.
        this.activeButton = this.cancelButton;
    }
}
