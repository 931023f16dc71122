/*
 * Turns the result of a location lookup into state on a submit screen. On a fix it reports the
 * provider and accuracy, changes the run button caption to a save label, and shows the cancel
 * button and the input row. It then stores the rounded coordinates and the fix time in a new form
 * value map, along with the entries found near that point. On a null location it shows a failure
 * label and asks whether to retry, with the yes and no answers wired to reset and stop listeners.
 */
package app.ui;

import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Date;
import java.util.HashMap;

final class GpsLocationCallback implements LocationTracker.LocationCallback {
    final SubmitActivity activity;

    GpsLocationCallback(SubmitActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onLocation(Location location) {
        try {
            View rootView = this.activity.findViewById(16908290);
            try {
                // Before any result is shown, the root view is passed with flags false and true to
                // a static method loaded by reflection, and any exception that method raises is
                // unwrapped so its cause propagates.
                ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", new Class[]{View.class, Boolean.TYPE, Boolean.TYPE}).invoke(null, new Object[]{rootView, false, true});
            } catch (Throwable e) {
                // Unwrap the exception raised by the invoked method
                throw e.getCause();
            }
            if (location != null) {
                // A provider other than gps or network leaves the label unchanged, but the form
                // values are still filled in.
                if (location.getProvider().equalsIgnoreCase("gps")) {
                    this.activity.statusLabel.setText("Позиция от Сателити с точност до " + String.valueOf(location.getAccuracy()) + " метра");
                } else if (location.getProvider().equalsIgnoreCase("network")) {
                    this.activity.statusLabel.setText("Позиция от Мрежа с точност до " + String.valueOf(location.getAccuracy()) + " метра");
                }
                this.activity.runButton.setCaption("Запис");
                this.activity.cancelButton.setVisibility(View.VISIBLE);
                ((LinearLayout) this.activity.inputBox.getParent()).setVisibility(View.VISIBLE);
                // A new map replaces the values of any earlier fix, and both coordinates are
                // formatted to six decimal places.
                this.activity.formValues = new HashMap<>();
                this.activity.formValues.put("longitude", SettingsLoader.formatNumber(location.getLongitude(), 6));
                this.activity.formValues.put("latitude", SettingsLoader.formatNumber(location.getLatitude(), 6));
                // The timestamp comes from the locator's fixTime, not from the Location object.
                this.activity.formValues.put("glocurdate", new Date(this.activity.locator.fixTime));
                this.activity.entries = SettingsLoader.filterNearby(location.getLongitude(), location.getLatitude());
                return;
            }
            this.activity.statusLabel.setText("Неуспешно позициониране!");
            new MessageDialog(this.activity.runButton.getContext(), "Неуспешно позициониране", "Искате ли да опитате отново?", "YESNO", new ResetConfirmListener(this), new StopLocationListener(this));
        } catch (Throwable t) {
            // Checked throwables escape unchanged through the rethrow helper, because onLocation
            // declares none.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
