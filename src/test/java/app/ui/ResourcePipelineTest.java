package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutOfGlControlsInflatesWithItsAttributesAndPinnedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View form = activity.getLayoutInflater().inflate(R.layout.numberform, null);

        GLButton ok = (GLButton) form.findViewById(R.id.numberOkButton);
        GLNumberBox number = (GLNumberBox) form.findViewById(R.id.editNumber);
        assertEquals("OK", ok.caption);
        assertEquals("OK", ((TextView) ok.button).getText().toString());
        assertTrue(ok.enabled);
        assertTrue(number.checkEmpty);

        // GLListViewRow sets these two by number.
        assertEquals("grid_check_true", activity.getResources().getResourceEntryName(2130837510));
        assertEquals("grid_check_false", activity.getResources().getResourceEntryName(2130837512));

        // The printer settings form's views, by the numbers DeviceSettingsActivity looks them up by.
        View settings = activity.getLayoutInflater().inflate(2130903093, null);
        for (int id : new int[] {2131230931, 2131230932, 2131230935, 2131230936})
            assertTrue(settings.findViewById(id) instanceof GLExtendedTextBox);
        for (int id : new int[] {2131230933, 2131230934, 2131230937, 2131230938})
            assertTrue(settings.findViewById(id) instanceof GLCheckBox);
        assertTrue(settings.findViewById(2131230746) instanceof GLButton && settings.findViewById(2131230747) instanceof GLButton);
    }
}
