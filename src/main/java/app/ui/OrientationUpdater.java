/*
 * Re-lays out a form's field rows when the device orientation changes. For each field of the
 * DocumentFormActivity it finds the LinearLayout parents of the field's views and sets them
 * horizontal in landscape and vertical in portrait. Range fields with numeric, integer or date
 * values, and period fields, are always horizontal on screens wider than 550 dp. Orientation
 * values other than landscape or portrait leave every layout unchanged. A field type or value kind
 * not handled here, such as a FROMTO field of kind Time, keeps its layout.
 */
package app.ui;

import android.content.res.Configuration;
import android.widget.LinearLayout;

final class OrientationUpdater implements FormActivity3.OrientationListener {
    private DocumentFormActivity form;
    
    OrientationUpdater(DocumentFormActivity form) {
        this.form = form;
    }
    
    @Override
    public final void onOrientationChanged(int newOrientation) {
        // Every parent is cast to LinearLayout, so a field view placed in any other container type
        // throws ClassCastException here.
        for (DocumentFormActivity.FormField field : this.form.fields) {
            // Field types are compared ignoring case, so "marker" and "MARKER" are handled the
            // same way. These types only change the parent of views[0].
            if (field.fieldType.equalsIgnoreCase("COMBOVAL") || field.fieldType.equalsIgnoreCase("MARKER")) {
                if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                else if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
                    ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.VERTICAL);
            } else if (field.fieldType.equalsIgnoreCase("FROMTO")) {
                // FROMTO fields are split by value kind. String and Memo ranges behave like
                // single-view fields, while the numeric and date kinds also change the parent of
                // views[1], so those fields must have at least two views.
                if (field.fieldKind.equals(DataTable.FieldType.String) || field.fieldKind.equals(DataTable.FieldType.Memo)) {
                    if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                    else if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.VERTICAL);                
                } else if (field.fieldKind.equals(DataTable.FieldType.Numeric) || field.fieldKind.equals(DataTable.FieldType.Integer)) {
                    // The width test comes before the orientation test. On a screen wider than 550
                    // dp both rows become horizontal even in portrait, while at exactly 550 dp the
                    // orientation decides.
                    if (field.owner.getResources().getConfiguration().screenWidthDp > 550) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                    } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                    } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.VERTICAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.VERTICAL);                        
                    }                        
                } else if (field.fieldKind.equals(DataTable.FieldType.Date)) {
                    // Date ranges follow the same width-then-orientation rule as numeric ranges.
                    if (field.owner.getResources().getConfiguration().screenWidthDp > 550) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                    } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                    } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.VERTICAL);
                        ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.VERTICAL);                        
                    }                        
                } else if (field.fieldKind.equals(DataTable.FieldType.Time)) {
                    // Time and boolean fields keep their layout.
                }
            }
            else if (field.fieldType.equalsIgnoreCase("PERIOD")) {                
                // PERIOD fields always use two views and follow the same rule as numeric ranges,
                // without checking the value kind.
                if (field.owner.getResources().getConfiguration().screenWidthDp > 550) {
                    ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                    ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                }
                else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.HORIZONTAL);
                    ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.HORIZONTAL);                        
                } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((LinearLayout)field.views[0].getParent()).setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout)field.views[1].getParent()).setOrientation(LinearLayout.VERTICAL);                        
                }                        
            }
        }
    }
}
