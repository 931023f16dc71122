/*
 * Shows print, copy and fiscal options for the document of the parent RecordEditActivity, then
 * either closes or runs a DokumentTask for that document. onCreate attaches listeners to the
 * checkboxes and buttons. It then hides or unchecks options based on the parent's amount, the
 * printer model and PrintConfig flags, and sets the document's count in BarcodeLookup. The OK
 * caption works as a switch that printOrClose reads: the caption decodeText builds from
 * CAPTION_DATA[7] means close only, and any other caption builds and starts the task.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;

public class PrintSettingsActivity extends FormActivity3
{
  /**
   * Only index 7 is ever passed to decodeText, as all three arguments, so onCreate and
   * printOrClose produce the same caption and can compare it.
   */
  static final byte[] CAPTION_DATA = { 89, 26, -82, 48, 16, 6, -16, 0 };

  GLCheckBox printCheckBox;
  GLCheckBox copyCheckBox;
  GLCheckBox fiscalCheckBox;

  GLButton okButton;

  private GLButton cancelButton;
  int timeoutMillis = 3000;

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.print_settings_form_activity);

    this.printCheckBox = ((GLCheckBox)findViewById(R.id.printCheckBox));
    this.copyCheckBox = ((GLCheckBox)findViewById(R.id.copyCheckBox));
    this.fiscalCheckBox = ((GLCheckBox)findViewById(R.id.fiscalCheckBox));
    this.okButton = ((GLButton)findViewById(R.id.okButton));
    // OK goes to a RefreshClickHandler and cancel to a FinishListener, each bound to this form.
    this.okButton.setGLClick(new RefreshClickHandler(this));
    this.cancelButton = ((GLButton)findViewById(R.id.cancelButton));
    int co;
    // Cancel starts disabled here; whatever turns it on again lies outside this method.
    this.cancelButton.setIsEnabled(false);
    this.cancelButton.setGLClick(new FinishListener(this));
    GLCheckBox printBox = this.printCheckBox;
    PrintCheckListener printCheckListener = new PrintCheckListener(this);
    // changeListeners may still be null, so the list is created before the first add; the fiscal
    // box below gets the same treatment.
    if (printBox.changeListeners == null) {
      printBox.changeListeners = new ArrayList<>();
    }
    printBox.changeListeners.add(printCheckListener);
    GLCheckBox fiscalBox = this.fiscalCheckBox;
    CaptionUpdater captionUpdater = new CaptionUpdater(this);
    if (fiscalBox.changeListeners == null) {
      fiscalBox.changeListeners = new ArrayList<>();
    }
    fiscalBox.changeListeners.add(captionUpdater);

    // A parent amount of exactly 0.0 hides and unchecks the fiscal box and sets the document's
    // count to 0; any nonzero amount keeps the printer-model check below.
    if (((RecordEditActivity)this.parentForm).amount != 0.0D)
    {
      if (PrintConfig.verbose);
      // Every model except DPP250 enables the fiscal box. A count of 0 is raised to 1, a count of
      // 3 unchecks the box, and any other count leaves it unchanged.
      if (!PrintConfig.printerModel.equals(PrintConfig.PrinterModel.DPP250))
      {
        GLCheckBox localGLCheckBox2 = this.fiscalCheckBox;
        if (PrintConfig.verbose);
        localGLCheckBox2.setEnabled(true);
        if ((co = BarcodeLookup.getCount(((RecordEditActivity)this.parentForm).documentId, false)) == 0)
          BarcodeLookup.setCount(((RecordEditActivity)this.parentForm).documentId, false, 1);
        else if (co == 3)
          fiscalCheckBox.setChecked(false);
      }
      else {
        // DPP250 is treated like a zero amount: fiscal hidden, unchecked and count set to 0.
        this.fiscalCheckBox.setChecked(false);
        this.fiscalCheckBox.setVisibility(View.GONE);
        BarcodeLookup.setCount(((RecordEditActivity)this.parentForm).documentId, false, 0);
      }
    }
    else {
      this.fiscalCheckBox.setChecked(false);
      this.fiscalCheckBox.setVisibility(View.GONE);
      BarcodeLookup.setCount(((RecordEditActivity)this.parentForm).documentId, false, 0);
    }

    // Print and copy stay visible only when fiscalEnabled is set and the parent has a non-null
    // secondaryValue; copy is also hidden when copyEnabled is off. Otherwise both are hidden and
    // unchecked.
    if ((PrintConfig.fiscalEnabled) && (((RecordEditActivity)this.parentForm).secondaryValue != null))
    {
      if (!PrintConfig.copyEnabled) {
        this.copyCheckBox.setVisibility(View.GONE);
        this.copyCheckBox.setChecked(false);
      }
    } else {
      this.printCheckBox.setChecked(false);
      this.printCheckBox.setVisibility(View.GONE);
      this.copyCheckBox.setChecked(false);
      this.copyCheckBox.setVisibility(View.GONE);
    }
    this.activeButton = this.cancelButton;

    // With neither box checked, OK gets the caption that printOrClose treats as
    // close-without-printing.
    if ((!this.fiscalCheckBox.isChecked()) && (!this.printCheckBox.isChecked()))
    {
      GLButton localGLButton = this.okButton;
      co = CAPTION_DATA[7];
      localGLButton.setCaption(decodeText(co, co, co).intern());
    }
  }

  /**
   * Acts on the settings form after OK. It reads the OK caption to choose between closing the form
   * and running the document task.
   */
  static void printOrClose(PrintSettingsActivity activity)
  {
    RecordEditActivity parent = (RecordEditActivity)activity.parentForm;
    String caption = activity.okButton.caption;
    byte b = CAPTION_DATA[7];
    // Close path: the parent is reset, saved focus and focus-next are cleared, this form finishes,
    // and the parent is told it closed.
    if (caption.equals(decodeText(b, b, b).intern()))
    {
      parent.resetForm();
      activity.savedFocus = null;
      activity.focusNext = false;
      activity.finish();
      parent.onFormClosed();
      return;
    }
    // The id, secondary value and code are read before resetForm, so the task gets the values the
    // parent held when OK was pressed.
    String documentId = parent.documentId;
    String secondaryValue = parent.secondaryValue;
    String documentCode = parent.documentCode;
    parent.resetForm();
    ArrayList tasks = new ArrayList<>();
    ArrayList flags = new ArrayList<>();
    if (PrintConfig.verbose);
    // flags has one element, so exactly one DokumentTask is built.
    flags.add(Boolean.valueOf(false));
    for (int i = 0; i < flags.size(); i++)
    {
      // The task is built from a SyncListener holding the three copied values, plus a
      // ReprintPromptAction and an ExitConfirmListener bound to this form (the latter also to the
      // parent).
      SyncListener work = new SyncListener(activity, documentId, documentCode, secondaryValue);
      ReprintPromptAction failureHandler = new ReprintPromptAction(activity);
      ExitConfirmListener completionHandler = new ExitConfirmListener(activity, parent);
      flags.get(i);
      tasks.add(new DokumentTask(activity, work, failureHandler, completionHandler));
    }
    // Tasks are started from the last to the first, and only if their pending flag is set. With a
    // single task, that task starts only when it is pending.
    for (int i = flags.size() - 1; i >= 0; i--)
    {
      if (((DokumentTask)tasks.get(i)).pending) {
        ((DokumentTask)tasks.get(i)).start(false);
      }
    }
  }

  // Decodes an obfuscated caption from CAPTION_DATA
  static String decodeText(int start, int offset, int lengthDelta)
  {
    // With lengthDelta d the result has 5 - 2d chars, so d must be at most 2; d = 2 gives one
    // char. The first char is 3*start + 1047, and each later char adds data[position] + 9, with
    // position starting at 4 - 4*offset.
    int length = 5 - lengthDelta * 2;
    int index = 0;
    byte[] data = CAPTION_DATA;
    int current = start * 3 + 1047;
    int position = 3 - offset * 4;
    char[] chars = new char[length];
    while (true)
    {
      chars[(index++)] = (char)current;
      position++;
      if (index == length) {
        return new String(chars);
      }
      current = data[position] + current + 9;
    }
  }
}
