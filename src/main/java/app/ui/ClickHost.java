/*
 * Runs a lookup form: two inputs, reference and quantity, select a record through database calls
 * reached by reflection, and the result fills read-only boxes. onCreate binds views and handlers.
 * A click on the action button calls onActionClick, which either runs loadRecord or, once a record
 * is shown, asks for confirmation first. clearFields undoes what a successful load set. The record
 * field and the action button's caption together hold the form's state, and every text literal
 * comes from decodeString reading the shared encoded table.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.database.Cursor;
import android.os.Bundle;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;

public class ClickHost extends FormActivity3 {
   GLButton backButton, 
            actionButton,
            confirmButton;
   private GLButton cancelButton;
   public GLNumberBox quantityBox;
   private GLTextBox codeBox, 
                     unitBox, 
                     amountBox;
   private GLExtendedTextBox notesBox;
   public GLTextBox referenceBox;
   
   /**
    * Holds the result of the last successful loadRecord. It is null before any lookup, after
    * clearFields, and after a lookup that ends without a status.
    */
   ClickHost.Record record = null;
   
   String lookupKey;
   
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      // setContentView must come before the findViewById calls; otherwise every lookup returns
      // null and the setGLClick calls below fail.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.article_search);
      
      actionButton = (GLButton)findViewById(R.id.searchAction);
      backButton = (GLButton)findViewById(R.id.backAction);

      this.cancelButton = (GLButton)this.findViewById(R.id.cancelSearchAction);
      this.confirmButton = (GLButton)this.findViewById(R.id.okSearchAction);

      this.referenceBox = (GLTextBox)this.findViewById(R.id.reference);
      this.quantityBox = (GLNumberBox)this.findViewById(R.id.quantity);
      this.codeBox = (GLTextBox)this.findViewById(R.id.code);
      this.unitBox = (GLTextBox)this.findViewById(R.id.unit);
      this.amountBox = (GLTextBox)this.findViewById(R.id.amount);
      this.notesBox = (GLExtendedTextBox)this.findViewById(R.id.notes);
      
      // Each handler keeps this activity, so it can reach the boxes and buttons after onCreate
      // returns.
      actionButton.setGLClick(new ButtonRefreshDataListener(this));
      backButton.setGLClick(new OwnerButtonListener(this));

      cancelButton.setGLClick(new ForwardClickListener(this));
      confirmButton.setGLClick(new ButtonClickListener4(this));
      
      // The notes box gets its text once, here; clearFields never resets it.
      notesBox.setValue(decodeString((byte)encoded[25],(short)986,(short)150));
   }

   /**
    * Returns the form to its pre-lookup state and reverses the end of a successful loadRecord. It
    * drops record, empties five boxes (notes is kept), restores the initial action caption and
    * clears the DB-label flag on quantity and reference.
    */
   public final void clearFields() {
      record = null;
      
      quantityBox.setValue("");
      referenceBox.setValue("");
      codeBox.setValue("");
      amountBox.setValue("");
      unitBox.setValue("");
      
      // Resetting the caption matters, because onActionClick compares it with the loaded-state
      // caption to decide between a confirmation dialog and a new lookup.
      actionButton.setCaption(decodeString((byte)encoded[12],(short)encoded[26],(short)81));
      quantityBox.setIsDBLabel(false);
      referenceBox.setIsDBLabel(false);
   }

   /**
    * The reference box is emptied before the task is created. The button's context must be a
    * FormActivity3 or the cast throws, and both callbacks are bound to host.
    */
   static void startReferenceTask(ClickHost host, GLButton button) {
      host.referenceBox.setValue("");
      new DokumentTask((FormActivity3)button.getContext(), new ResultCallback(host), new ValueCallback2(host), true);
   }
   
   /**
    * Makes up to four database calls in turn: a row query keyed by reference and quantity, one or
    * two count lookups on the found code that decide the status, then a unit and date query only
    * when a status was set.
    */
   public final void loadRecord() {
      // Both a null and an empty value count as missing. The method then only shows a dialog and
      // returns, leaving record and the boxes untouched.
      if (quantityBox.parseValue() == null || quantityBox.parseValue().toString().isEmpty()) {
         new MessageDialog(this, decodeString((byte)encoded[16],(short)encoded[523],(short)(encoded[523] | 0xd0)), decodeString((byte)encoded[117],(short)encoded[26],(short)113), decodeString((byte)encoded[211],(short)976,(short)441), null, null);
         return;
      }
      
      if (referenceBox.getText() == null || referenceBox.getText().toString().isEmpty()) {
         // Uses the same title and button text as the quantity check; only the message differs.
         new MessageDialog(this, decodeString((byte)encoded[16],(short)encoded[523],(short)(encoded[523] | 0xd0)), decodeString((byte)(encoded[117] - 1),(short)encoded[26],(short)(encoded[26] | 0x120)), decodeString((byte)encoded[211],(short)976,(short)441), null, null);
         return;
      }
      
      // Sets the pad widths: the reference is padded to NetsCodeLength and the quantity to
      // ArtCodeLength. Both are 7, or 8 and 6 when either the primary or the secondary printer
      // model is S25.
      int NetsCodeLength = 7, ArtCodeLength = 7;
      
      if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.S25) || PrintConfig.secondaryModel.equals(PrintConfig.PrinterModel.S25)) {
         NetsCodeLength = 8;
         ArtCodeLength = 6;
      }
      
      // Assigned before any query runs, so the previous result is gone even if this lookup fails
      // or throws.
      record = new Record();
      
      // Each filter wraps one zero-padded input between fixed text pieces, and sqlStr joins both
      // filters into the single string given to the row query.
      String referenceFilter = decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f3),(short)518) + SettingsLoader.padLeft(referenceBox.getText().toString(), NetsCodeLength, '0') 
                      + decodeString((byte)encoded[211],(short)((byte)encoded[211] | 0x3f2),(short)165);
      String quantityFilter = decodeString((byte)encoded[211],(short)((byte)encoded[211] | 0x3fc),(short)167) + SettingsLoader.padLeft(quantityBox.parseValue().toString(), ArtCodeLength, '0')
                      + decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f3),(short)518);   
      
      String sqlStr = decodeString((byte)(encoded[24] + 1), (short)940, (short)(encoded[348] + 1)) + referenceFilter 
               + decodeString((byte)-encoded[346],(short)1018,(short)187) + quantityFilter + decodeString((byte)encoded[211],(short)1018,(short)166);
      try {
         // The database methods of prn.\u025f are resolved by name at runtime.
         Cursor c;
         try {
            // Method.invoke wraps failures of the called method, so the cause is rethrown to
            // surface the original exception.
            c = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, sqlStr);
         } catch (Throwable e) {
            throw e.getCause();
         }
         
         // Only the first row is read. With no row every field stays null and the status check
         // further down reports the record as not found.
         if (c.moveToFirst()) {
            record.line = c.getString(c.getColumnIndex(decodeString((byte)encoded[12],(short)953,(short)159)));
            record.code = c.getString(c.getColumnIndex(decodeString((byte)encoded[12],(short)955,(short)452)));
            record.description = c.getString(c.getColumnIndex(decodeString((byte)encoded[12],(short)955,(short)encoded[12])));
            record.note = c.getString(c.getColumnIndex(decodeString((byte)encoded[25],(short)953,(short)154)));
            
            // Builds the first count lookup from the found code. Its result goes through toString
            // and Integer.parseInt, so a non-numeric result throws NumberFormatException, which
            // propagates to the caller.
            String lookupString = decodeString((byte)encoded[372],(short)((byte)encoded[372] | 0x380),(short)265) + record.code + decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f8),(short)518);
            String countArgument = decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3d6),(short)((short)((byte)encoded[115] | 0x3d6) & 0xe0f));
            
            Object defaultResult;
            try {
               defaultResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, lookupString, countArgument);
            } catch (Throwable e) {
               throw e.getCause();
            }
            
            final boolean defaultPLU = Integer.parseInt(defaultResult.toString()) > 0;
            
            // The second lookup runs only when the first count is zero or less. If both counts are
            // zero or less, status stays null.
            if (defaultPLU) {
               record.status = decodeString((byte)encoded[16],(short)((byte)encoded[16] | 0x3b3),(short)471);
            } else {
               lookupString = decodeString((byte)47,(short)940,(short)518) + record.code + decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f8),(short)518);
               countArgument = decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3d6),(short)((short)((byte)encoded[115] | 0x3d6) & 0xe0f));

               Object altResult;
               try {
                  altResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, lookupString, countArgument);
               } catch (Throwable e) {
                  throw e.getCause();
               }

               final boolean altPLU = Integer.parseInt(altResult.toString()) > 0;

               if (altPLU) {
                  record.status = decodeString((byte)encoded[11],(short)952,(short)463);
               }
            }
            
            // Unit and date are fetched only for a record with a status. They stay null when that
            // query returns no row.
            if (record.status != null && !record.status.isEmpty()) {
               lookupString = decodeString((byte)encoded[90],(short)940,(short)402) + record.code + decodeString((byte)(encoded[82] + 1),(short)1016,(short)433);
               
               Cursor d;
               try {
                  d = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, lookupString);
               } catch (Throwable e) {
                  throw e.getCause();
               }
               
               if (d.moveToFirst()) {
                  record.unit = d.getString(d.getColumnIndex(decodeString((byte)encoded[12],(short)955,(short)164)));
                  // The stored date is parsed and then reformatted through SettingsLoader before
                  // display.
                  record.date = SettingsLoader.formatDate(SettingsLoader.parseDate(d.getString(d.getColumnIndex(decodeString((byte)encoded[5],(short)955,(short)447)))));
               }
               
               d.close();
            }
         }
         
         c.close();
         
         // A record without a status counts as not found. It is discarded and a dialog is shown,
         // while the inputs, caption and labels stay as they were.
         if (record.status == null || record.status.isEmpty()) {
            record = null;
            
            new MessageDialog(this, decodeString((byte)encoded[16],(short)encoded[523],(short)(encoded[523] | 0xd0)), decodeString((byte)48,(short)encoded[26],(short)(encoded[26] | 0x150)), decodeString((byte)encoded[211],(short)976,(short)441), null, null);
         } else {

            // record.line must split into at least three parts, or an
            // ArrayIndexOutOfBoundsException is thrown. Part 1 goes to the reference box, and part
            // 2, with one fixed piece removed, goes to the code box.
            String[] reference = record.line.split(decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f3),(short)518));
            
            referenceBox.setValue(reference[1]);
            codeBox.setValue(reference[2].replace(decodeString((byte)encoded[115], (short)((byte)encoded[115] | 0x3fd), (short)518), ""));
            amountBox.setValue(record.description);
            
            // Without a unit the unit box is not written, so it keeps whatever it held before.
            if (record.unit != null && !record.unit.isEmpty()) {
               unitBox.setValue(record.unit + decodeString((byte)encoded[115],(short)((byte)encoded[115] | 0x3f0),(short)518) + record.date);
            }
            
            // This caption marks the loaded state that onActionClick tests for.
            actionButton.setCaption(decodeString((byte)encoded[30],(short)encoded[115],(short)(encoded[115] | 0x1b8)));
            
            quantityBox.setIsDBLabel(true);
            referenceBox.setIsDBLabel(true);
         }
      } catch (Throwable throwable) { throw rethrow(throwable); }
   }

   /**
    * Clears the inherited savedFocus and focusNext before finishing, the same steps
    * CloseClickListener2 takes.
    */
   static void closeForm(ClickHost host) {
      host.savedFocus = null;
      host.focusNext = false;
      host.finish();
   }

   // The buttons' listeners call these under the names below.
   static void onConfirmClick(ClickHost host, GLButton button) {
      startReferenceTask(host, button);
   }

   /**
    * Works as a toggle. While the loaded caption is shown, the click only opens a confirmation
    * dialog whose positive handler is ContextDialogClick; otherwise it starts a new lookup.
    */
   static void onActionClick(ClickHost host, GLButton button) {
      if (host.actionButton.caption.equals(decodeString((byte)encoded[30],(short)encoded[115],(short)(encoded[115] | 0x1b8)))) {
         new MessageDialog(host, decodeString((byte)encoded[16],(short)encoded[523],(short)(encoded[523] | 0xd0)),
               decodeString((byte)(mask & 0x37),(short)encoded[30],(short)146),
               decodeString((byte)encoded[25],(short)((byte)encoded[25] | 0x3c2),(short)encoded[115]),
               new ContextDialogClick(host, button), null);
         return;
      }
      host.loadRecord();
   }
   
   // Rebuilds a string: the first char comes from the key, each further one adds a stored delta plus one.
   public static String decodeString(byte length, short key, short offset) {
      char[] chars = new char[length+1];
      int cIndex = 522 - offset;
      int lastChar = 1055 - key;
      
      chars[0] = (char)lastChar;
      for (int i = 1; i <= length; i++) {
         // The sum is computed as an int and the char cast keeps its low 16 bits.
         lastChar = encoded[cIndex++] + lastChar + 1;
         chars[i] = (char)lastChar;
      }
      
      return new String(chars).intern();
   }
   
   
   /**
    * Static and not final. onActionClick derives one decodeString length from it, so changing it
    * changes that text.
    */
   static int mask = 233;
   
   /**
    * Entries serve two roles: decodeString reads them as character deltas, and call sites use some
    * directly as length, key or offset arguments. Editing any entry can change texts at many call
    * sites.
    */
   public static final short[] encoded = {89, 90, -42, -69, -15, 6, -8, -3, 16, -85, 66, 11, 5, -8, 5,
            -77, 8, -9, -10, 69,
            11, -4, -3, -78, 70, 4, 2, -12, 10, -5, 7, -12, -8, 14, -6, -11, -66, 86, -16, -4, 12, -14, -70, 67, 10, -5,
            7, 5, -7, -55, -23, 10, -5, 7, -12, -8, 14, -6, -11, 4, 2, -12, 10, -5, 7, -12, -8, 14, -6, -11, 10, -5, 7,
            5, -7, 10, -5, -8, -4, 18, -16, -5, 30, 3, -17, 23, -11, -13, 3, -8, 64, 12, -11, -69, 67, 10, -5, -9, 11,
            -2, -1, -10, -3, 16, -12, 5, -2, 5, 4, -10, -12, -41, -23, 43, 23, 0, -39, 26, 9, -69, -15, 6, -8, -3, 16,
            -85, 67, 10, -5, 2, 0, -3, -66, 55, 10, -5, -8, -4, 18, -16, -70, 69, 11, -4, -3, -78, 70, 4, 2, -12, 10,
            -5, -9, 11, -2, -1, -10, -3, 16, -12, 5, -2, 4, -84, 86, -16, -4, 12, -14, -70, 67, 10, -5, 7, 5, -7, -4,
            -16, 16, -14, 8, 5, -56, -23, 23, -1046, 1044, -1046, 1052, -14, 11, -8, 10, -12, 7, -1054, 1043, 9, -5, 8,
            -8, -8, 7, 4, -1059, 1046, -8, -1041, 1056, 0, -5, 1, -4, -6, 7, -17, 12, -9, -1046, 1056, -1058, 1057, -14,
            1, 0, -1049, 1043, -5, 12, -1, -6, -1048, 23, -1046, 1044, -1046, 1054, -2, 0, 10, -16, 1, -9, 7, -1054,
            1052, 0, -3, -8, 10, -1057, 1052, -14, -1041, 1027, -6, -1023, -15, 6, -8, -3, 16, -85, 66, 11, 5, -8, 5,
            -77, 8, -9, -10, 69, 11, -4, -3, -78, 67, 10, -5, 7, -12, -8, 14, -6, -11, -66, 86, -16, -4, 12, -14, -70,
            67, 10, -5, 7, 5, -7, -55, -23, 42, -6, 3, -13, 12, -6, -4, -1045, 23, -4, -3, 10, -4, -5, 0, 7, -1054,
            1059, -7, 1, -5, -13, 17, -1059, 1052, -14, -1041, 1040, -2, 15, -7, 3, -11, -1044, 1, -8, 64, 12, -11, -69,
            69, -5, 1, -4, 18, -20, -66, 75, -4, 1, -7, -70, 6, -3, 9, 1, -11, 10, -5, 2, 0, -3, -5, 1, -4, 18, -20, -5,
            16, 1, -9, 44, -1, -4, 2, 40, -8, -11, 17, -14, -1046, 1050, -4, -1049, 1043, -5, -1041, 1056, 0, -5, 1, -4,
            -6, 7, -17, 17, -14, -1046, 1043, 9, -5, 8, -8, -8, 7, 4, -19, -1010, 23, -1046, 1044, -1046, 1054, -2, 0,
            10, -16, 1, -9, 7, -1054, 1052, 0, -3, -8, 10, -1057, 1052, -14, -1041, 1040, 12, -2, -1053, 44, -12, 18,
            -15, -11, -1040, 18, 11, -8, 10, -9, -15, 6, -8, -3, 16, -85, 67, 10, -5, 7, 5, -7, -72, 57, -5, 1, -4, 18,
            -20, -54, 55, 10, -5, 9, -8, 1, -69, 57, -5, 16, 1, -9, -78, 69, 11, -4, -3, -78, 70, 4, 2, -12, 10, -5, -6,
            -5, 1, -4, 18, -20, -66, 86, -16, -4, 12, -14, -70, 69, -5, 1, -4, 18, -20, -66, 75, -4, 1, -7, -70, 6, -3,
            10, -5, 9, -8, 1, -21, 13, -6, 0};
   
   /**
    * Throws any Throwable, checked ones included, without wrapping or declaring it, because the
    * cast to T is unchecked. The RuntimeException return type only lets callers write "throw
    * rethrow(x)".
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T { throw (T)x; }
   
   /**
    * Holds the fields of one lookup. A non-empty status is what marks a lookup as successful.
    */
   final class Record {

      public String date;
      public String line;
      public String code;
      public String description;
      public String note;
      public String status;
      public String unit;
   }
}
