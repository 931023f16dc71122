/*
 * Shows and edits one stored row of network settings: onCreate fetches a Cursor through a static
 * method looked up by name, splits the address and gateway into octet boxes, and fills the port,
 * id, MTU and three checkboxes. Checkbox listeners and the two update methods keep panel
 * visibility in step with the checkboxes. save joins every field into one string and passes it to
 * a second static method on the same class, then finishes the activity. server() reads the same
 * row without any views and picks a column pair by the advanced flag. Every column name and
 * separator comes from decodeString over the shared table.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/**
 * Inherits savedFocus, focusNext and the static instance from FormActivity3; cancel and save clear
 * the first two before finishing.
 */
public class NetworkSettingsActivity extends FormActivity3 {

    /**
     * The four octet boxes hold the address when useTextAddress is unchecked; ipAddressText holds
     * it when checked.
     */
    GLNumberBox ipOctet1;
    GLNumberBox ipOctet2;
    GLNumberBox ipOctet3;
    GLNumberBox ipOctet4;
    GLTextBox ipAddressText;
    GLNumberBox port;

    /**
     * Filled by splitting the stored gateway value at the separator; server() returns the raw
     * gateway and MTU columns when the advanced flag is set.
     */
    GLNumberBox gatewayOctet1;
    GLNumberBox gatewayOctet2;
    GLNumberBox gatewayOctet3;
    GLNumberBox gatewayOctet4;
    GLNumberBox networkId;
    GLNumberBox mtu;

    /**
     * advancedSettings drives the two advanced panels and useTextAddress chooses between the text
     * box and the octet panel; all four are stored as 1 or 0.
     */
    GLCheckBox autoConnect;
    GLCheckBox autoStart;
    GLCheckBox advancedSettings;
    GLCheckBox useTextAddress;

    private LinearLayout advancedPanelTop;
    private LinearLayout advancedPanelBottom;
    private LinearLayout octetPanel;

    private GLButton saveButton;
    private GLButton cancelButton;

    /**
     * Signed deltas read by decodeString: each string is a run of consecutive entries, and several
     * single entries are also read directly as seeds and lengths, so changing any entry can alter
     * many strings at once.
     */
    static final byte[] encodedData = {
            100, 43, 25, -89, -5, 12, -83, 0,
            11, -8, 1, -3, -2, 84, -29, 29,
            -7, 14, -7, 7, 2, -17, 84, -67,
            -12, 14, -11, 7, -14, 16, -2, 61,
            -65, -7, 68, 5, -9, 2, -2, 2,
            -2, 2, -2, 9, -2, 9, -65, -18,
            83, -73, -7, 68, -55, -12, 14, -11,
            7, -14, 16, -2, 61, -72, 1, -3,
            -2, 72, -9, 1, 1, 0, 10, 9,
            -65, -18, 83, -80, 1, -3, -2, 72,
            -55, -12, 14, -11, 7, -14, 16, -2,
            61, -68, -3, 12, 2, -11, 3, -7,
            68, 5, -9, 2, -2, 2, -2, 2,
            -2, 9, -2, 9, -65, -18, 83, -76,
            -3, 12, 2, -11, 3, -7, 68, -55,
            -12, 14, -11, 7, -14, 16, -2, 61,
            -68, -3, 12, 2, -11, -4, 1, -3,
            -2, 72, -9, 1, 1, 0, 10, 9,
            -65, -18, 83, -76, -3, 12, 2, -11,
            -4, 1, -3, -2, 72, -55, -12, 14,
            -11, 7, -14, 16, -2, 61, -75, 0,
            11, -8, 1, -3, -2, 72, -4, 7,
            9, -65, -18, 83, -83, 0, 11, -8,
            1, -3, -2, 72, -55, -12, 14, -11,
            7, -14, 16, -2, 61, -77, 2, 14,
            -7, -3, 12, 2, -11, 3, -7, 68,
            -4, 7, 9, -65, -18, 83, -85, 2,
            14, -7, -3, 12, 2, -11, 3, -7,
            68, -55, -12, 14, -11, 7, -14, 16,
            -2, 61, -77, 2, 14, -2, -9, -2,
            -1, 71, -4, 7, 9, -65, -18, 83,
            -85, 2, 14, -2, -9, -2, -1, 71,
            -55, -12, 14, -11, 7, -14, 16, -2,
            61, -77, 2, 14, 3, -10, -9, 16,
            -15, 5, 0, -5, 12, 1, -9, -2,
            -1, 71, -4, 7, 9, -65, -18, 83,
            -85, 2, 14, 3, -10, -9, 16, -15,
            5, 0, -5, 12, 1, -9, -2, -1,
            83, -70, -12, 3, 2, 77, -83, -6,
            6, 20, -10, -5, 8, -9, 1, -3,
            -2, -5, 12, -76, -3, 12, 2, -11,
            -4, 1, -3, -2, 84, -29, 29, -7,
            -73, 2, 14, -2, -9, -2, -1, 83,
            -29, 29, 2, 14, -2, -9, -2, -1,
            -3, 12, 2, -11, 3, -7, -73, 2,
            14, 3, -10, -9, 16, -15, 5, 0,
            -5, 12, 1, -9, -2, -1, 83, -29,
            29, 2, 14, -7, -3, 12, 2, -11,
            3, -7, -3, 12, 2, -11, -4, 1,
            -3, -2, 5, 12, 3, -19, 15, 69,
            -83, -6, 6, 20, -10, -5, 8, -9,
            79, -83, 14, -15, 84, -73, -7, 51,
            22, -7, -5, -73, 2, 14, -7, -3,
            12, 2, -11, 3, -7, 80, -29, 29,
            -5, -64, -3, 12, 2, -11, 3, -7,
            51, 22, -5, 12, -80, 1, -3, -2,
            84, -29, 29, -7, 0, 11, -8, 1,
            -3, -2, 2, -2, 2, -2, 2, -2,
            2, 14, 3, -10, -9, 16, -15, 5,
            0, -5, 12, 1, -9, -2, -1};
    /**
     * Used only in save, as keyMask | 0xa (143) and keyMask - 5 (128), to form two offsets.
     */
    static int keyMask = 133;

    // Rebuilds a string from the delta-encoded table: each next character subtracts the next table entry.
    static String decodeString(int seed, int offset, short lastIndex) {
        byte[] bytes = encodedData;
        // lastIndex is the index of the last character, so it must be at least 0; the loop writes
        // result[0] before checking the count, so a length of 0 fails there.
        int length = lastIndex + 1;
        // The first character is 117 - seed; the cast below keeps only its low 8 bits, so values
        // wrap.
        int value = 117 - seed;
        int count = 0;
        // Index is pre-incremented, so the first delta read is encodedData[464 - offset] and
        // offset must keep all reads inside the table.
        int index = 463 - offset;
        byte[] result = new byte[length];
        while (true) {
            int position = count;
            index++;
            count++;
            result[position] = (byte) value;
            // Exactly length - 1 deltas are used: for lastIndex 2 the bytes are v, v - e[464 -
            // offset], then that minus e[465 - offset], and the method returns before reading a
            // fourth entry.
            if (count == length) {
                // The hibyte constructor with 0 turns each byte into a char of its unsigned value
                // 0 to 255; intern returns the pooled instance, so repeated calls share one
                // string.
                return new String(result, 0).intern();
            }
            value += -bytes[index];
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything runs inside one try so the checked exceptions from reflection can leave
        // through rethrow.
        try {
            super.onCreate(savedInstanceState);

            // The layout must be set before any findViewById call, or each lookup returns null and
            // the casts and listener setup fail.
            setContentView((int) R.layout.network_settings);

            this.ipOctet1 = (GLNumberBox) findViewById(R.id.networkIPAddress_octet1);
            this.ipOctet2 = (GLNumberBox) findViewById(R.id.networkIPAddress_octet2);
            this.ipOctet3 = (GLNumberBox) findViewById(R.id.networkIPAddress_octet3);
            this.ipOctet4 = (GLNumberBox) findViewById(R.id.networkIPAddress_octet4);
            this.ipAddressText = (GLTextBox) findViewById(R.id.networkIPAddress_string);
            this.port = (GLNumberBox) findViewById(R.id.networkPort);

            this.gatewayOctet1 = (GLNumberBox) findViewById(R.id.networkGatewayIPAddress_octet1);
            this.gatewayOctet2 = (GLNumberBox) findViewById(R.id.networkGatewayIPAddress_octet2);
            this.gatewayOctet3 = (GLNumberBox) findViewById(R.id.networkGatewayIPAddress_octet3);
            this.gatewayOctet4 = (GLNumberBox) findViewById(R.id.networkGatewayIPAddress_octet4);
            this.networkId = (GLNumberBox) findViewById(R.id.networkId);
            this.mtu = (GLNumberBox) findViewById(R.id.networkMtu);

            this.autoConnect = (GLCheckBox) findViewById(R.id.networkAutoConnect);
            this.autoStart = (GLCheckBox) findViewById(R.id.networkAutoStart);
            this.advancedSettings = (GLCheckBox) findViewById(R.id.networkAdvancedSettings);
            this.useTextAddress = (GLCheckBox) findViewById(R.id.networkAddressMode);

            // The listener list is created on first use; each onCreate adds exactly one listener
            // to it.
            if (this.advancedSettings.changeListeners == null) {
                this.advancedSettings.changeListeners = new ArrayList<>();
            }
            this.advancedSettings.changeListeners.add(new GLCheckBox.GLCheckBoxListener() {
                public final void onChanged(GLCheckBox sender) {
                    NetworkSettingsActivity.this.updateAdvancedPanels();
                }
            });

            if (this.useTextAddress.changeListeners == null) {
                this.useTextAddress.changeListeners = new ArrayList<>();
            }
            this.useTextAddress.changeListeners.add(new GLCheckBox.GLCheckBoxListener() {
                public final void onChanged(GLCheckBox sender) {
                    NetworkSettingsActivity.this.updateAddressMode();
                }
            });

            this.advancedPanelTop = (LinearLayout) findViewById(R.id.networkAdvancedSettingsPanelTop);
            this.advancedPanelBottom = (LinearLayout) findViewById(R.id.networkAdvancedSettingsPanelBottom);
            this.octetPanel = (LinearLayout) findViewById(R.id.networkAddressPanel);

            this.saveButton = (GLButton) findViewById(R.id.saveButton);
            this.cancelButton = (GLButton) findViewById(R.id.cancelButton);

            // Save writes the row and closes; cancel closes without writing anything.
            this.saveButton.setGLClick(new GLButton.GLClickListener() {
                public final void onClick() {
                    NetworkSettingsActivity.this.save();
                }
            });

            this.cancelButton.setGLClick(new GLButton.GLClickListener() {
                public final void onClick() {
                    NetworkSettingsActivity.this.cancel();
                }
            });

            // Seed, offset (seed | 0x1bd) and lastIndex (offset & 0x76d) are the same three values
            // server() uses, so both read the same key.
            byte querySeed = (byte) encodedData[20];
            short queryOffset = (short) (querySeed | 0x1bd);
            String queryKey = decodeString(querySeed, queryOffset, (short) (queryOffset & 0x76d));
            Cursor query;
            try {
                Object[] args = {queryKey};
                // The data access class is loaded and called by name
                query = (Cursor) ReflectionLoader.forName("prn.\u025f")
                        .getMethod("\u02ce", String.class).invoke(null, args);
            } catch (Throwable e) {
                // For an InvocationTargetException, getCause is the exception the called method
                // threw, so that exception propagates instead of the wrapper.
                throw e.getCause();
            }
            // Only the first row is read; the boolean result of moveToFirst is not checked.
            query.moveToFirst();

            byte addressSeed = (byte) encodedData[5];
            String columnData = query.getString(query.getColumnIndex(
                    decodeString(addressSeed, (short) (addressSeed | 0x23), (short) encodedData[10])));
            // The value is split into octets when it matches Patterns.IP_ADDRESS or equals one
            // decoded constant; any other value goes whole into the text box with text mode
            // checked.
            if (Patterns.IP_ADDRESS.matcher(columnData).matches() ||
                    columnData.equals(decodeString((byte) encodedData[399], (short) encodedData[312],
                            (short) encodedData[312]))) {
                // Each indexOf on the decoded separator S splits off one octet: for aSbScSd the
                // boxes get a, b, c, then d. With fewer than three separators indexOf returns -1
                // and substring throws, which ends onCreate through rethrow.
                int dotIndex = columnData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));
                String octetStr;

                octetStr = columnData.substring(0, dotIndex);
                this.ipOctet1.setValue(octetStr);

                columnData = columnData.substring(dotIndex + 1);
                dotIndex = columnData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));
                octetStr = columnData.substring(0, dotIndex);
                this.ipOctet2.setValue(octetStr);

                columnData = columnData.substring(dotIndex + 1);
                dotIndex = columnData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));
                octetStr = columnData.substring(0, dotIndex);
                this.ipOctet3.setValue(octetStr);

                columnData = columnData.substring(dotIndex + 1);
                // Everything after the third separator goes to the fourth box unchanged, including
                // any further separators.
                octetStr = columnData;
                this.ipOctet4.setValue(octetStr);

                // Only the checkbox state is set here; updateAddressMode at the end of onCreate
                // applies the matching visibility.
                this.useTextAddress.setChecked(false);
            } else {
                this.ipAddressText.setValue(columnData);
                this.useTextAddress.setChecked(true);
            }

            // Port and network id are copied as strings straight from their columns.
            this.port.setValue(query.getString(query.getColumnIndex(
                    decodeString((byte) encodedData[35], 146, (short) encodedData[94]))));
            this.networkId.setValue(query.getString(query.getColumnIndex(
                    decodeString((byte) encodedData[20], (short) encodedData[5], (short) encodedData[312]))));

            // The gateway gets no pattern check, so a stored value with fewer than three
            // separators throws at the first substring.
            String gatewayData = query.getString(query.getColumnIndex(
                    decodeString((byte) encodedData[43], 112, (short) encodedData[312])));
            int dotIndex = gatewayData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));

            String gw1Str = gatewayData.substring(0, dotIndex);
            this.gatewayOctet1.setValue(gw1Str);

            gatewayData = gatewayData.substring(dotIndex + 1);
            dotIndex = gatewayData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));
            String gw2Str = gatewayData.substring(0, dotIndex);
            this.gatewayOctet2.setValue(gw2Str);

            gatewayData = gatewayData.substring(dotIndex + 1);
            dotIndex = gatewayData.indexOf(decodeString((byte) encodedData[241], 460, (short) encodedData[7]));
            String gw3Str = gatewayData.substring(0, dotIndex);
            this.gatewayOctet3.setValue(gw3Str);

            gatewayData = gatewayData.substring(dotIndex + 1);
            String gw4Str = gatewayData;
            this.gatewayOctet4.setValue(gw4Str);

            this.mtu.setValue(query.getString(query.getColumnIndex(
                    decodeString((byte) encodedData[43], (short) (encodedData[408] - 1), (short) encodedData[316]))));
            // Any positive int checks a box and 0 or a negative value leaves it unchecked,
            // matching the 1 or 0 that save writes.
            byte advancedSeed = (byte) encodedData[7];
            this.advancedSettings.setValue(query.getInt(query.getColumnIndex(
                    decodeString(advancedSeed, (short) (advancedSeed | 0x57), (short) encodedData[43]))) > 0);
            byte autoConnectSeed = (byte) encodedData[7];
            this.autoConnect.setValue(query.getInt(query.getColumnIndex(
                    decodeString(autoConnectSeed, (short) (autoConnectSeed | 0x76), (short) encodedData[312]))) > 0);
            byte autoStartSeed = (byte) encodedData[7];
            this.autoStart.setValue(query.getInt(query.getColumnIndex(
                    decodeString(autoStartSeed, (short) autoStartSeed, (short) encodedData[398]))) > 0);

            // Runs after all values are set, so panel visibility matches the loaded state whether
            // or not setValue and setChecked notify listeners.
            updateAdvancedPanels();
            updateAddressMode();
            // The cursor is closed only after every column has been read.
            query.close();
        } catch (Throwable undeclared) {
            // The throwable is rethrown unchanged; rethrow never returns, and the throw keeps the
            // compiler satisfied.
            throw rethrow(undeclared);
        }
    }

    /**
     * Address and port of the company server, read from the same stored row as onCreate: the
     * second pair (the gateway boxes and the MTU box) when the advanced box is checked.
     */
    public static String[] server() throws Exception {
        // No rethrow wrapper is needed here because the method declares Exception; reflection
        // failures surface as InvocationTargetException or lookup exceptions.
        byte querySeed = (byte) encodedData[20];
        short queryOffset = (short) (querySeed | 0x1bd);
        Object[] args = {decodeString(querySeed, queryOffset, (short) (queryOffset & 0x76d))};
        Cursor query = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
        query.moveToFirst();
        byte advancedSeed = (byte) encodedData[7];
        byte addressSeed = (byte) encodedData[5];
        // The advanced column greater than 0 selects the gateway and MTU columns, otherwise the
        // address and port columns; either way the array has two elements taken raw from the
        // columns, without splitting.
        String[] server = query.getInt(query.getColumnIndex(
                decodeString(advancedSeed, (short) (advancedSeed | 0x57), (short) encodedData[43]))) > 0
                ? new String[]{
                query.getString(query.getColumnIndex(decodeString((byte) encodedData[43], 112, (short) encodedData[312]))),
                query.getString(query.getColumnIndex(decodeString((byte) encodedData[43], (short) (encodedData[408] - 1), (short) encodedData[316])))}
                : new String[]{
                query.getString(query.getColumnIndex(decodeString(addressSeed, (short) (addressSeed | 0x23), (short) encodedData[10]))),
                query.getString(query.getColumnIndex(decodeString((byte) encodedData[35], 146, (short) encodedData[94])))};
        // Closed before returning, so callers get plain strings and never the cursor.
        query.close();
        return server;
    }

    /**
     * Nothing is written; only the inherited focus state is reset before the activity finishes.
     */
    private void cancel() {
        this.savedFocus = null;
        this.focusNext = false;
        finish();
    }

    private void save() {
        try {
            // Stays empty when building the address throws, so the row is still saved with an
            // empty address.
            String address = "";
            try {
                // The octets are joined with the same decoded separator that onCreate splits on,
                // so a saved row reloads into the same four boxes.
                address = this.useTextAddress.isChecked() ? this.ipAddressText.getValue().toString()
                        : new StringBuilder(String.valueOf(this.ipOctet1.getValue().toString()))
                        .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                        .append(this.ipOctet2.getValue().toString())
                        .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                        .append(this.ipOctet3.getValue().toString())
                        .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                        .append(this.ipOctet4.getValue().toString()).toString();
            } catch (Exception e) {
                // an unreadable address is stored as empty
            }
            // Order of fields: address, port, network id, the four gateway octets, MTU, then the
            // advanced, autoConnect and autoStart flags as 1 or 0, each preceded by a decoded
            // fragment; unlike the address, these reads are unguarded, so a failure skips the
            // write entirely.
            String payload = new StringBuilder(
                    decodeString((byte) encodedData[7], (short) -encodedData[305], (short) (encodedData[416] + 1)))
                    .append(address)
                    .append(decodeString((byte) (encodedData[408] - 1), (short) encodedData[416], (short) encodedData[70]))
                    .append(this.port.getValue().toString())
                    .append(decodeString((byte) (encodedData[408] - 1), 460, (short) (encodedData[17] - 1)))
                    .append(this.networkId.getValue().toString())
                    .append(decodeString((byte) (encodedData[408] - 1), 32, (short) encodedData[70]))
                    .append(this.gatewayOctet1.getValue().toString())
                    .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                    .append(this.gatewayOctet2.getValue().toString())
                    .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                    .append(this.gatewayOctet3.getValue().toString())
                    .append(decodeString((byte) encodedData[241], 460, (short) encodedData[7]))
                    .append(this.gatewayOctet4.getValue().toString())
                    .append(decodeString((byte) (encodedData[408] - 1), (short) (keyMask | 0xa), (short) encodedData[398]))
                    .append(this.mtu.getValue().toString())
                    .append(decodeString((byte) (encodedData[408] - 1), 46, (short) encodedData[17]))
                    .append(String.valueOf(this.advancedSettings.isChecked() ? 1 : 0))
                    .append(decodeString((byte) -encodedData[49], (short) (keyMask - 5), (short) encodedData[70]))
                    .append(String.valueOf(this.autoConnect.isChecked() ? 1 : 0))
                    .append(decodeString((byte) -encodedData[49], 106, (short) -encodedData[397]))
                    .append(String.valueOf(this.autoStart.isChecked() ? 1 : 0)).toString();
            try {
                Object[] args = {payload};
                // The second looked-up method takes the whole payload; its return value is
                // ignored.
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Reached only when the write succeeded; on failure the activity stays open and the
            // exception propagates through rethrow.
            this.savedFocus = null;
            this.focusNext = false;
            finish();
            // With no operator logged in, the main screen is opened from this activity after the
            // static instance is cleared.
            if (PrintConfig.userName == null || PrintConfig.userName.isEmpty()) {
                Intent intent = new Intent(this, MainForm.class);
                FormActivity3 current = this;
                FormActivity3.instance = null;
                current.startActivity(intent);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Called by the advancedSettings listener and once at the end of onCreate; both panels are
     * shown together, and GONE also removes them from layout space.
     */
    final void updateAdvancedPanels() {
        if (this.advancedSettings.isChecked()) {
            this.advancedPanelTop.setVisibility(View.VISIBLE);
            this.advancedPanelBottom.setVisibility(View.VISIBLE);
            return;
        }
        this.advancedPanelTop.setVisibility(View.GONE);
        this.advancedPanelBottom.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the text box and the octet panel is visible at any time after this runs.
     */
    final void updateAddressMode() {
        if (this.useTextAddress.isChecked()) {
            this.ipAddressText.setVisibility(View.VISIBLE);
            this.octetPanel.setVisibility(View.GONE);
            return;
        }
        this.ipAddressText.setVisibility(View.GONE);
        this.octetPanel.setVisibility(View.VISIBLE);
    }

    // Lets checked exceptions pass through methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
