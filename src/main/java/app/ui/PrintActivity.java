/*
 * Printer-functions screen. onCreate finds each GLButton, gives it a listener holding this
 * activity, and then hides buttons according to fiscalMode. The short handler methods map buttons
 * to actions. Most actions start a DokumentTask; the report-by-date and report-by-number actions
 * instead open another activity after storing this screen in FormActivity3.instance.
 * buildPrinterInfoText and imeOtNaselenoMesto take a DokumentTask and build their strings from
 * what it returns.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.R;

public class PrintActivity
  extends FormActivity3
{
  /**
   * The GLTextBox bound to R.id.printOutputBox; most printer actions set it to "" before their
   * task starts.
   */
  GLTextBox inputBox;
  GLButton newButton;
  GLButton editButton;
  GLButton toggleButton;
  GLButton viewButton;
  private LinearLayout topRow;
  GLButton saveButton;
  GLButton cancelButton;
  private LinearLayout buttonRow;
  GLButton printButton;
  GLButton sumButton;
  GLButton reprintButton;
  GLButton duplicateButton;
  GLButton deleteButton;
  GLButton fiscalButton;
  GLButton exitButton;
  /**
   * Set in onCreate from the configured printer model. It controls which buttons show and which
   * sections buildPrinterInfoText produces.
   */
  boolean fiscalMode;
  String textValue;
  String sumText;
  boolean finished = false;
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.printer_functions);
    this.inputBox = ((GLTextBox)findViewById(R.id.printOutputBox));
    ((LinearLayout)this.inputBox.getChildAt(0)).setGravity(48);
    this.newButton = ((GLButton)findViewById(R.id.printNewButton));
    this.newButton.setGLClick(new ActionClickListener3(this));
    this.editButton = ((GLButton)findViewById(R.id.printEditButton));
    this.editButton.setGLClick(new ToggleClickHandler(this));
    // toggleButton refers to the same GLButton as editButton, not to a separate view.
    this.toggleButton = this.editButton;
    this.viewButton = ((GLButton)findViewById(R.id.printViewButton));
    this.viewButton.setGLClick(new ActionClickListener(this));
    this.topRow = ((LinearLayout)findViewById(R.id.printTopRow));
    this.saveButton = ((GLButton)findViewById(R.id.printSaveButton));
    this.saveButton.setGLClick(new SaveButtonListener(this));
    this.cancelButton = ((GLButton)findViewById(R.id.printCancelButton));
    this.cancelButton.setGLClick(new CancelButtonListener(this));
    this.buttonRow = ((LinearLayout)findViewById(R.id.printButtonRow));
    this.printButton = ((GLButton)findViewById(R.id.printPrintButton));
    this.printButton.setGLClick(new PrintClickListener(this));
    this.sumButton = ((GLButton)findViewById(R.id.printSumButton));
    this.sumButton.setGLClick(new SumClickListener(this));
    this.reprintButton = ((GLButton)findViewById(R.id.printReprintButton));
    this.reprintButton.setGLClick(new ActionButtonListener(this));
    this.duplicateButton = ((GLButton)findViewById(R.id.printDuplicateButton));
    this.duplicateButton.setGLClick(new DuplicateClickListener(this));
    this.deleteButton = ((GLButton)findViewById(R.id.printDeleteButton));
    this.deleteButton.setGLClick(new SecondActionClickListener(this));
    this.fiscalButton = ((GLButton)findViewById(R.id.printFiscalButton));
    this.fiscalButton.setGLClick(new ThirdActionClickListener(this));
    this.exitButton = ((GLButton)findViewById(R.id.reportCloseButton));
    this.exitButton.setGLClick(new FourthActionClickListener(this));
    this.fiscalMode = getIntent().getBooleanExtra("Fiskal", false);
    boolean localBoolean = PrintConfig.debugMode;
    // fiscalMode is true for every configured printer model except the one compared here.
    this.fiscalMode = (!PrintConfig.printerModel.equals(PrintConfig.PrinterModel.DPP250));
    // Gone, these buttons take no space.
    this.duplicateButton.setVisibility(View.GONE);
    this.deleteButton.setVisibility(View.GONE);
    // Without fiscal mode only the fiscal button goes. In fiscal mode the view and reprint buttons
    // and the whole top row are hidden instead.
    if (!this.fiscalMode)
    {
      this.fiscalButton.setVisibility(View.GONE);
    }
    else
    {
      this.viewButton.setVisibility(View.GONE);
      this.topRow.setVisibility(View.GONE);
      this.reprintButton.setVisibility(View.GONE);
      localBoolean = PrintConfig.debugMode;
    }
    this.newButton.requestFocus();
  }
  
  /**
   * Clears the focus state inherited from FormActivity3 before finishing, in the same steps the
   * lookup form's cancel handler uses.
   */
  static void closeScreen(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.savedFocus = null;
    paramPrintActivity.focusNext = false;
    paramPrintActivity.finish();
  }
  
  /**
   * Each printer action builds a DokumentTask from a task, an optional amount input and an error
   * handler. Most clear the output box first.
   */
  static void showPrinterInfo(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    new DokumentTask(paramPrintActivity, new PrinterInfoTask(paramPrintActivity), null, new PrinterInfoErrorHandler(paramPrintActivity), false);
  }
  
  /**
   * Date and time are always included. In fiscal mode, tax rates, Bulstat and the header and
   * footer lines follow; otherwise only the code table is added. Each section is a label line, its
   * value, and a blank line.
   */
  static String buildPrinterInfoText(PrintActivity paramPrintActivity, DokumentTask paramFiscalPrinter)
  {
    String str = "Дата и Час:\n" + paramFiscalPrinter.getDateTime(true) + "\n";
    str = str + "\n";
    if (paramPrintActivity.fiscalMode)
    {
      str = str + "Данъчни ставки:\n" + paramFiscalPrinter.getTaxRates() + "\n";
      str = str + "\n";
      str = str + "Булстат:\n" + paramFiscalPrinter.getBulstat() + "\n";
      str = str + "\n";
      // getTextLines must return at least headerCount + footerCount entries, 8 with either split
      // (6+2 or 7+1), or the loops below throw ArrayIndexOutOfBoundsException.
      String[] arrayOfString = paramFiscalPrinter.getTextLines();
      String headerText = "";
      String footerText = "";
      int headerCount = 6;
      int footerCount = 2;
      // S25 printers hold one more header line and one less footer line
      if (paramFiscalPrinter.model.equals(PrintConfig.PrinterModel.S25))
      {
        headerCount++;
        footerCount--;
      }
      // Lines are joined with a newline between them and none at the end. With six header lines,
      // entries 0 to 5 form the header and 6 to 7 the footer; with seven, 0 to 6 and then 7.
      for (int j = 0; j < headerCount; j++)
      {
        if (j != 0) {
          headerText = headerText + "\n";
        }
        headerText = headerText + arrayOfString[j];
      }
      for (int j = headerCount; j < headerCount + footerCount; j++)
      {
        if (j != headerCount) {
          footerText = footerText + "\n";
        }
        footerText = footerText + arrayOfString[j];
      }
      str = str + "Горен текст:\n" + headerText + "\n";
      str = str + "\n";
      return str + "Долен текст:\n" + footerText;
    }
    // Outside fiscal mode the text is only the date and time and the code table.
    return str + "Кодова таблица - " + paramFiscalPrinter.getCodeTable() + "\n";
  }
  
  static void confirmClockSync(PrintActivity paramPrintActivity)
  {
    Calendar localCalendar = Calendar.getInstance();
    // Formats the device's local time as DD-MM-YYYY, two spaces, then HH:MM:SS, with every part
    // but the year padded to two digits with '0'. Calendar.MONTH counts from 0, hence the +1:
    // month index 2 prints as 03.
    String str = SettingsLoader.padLeft(String.valueOf(localCalendar.get(Calendar.DAY_OF_MONTH)), 2, '0') + "-"
        + SettingsLoader.padLeft(String.valueOf(localCalendar.get(Calendar.MONTH) + 1), 2, '0') + "-"
        + String.valueOf(localCalendar.get(Calendar.YEAR)) + "  "
        + SettingsLoader.padLeft(String.valueOf(localCalendar.get(Calendar.HOUR_OF_DAY)), 2, '0') + ":"
        + SettingsLoader.padLeft(String.valueOf(localCalendar.get(Calendar.MINUTE)), 2, '0') + ":"
        + SettingsLoader.padLeft(String.valueOf(localCalendar.get(Calendar.SECOND)), 2, '0');
    // Nothing is sent to the printer here. The YESNO dialog passes this activity twice, plus the
    // formatted time str, to DialogConfirmListener.
    new MessageDialog(paramPrintActivity, "Внимание!", "Датата и часът на принтера ще бъдат сверени с тези на вашето устройство! Текущо време на устройството: " + str + ". Искате ли да продължите?", "YESNO", new DialogConfirmListener(paramPrintActivity, paramPrintActivity, str), null);
  }
  
  static void printXReport(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    new DokumentTask(paramPrintActivity, new XReportTask(paramPrintActivity), null, new XReportErrorHandler(paramPrintActivity), false);
  }
  
  static void printZReport(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    new DokumentTask(paramPrintActivity, new ZReportTask(paramPrintActivity), null, new ZReportErrorHandler(paramPrintActivity), false);
  }
  
  static void printDuplicate(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    new DokumentTask(paramPrintActivity, new DuplicateTask(paramPrintActivity), null, new DuplicateErrorHandler(paramPrintActivity), false);
  }
  
  static void sendCashIn(PrintActivity paramPrintActivity)
  {
    // Cash in and cash out are the only actions that pass an amount-input object, and they leave
    // the output box text as it is.
    new DokumentTask(paramPrintActivity, new CashInTask(paramPrintActivity), new CashInAmountInput(paramPrintActivity), new CashInErrorHandler(paramPrintActivity), false);
  }
  
  static void sendCashOut(PrintActivity paramPrintActivity)
  {
    new DokumentTask(paramPrintActivity, new CashOutTask(paramPrintActivity), new CashOutAmountInput(paramPrintActivity), new CashOutErrorHandler(paramPrintActivity), false);
  }
  
  static void printPeriodReport(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    // This is the only action that passes true as the last DokumentTask argument.
    new DokumentTask(paramPrintActivity, new PeriodReportTask(paramPrintActivity), null, new PeriodReportErrorHandler(paramPrintActivity), true);
  }
  
  static void cancelReceipt(PrintActivity paramPrintActivity)
  {
    paramPrintActivity.inputBox.setValue("");
    new DokumentTask(paramPrintActivity, new ReceiptCancelTask(paramPrintActivity), null, new ReceiptCancelErrorHandler(paramPrintActivity), false);
  }
  
  static void openReportByDate(PrintActivity paramPrintActivity)
  {
    Intent localIntent = new Intent(paramPrintActivity, ReportByDateActivity.class);
    // The static instance is set to this screen before the report-by-date form starts.
    FormActivity3.instance = paramPrintActivity;
    // No result is awaited; the activity started here reaches this screen through
    // FormActivity3.instance.
    paramPrintActivity.startActivity(localIntent);
  }
  
  static void openReportByNumber(PrintActivity paramPrintActivity)
  {
    Intent localIntent = new Intent(paramPrintActivity, ReportByNumberActivity.class);
    // The static instance is set to this screen before the report-by-number form starts.
    FormActivity3.instance = paramPrintActivity;
    paramPrintActivity.startActivity(localIntent);
  }

  /*
   * The buttons' handlers, in the order of the buttons: info, clock, X report, Z report, cash in,
   * cash out, period report, receipt cancel, report by dates and by numbers.
   */
  void startNew()
  {
    showPrinterInfo(this);
  }

  static void turnEditMode(PrintActivity paramPrintActivity)
  {
    confirmClockSync(paramPrintActivity);
  }

  static void onPrintRequested(PrintActivity paramPrintActivity)
  {
    printXReport(paramPrintActivity);
  }

  static void save(PrintActivity paramPrintActivity)
  {
    printZReport(paramPrintActivity);
  }

  static void cancel(PrintActivity paramPrintActivity)
  {
    sendCashIn(paramPrintActivity);
  }

  static void printDocument(PrintActivity paramPrintActivity)
  {
    sendCashOut(paramPrintActivity);
  }

  static void calculateSum(PrintActivity paramPrintActivity)
  {
    printPeriodReport(paramPrintActivity);
  }

  static void confirmAction(PrintActivity paramPrintActivity)
  {
    cancelReceipt(paramPrintActivity);
  }

  void confirmDelete()
  {
    openReportByDate(this);
  }

  void runFiscal()
  {
    openReportByNumber(this);
  }

  void exitForm()
  {
    closeScreen(this);
  }

  /**
   * The daily report of the task's flag (Z zeroes the day, X only reads it); returns the answer.
   */
  static String imeOtNaselenoMesto(PrintActivity paramPrintActivity, DokumentTask paramFiscalPrinter)
  {
    // runCommand must come before getResult, so that the answer read is the one for the report
    // just requested.
    paramFiscalPrinter.runCommand(paramFiscalPrinter.flag ? "Z" : "X");
    return paramFiscalPrinter.getResult();
  }

  /** The printer's answer to the task's last command. */
  String resolveValue(DokumentTask paramFiscalPrinter)
  {
    return paramFiscalPrinter.getResult();
  }
}
