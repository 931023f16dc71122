/*
 * Builds a printer-settings form. onCreate binds the edit boxes and check boxes and opens a
 * settings DataTable in Edit state. When Bluetooth exists, it also fills a lookup table shared by
 * the two device boxes with bonded devices plus an optional extra entry. The two static handlers
 * end the screen: closeWithoutSaving just finishes, while saveAndClose posts the table's row and
 * copies each field into static PrintConfig settings, mapping model names to PrinterModel values.
 * Every table, field and model name is rebuilt at run time by decodeString from STRING_TABLE, and
 * checked exceptions pass upward unchecked through rethrow.
 */
package app.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.R;

/**
 * Relies on FormActivity3 for createDataTable, findDataTable, savedFocus and focusNext, which the
 * code here uses without declaring.
 */
public class DeviceSettingsActivity extends FormActivity3 {
   /**
    * Read only through decodeString, where each entry is a delta from the previous character, so
    * changing one entry alters every decoded string whose range covers it, from that character
    * onward; some entries also serve directly as start, length or offset arguments, for example
    * STRING_TABLE[455] and STRING_TABLE[83].
    */
   static final short[] STRING_TABLE = {38, 109, 6, -122, -32, -1, 21, -8, 18, 1045, -1042, 12, 1045, -1048, 18, -12, 4, 7, 7, 10, 4, 7, 1053, -1060, 25, 1050, -1036, -20, 27, 4, 1050, -1042, 12, -13, 21, -7, 3, 16, -3, 1057, -26, 11, 1, -6, 16, -8, 18, 1050, -1018, -28, 13, 0, 0, 18, -6, -7, 7, 16, -8, 9, 11, -15, 65, -12, -28, 6, 14, 74, -74, 2, 87, -62, -7, 7, 16, -8, 9, 11, -15, 65, -2, -7, 5, 35, 2, 10, 3, 14, 0, -1, 20, -8, 24, -10, 18, -7, 13, 7, -10, 56, -38, 8, 13, -13, 42, -14, -7, 13, 9, -5, -4, 21, -10, 10, 5, 0, 17, 14, 0, 4, -12, 18, 11, 3, -2, 2, 36, 6, -22, 4, -7, 7, 16, -8, 9, 11, -15, 9, -7, 5, 35, 2, 10, 3, 14, 0, -1, 20, -8, 24, -19, 19, 10, 4, -6, 20, -10, 16, -8, -5, 3, 14, 0, -1, 20, -8, 24, -15, 4, 20, -6, 19, -18, 11, 4, 20, -6, 8, 3, 16, 4, 4, 19, 10, 5, 5, 5, 5, 5, 5, 5, 4, 6, -2, 2, 34, 3, 10, 3, 14, 0, -1, 20, -8, 24, -15, 4, 20, -6, 19, -18, 11, 4, 20, -6, 8, 3, 16, 4, -4, 2, 1, 19, 8, -5, -4, 21, -10, 10, 5, 0, 17, -2, 6, 13, 2, 0, 10, -5, 16, -2, 2, 36, 6, -16, -1, 4, 0, 45, 4, -5, -4, 21, -10, 10, 5, 0, 17, 14, 0, 4, -12, 18, 11, 3, -28, 6, 14, -2, 2, 36, 6, 3, 14, 0, -1, 20, -8, 24, 1, -7, 6, 5, 16, -7, -1, 12, -1, -5, 3, 14, 0, -1, 20, -8, 24, -19, 19, 10, 4, -6, 20, -10, 16, -8, -37, -4, 21, 39, -25, -13, 16, 64, -3, 10, -7, 7, 16, -8, 9, 11, -15, 65, -12, -28, 6, 14, 74, -74, 2, 87, -62, -7, 7, 16, -8, 9, 11, -15, 65, -4, -2, 2, 36, 6, 21, -74, 2, 87, -62, -7, 7, 16, -8, 9, 11, -15, 65, -17, 0, 45, 4, 22, -74, 2, 87, -62, -7, 7, 16, -8, 9, 11, -15, 65, 1, 21, -21, 4, 3, 14, 0, -1, 20, -8, 24, -15, 16, -2, -3, 25, 0, 8, 7, -3, 3, -1, 17, -24, -14, 20, 7, -11, 4, 8, 9, 4, 14, 5, -5, 3, 14, 0, -1, 20, -8, 8, 6, 13, 2, 0, 10, -5, 16, 21, -21, 4, -7, 7, 16, -8, 17, 7, -10, 1, 16, -1, 6, -25, 4, 7, 7, 10, -3, 4, 21, -7, 1, 9, 1059, -1048, 13, 1050, -1050, 6, 15, 5, -17, 15, 15, 11, 1045, -29, -37, -4, 21, -10, 10, 5, 0, 17, 76, 38, 2, 3, 14, 0, -1, 20, -8, 24, 1, -7, 7, 5, 9, 0, -1, 20, -8, 1, 26, -6, 3, 14, 0, -1, 20, -8, 24, 1, 0, 8, 7, -3, 1, 6, 0, 4, 24, -12, 3, -5, 3, 14, 0, -1, 20, -8, 24, -10, 18, -7, 13, 3, 14, 0, -1, 20, -8, 24, -14, 18, 7, -14, 7, 16, 1, 13, -5, -1, 6};
   /**
    * Mutable static that feeds several decode arguments, so changing it changes those strings;
    * with 120, SEED + 5 is 125, SEED >>> 2 is 30 and SEED | 0x183 is 507.
    */
   static int SEED = 120;
   private GLCheckBox currentS25Box;
   private GLCheckBox nextS25Box;
   private GLCheckBox nextFmp350Box;
   private GLCheckBox currentFmp350Box;
   private GLExtendedTextBox nameBox;
   private GLExtendedTextBox primaryDeviceBox;
   private GLExtendedTextBox secondaryDeviceBox;
   private GLExtendedTextBox addressBox;
   GLButton saveButton;
   GLButton connectButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // One try wraps the whole method so any Throwable, including causes unwrapped from
      // reflective calls, ends in rethrow.
      try {
         // Created before super.onCreate; saveAndClose later fetches this same table by name through
         // getDataTable.
         DataTable settingsTable = this.createDataTable(decodeString((short)STRING_TABLE[51], (byte)STRING_TABLE[59], (short)179));
         // requestWindowFeature(1), which is Window.FEATURE_NO_TITLE, must come before
         // setContentView or Android throws; the settings table already exists when super.onCreate
         // runs.
         super.onCreate(savedInstanceState);
         this.requestWindowFeature(1);
         this.setContentView(R.layout.device_settings);
         this.nameBox = (GLExtendedTextBox)this.findViewById(R.id.settingsNameBox);
         this.addressBox = (GLExtendedTextBox)this.findViewById(R.id.settingsAddressBox);
         this.primaryDeviceBox = (GLExtendedTextBox)this.findViewById(R.id.settingsPrimaryDeviceBox);
         this.secondaryDeviceBox = (GLExtendedTextBox)this.findViewById(R.id.settingsSecondaryDeviceBox);
         this.nextFmp350Box = (GLCheckBox)this.findViewById(R.id.settingsNextFmp350Box);
         this.currentFmp350Box = (GLCheckBox)this.findViewById(R.id.settingsCurrentFmp350Box);
         this.nextS25Box = (GLCheckBox)this.findViewById(R.id.settingsNextS25Box);
         this.currentS25Box = (GLCheckBox)this.findViewById(R.id.settingsCurrentS25Box);
         this.saveButton = (GLButton)this.findViewById(R.id.reportSendButton);
         this.connectButton = (GLButton)this.findViewById(R.id.reportCloseButton);
         if(!PrintConfig.settingsLoaded) {
            ;
         }

         this.saveButton.setGLClick(new EditorButtonListener(this));
         this.connectButton.setGLClick(new ClearButtonListener(this));
         // Both device boxes get the same decoded display text.
         this.primaryDeviceBox.displayText = decodeString(1000, (byte)STRING_TABLE[455], (short)STRING_TABLE[83]);
         this.secondaryDeviceBox.displayText = decodeString(1000, (byte)STRING_TABLE[455], (short)STRING_TABLE[83]);
         // getDefaultAdapter returns null on hardware without Bluetooth; then the else branch
         // shows a MessageDialog and the device boxes get no lookup table or helpLink.
         BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
         if(adapter != null) {
            int waitCount;
            boolean adapterEnabled;

            try {
               // A static no-argument method is called by reflection before the adapter is polled;
               // the counters are set only when it returns, since the catch always throws.
               ReflectionLoader.forName("prn.aF").getMethod("\u02ca", null).invoke(null, null);
               waitCount = 0;
               adapterEnabled = true;
            } catch (Throwable e) {
               // Method.invoke wraps the target's exception in InvocationTargetException, so
               // rethrowing getCause lets the called method's own exception reach the outer catch.
               throw e.getCause();
            }

            // Wait a few seconds for the adapter to come on
            while(!adapter.isEnabled()) {
               SystemClock.sleep(1000L);
               ++waitCount;
               // Example: an adapter that stays off sleeps six times, with counts 1 to 6, before
               // adapterEnabled becomes false, about six seconds in all; an adapter already on
               // skips the loop.
               if(waitCount > 5) {
                  adapterEnabled = false;
                  break;
               }
            }

            new DataTable();
            // Lookup table for the device boxes. As the row.put calls below show, its first field
            // (String, size 100) takes each device address and its second (Memo, size -1) the
            // display label.
            DataTable devices = new DataTable();
            devices.defineField(decodeString(51, (byte)STRING_TABLE[17], (short)(SEED + 5)), decodeString(51, (byte)STRING_TABLE[17], (short)(SEED + 5)), decodeString(51, (byte)STRING_TABLE[17], (short)(SEED + 5)), Boolean.valueOf(false), DataTable.FieldType.String, Integer.valueOf(100), null, null, null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
            devices.defineField(decodeString(51, (byte)STRING_TABLE[41], (short)422), decodeString(51, (byte)STRING_TABLE[41], (short)422), decodeString(51, (byte)STRING_TABLE[41], (short)422), Boolean.valueOf(false), DataTable.FieldType.Memo, Integer.valueOf(-1), null, null, null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
            // Put in FastMulitChange with loading set while rows are appended straight to rows; it
            // is switched to Browse below before the boxes link to it.
            devices.setState(DataTable.DatasetState.FastMulitChange);
            devices.loading = true;
            // If the adapter never came on, no bonded devices are listed, but the extra entry
            // below can still be added.
            if(adapterEnabled) {
               Iterator deviceIterator = adapter.getBondedDevices().iterator();

               while(deviceIterator.hasNext()) {
                  BluetoothDevice device = (BluetoothDevice)deviceIterator.next();
                  String name = device.getName();

                  String label;
                  try {
                     // Looks up a public no-argument method by a decoded name on the device's
                     // runtime class; when found, its result replaces getName(), and any of the
                     // three reflection failures leaves the getName() value in place.
                     Method nameGetter = device.getClass().getMethod(decodeString((short)(STRING_TABLE[99] - 1), (byte)STRING_TABLE[41], (short)92));
                     if(nameGetter != null) {
                        name = (String)nameGetter.invoke(device);
                     }
                  } catch (NoSuchMethodException e) {
                     ;
                  } catch (InvocationTargetException e) {
                     ;
                  } catch (IllegalAccessException e) {
                     ;
                  }

                  // Example: a device whose name resolves to null or an empty string is labeled by
                  // its address instead.
                  if(name != null && !name.isEmpty()) {
                     label = name;
                  } else {
                     label = device.getAddress();
                  }

                  DataRow row = devices.createRow();
                  row.put(decodeString(51, (byte)STRING_TABLE[17], (short)(SEED + 5)), device.getAddress());
                  row.put(decodeString(51, (byte)STRING_TABLE[41], (short)422), label);
                  devices.rows.add(row);
               }
            }

            String reportedType;
            try {
               // A second reflective class supplies a type string. Only when it matches the
               // decoded value is its name string fetched, and only when that also matches is one
               // fixed address and label row added.
               reportedType = (String)ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca", null).invoke(null, null);
            } catch (Throwable e) {
               throw e.getCause();
            }

            if(reportedType.equals(decodeString((short)STRING_TABLE[90], (byte)STRING_TABLE[82], (short)393))) {
               String reportedName;
               try {
                  reportedName = (String)ReflectionLoader.forName("prn.\ufb61").getMethod("\u02cb", null).invoke(null, null);
               } catch (Throwable e) {
                  throw e.getCause();
               }

               if(reportedName.equals(decodeString((short)STRING_TABLE[8], (byte)STRING_TABLE[19], (short)300))) {
                  DataRow row = devices.createRow();
                  row.put(decodeString(51, (byte)STRING_TABLE[17], (short)(SEED + 5)), decodeString((short)STRING_TABLE[42], (byte)STRING_TABLE[51], (short)STRING_TABLE[83]));
                  row.put(decodeString(51, (byte)STRING_TABLE[41], (short)422), decodeString((short)STRING_TABLE[8], (byte)STRING_TABLE[19], (short)300));
                  devices.rows.add(row);
               }
            }

            // Both boxes hold the same table object, so the two setState calls act on one table;
            // addSubQuery with each box's own keyField gives each box its own helpLink.
            this.primaryDeviceBox.helpTable = devices;
            this.secondaryDeviceBox.helpTable = devices;
            this.primaryDeviceBox.helpTable.setState(DataTable.DatasetState.Browse);
            this.secondaryDeviceBox.helpTable.setState(DataTable.DatasetState.Browse);
            this.primaryDeviceBox.helpLink = this.primaryDeviceBox.helpTable.addSubQuery(this.primaryDeviceBox.keyField);
            this.secondaryDeviceBox.helpLink = this.secondaryDeviceBox.helpTable.addSubQuery(this.secondaryDeviceBox.keyField);
         } else {
            // Shown instead of building the device list; it gets a DialogDismissListener3 bound to
            // this activity.
            new MessageDialog(this, decodeString(1011, (byte)STRING_TABLE[195], (short)433), decodeString(997, (byte)STRING_TABLE[126], (short)STRING_TABLE[5]), decodeString(31, (byte)STRING_TABLE[42], (short)132), new DialogDismissListener3(this), null);
         }

         // Reloaded and then put in Edit so the form opens ready for changes that saveAndClose later
         // posts.
         settingsTable.requery(null);
         settingsTable.setState(DataTable.DatasetState.Edit);
         // Only four controls are marked with setIsDBLabel(true): addressBox, secondaryDeviceBox,
         // nextFmp350Box and nextS25Box; the one local variable is reused for each.
         GLExtendedTextBox textBox = this.addressBox;
         if(!PrintConfig.settingsLoaded) {
            ;
         }

         textBox.setIsDBLabel(true);
         textBox = this.secondaryDeviceBox;
         if(!PrintConfig.settingsLoaded) {
            ;
         }

         textBox.setIsDBLabel(true);
         GLCheckBox checkBox = this.nextFmp350Box;
         if(!PrintConfig.settingsLoaded) {
            ;
         }

         checkBox.setIsDBLabel(true);
         checkBox = this.nextS25Box;
         if(!PrintConfig.settingsLoaded) {
            ;
         }

         checkBox.setIsDBLabel(true);
         // Visibility follows the PrintConfig models at open time, not values edited on the form.
         if(!PrintConfig.nextModel.equals(PrintConfig.PrinterModel.FMP350)) {
            // Example: with nextModel S25, nextFmp350Box is hidden and nextS25Box stays visible;
            // since each model holds one value, at most one box of each next or current pair is
            // shown.
            this.nextFmp350Box.setVisibility(View.GONE);
         }

         if(!PrintConfig.currentModel.equals(PrintConfig.PrinterModel.FMP350)) {
            this.currentFmp350Box.setVisibility(View.GONE);
         }

         if(!PrintConfig.nextModel.equals(PrintConfig.PrinterModel.S25)) {
            this.nextS25Box.setVisibility(View.GONE);
         }

         if(!PrintConfig.currentModel.equals(PrintConfig.PrinterModel.S25)) {
            this.currentS25Box.setVisibility(View.GONE);
         }
      } catch (Throwable thrown) {
         // rethrow never returns; writing throw before it lets the method end here, and any
         // Throwable, checked ones included, leaves onCreate as it was thrown.
         throw rethrow(thrown);
      }
   }

   // Closes the form without saving
   static void closeWithoutSaving(DeviceSettingsActivity activity) {
      // Clears savedFocus and focusNext before finish, like the last steps of saveAndClose, but
      // posts and copies nothing, so PrintConfig keeps its prior values.
      activity.savedFocus = null;
      activity.focusNext = false;
      activity.finish();
   }

   // Copies the edited values into PrintConfig and closes the form
   static void saveAndClose(DeviceSettingsActivity activity) {
      try {
         // Uses the same name arguments as the createDataTable call in onCreate, so it finds that
         // table; postChanges runs first so navigator.current() returns the edited values.
         DataTable table = activity.findDataTable(decodeString((short)STRING_TABLE[51], (byte)STRING_TABLE[59], (short)179));
         table.postChanges();
         String key = decodeString(50, (byte)STRING_TABLE[455], (short)245);
         // The two device addresses are copied only when their value is non-null; otherwise
         // PrintConfig keeps the address it already had.
         if(DataTable.getValue(table.navigator.current(), key) != null) {
            key = decodeString(50, (byte)STRING_TABLE[455], (short)245);
            PrintConfig.primaryDeviceAddress = DataTable.getValue(table.navigator.current(), key).toString();
         }

         key = decodeString(54, (byte)STRING_TABLE[37], (short)103);
         if(DataTable.getValue(table.navigator.current(), key) != null) {
            key = decodeString(54, (byte)STRING_TABLE[37], (short)103);
            PrintConfig.secondaryDeviceAddress = DataTable.getValue(table.navigator.current(), key).toString();
         }

         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[151], (short)469);
         // Numeric fields go through toString and Integer.valueOf, so a null value throws
         // NullPointerException and non-numeric text throws NumberFormatException; either ends in
         // rethrow, and fields copied before it stay changed.
         PrintConfig.printWidth = Integer.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[37], (short)267);
         PrintConfig.printMargin = Integer.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[8], (short)519);
         PrintConfig.printCopies = Integer.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString(51, (byte)STRING_TABLE[6], (short)214);
         // Boolean.valueOf(String) gives true only for "true" in any letter case; "1", "yes" or
         // any other text becomes false.
         PrintConfig.printHeader = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString(68, (byte)STRING_TABLE[6], (short)398);
         PrintConfig.printFooter = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[151], (short)374);
         PrintConfig.printLogo = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[151], (short)488);
         PrintConfig.cutPaper = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[41], (short)81);
         // The checks below are separate ifs, not else-if, compared ignoring case. The last
         // matching name wins, two different names both map to FMP10KL, and a name matching none
         // leaves currentModel unchanged.
         String currentModelName = DataTable.getValue(table.navigator.current(), key).toString();
         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[16], (short)((byte)STRING_TABLE[16] | 0x103)))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.FMP10KL;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[2], (short)((byte)STRING_TABLE[2] | 0x71)))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.FMP10KL;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[17], (short)235))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.FMP10EKL;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[8], (byte)STRING_TABLE[36], (short)176))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.BC50;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[82], (short)188))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.FMP350;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[83], (byte)STRING_TABLE[36], (short)242))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.SX01;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[116], (byte)STRING_TABLE[36], (short)((byte)STRING_TABLE[36] | 0x1a0)))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.A1KL;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[90], (byte)STRING_TABLE[82], (short)((byte)STRING_TABLE[82] | 0x80)))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.DPP250;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[83], (byte)STRING_TABLE[69], (short)((byte)STRING_TABLE[69] | 0x1d1)))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.S25;
         }

         if(currentModelName.equalsIgnoreCase(decodeString((short)(SEED >>> 2), (byte)STRING_TABLE[36], (short)260))) {
            PrintConfig.currentModel = PrintConfig.PrinterModel.None;
         }

         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[37], (short)138);
         PrintConfig.currentPrinterOption = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString((short)STRING_TABLE[312], (byte)STRING_TABLE[6], (short)193);
         PrintConfig.currentS25Option = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         // Example: with the S25 option checked but the current model saved as FMP350,
         // currentS25Option is stored as false.
         if(PrintConfig.currentModel != PrintConfig.PrinterModel.S25) {
            PrintConfig.currentS25Option = false;
         }

         key = decodeString(54, (byte)STRING_TABLE[11], (short)(SEED | 0x183));
         // The next model uses the same name-to-model checks as the current one, with the same
         // last-match and no-match behavior.
         String nextModelName = DataTable.getValue(table.navigator.current(), key).toString();
         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[16], (short)((byte)STRING_TABLE[16] | 0x103)))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.FMP10KL;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[2], (short)((byte)STRING_TABLE[2] | 0x71)))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.FMP10KL;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[17], (short)235))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.FMP10EKL;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[8], (byte)STRING_TABLE[36], (short)176))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.BC50;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[362], (byte)STRING_TABLE[82], (short)188))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.FMP350;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[83], (byte)STRING_TABLE[36], (short)242))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.SX01;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[116], (byte)STRING_TABLE[36], (short)((byte)STRING_TABLE[36] | 0x1a0)))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.A1KL;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[90], (byte)STRING_TABLE[82], (short)((byte)STRING_TABLE[82] | 0x80)))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.DPP250;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)STRING_TABLE[83], (byte)STRING_TABLE[69], (short)((byte)STRING_TABLE[69] | 0x1d1)))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.S25;
         }

         if(nextModelName.equalsIgnoreCase(decodeString((short)(SEED >>> 2), (byte)STRING_TABLE[36], (short)260))) {
            PrintConfig.nextModel = PrintConfig.PrinterModel.None;
         }

         if(!PrintConfig.settingsLoaded) {
            ;
         }

         key = decodeString(54, (byte)STRING_TABLE[116], (short)((byte)STRING_TABLE[116] | 0x10a));
         PrintConfig.nextPrinterOption = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         key = decodeString(54, (byte)STRING_TABLE[362], (short)154);
         PrintConfig.nextS25Option = Boolean.valueOf(DataTable.getValue(table.navigator.current(), key).toString());
         // The next printer's S25 option is likewise forced to false unless nextModel is S25.
         if(PrintConfig.nextModel != PrintConfig.PrinterModel.S25) {
            PrintConfig.nextS25Option = false;
         }

         // The print task, the menu and prn.aF read the models under these names.
         PrintConfig.printerModel = PrintConfig.currentModel;
         // The chained assignment gives secondPrinterModel and secondaryModel the same value.
         PrintConfig.secondPrinterModel = PrintConfig.secondaryModel = PrintConfig.nextModel;
         boolean available;
         try {
            // Called only after the model aliases are assigned; the Boolean it returns is unboxed
            // and stored as printerAvailable before the form closes.
            available = (Boolean)ReflectionLoader.forName("prn.aF").getMethod("\u02cf", null).invoke(null, null);
         } catch (Throwable e) {
            throw e.getCause();
         }

         PrintConfig.printerAvailable = available;
         activity.savedFocus = null;
         activity.focusNext = false;
         activity.finish();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Decodes a string stored as character deltas in STRING_TABLE
   static String decodeString(int start, int length, short offset) {
      short[] table = STRING_TABLE;
      int index = 0;
      // The first character code is start + 48, and each later one is the previous code plus 5
      // minus the next table entry; for example, a previous code of 100 and an entry of 3 give
      // 102.
      int value = start + 48;
      // position is incremented before each read, so the entries used run from table[offset + 5]
      // through table[offset + 4 + length].
      int position = offset + 4;
      int size = length + 1;
      // The result always has length + 1 characters. A length of -1 fails on the first write, and
      // anything lower fails when the array is created.
      char[] chars = new char[size];

      while(true) {
         // The cast keeps only the low 16 bits, so negative or oversized sums wrap.
         chars[index++] = (char)value;
         ++position;
         if(index == size) {
            // intern() returns the pooled instance, so equal decoded strings share one object,
            // though callers here still compare with equals.
            return (new String(chars)).intern();
         }

         value = -table[position] + value + 5;
      }
   }

   // Throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original Throwable is thrown unchanged without being
      // declared; the RuntimeException return type is never produced and only lets callers write
      // throw rethrow(...).
      throw (T)thrown;
   }
}
