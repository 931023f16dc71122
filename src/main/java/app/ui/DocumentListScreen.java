/*
 * Handles a tap in an option dialog for one selected document row. The code matches the tapped
 * label and then does one of three things: opens a form activity, runs SQL on local tables, or
 * shows a confirmation dialog whose listener does the follow-up work. Each branch reads fields of
 * the same row (doktype, doksys, doknom, dokdate, doksumcen, sended). Form-opening branches set
 * FormActivity3.instance to the list activity and then start an Intent carrying DokSys, DokType
 * and two mode extras. Database calls go through a class and method looked up by name, and any
 * throwable, checked or not, leaves onClick unchanged through sneakyThrow.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Built per selected row, so all state is fixed at construction and read-only afterwards; one
 * instance answers clicks for exactly one document.
 */
final class DocumentListScreen implements DialogInterface.OnClickListener {
    /**
     * The first constructor argument; used for its window context when warning about sent
     * documents, and passed as the parent to the follow-up listeners.
     */
    final RecordListActivity owner;
    /** owner, under the name the invoice listener reads it by. */
    final RecordListActivity documentManager;

    /**
     * Labels shown in the dialog, in the same order as its items, because onClick turns the
     * clicked index into a label with options.get(i) and compares it to fixed strings.
     */
    private final ArrayList options;

    /**
     * The selected document; every branch reads its values with toString(), so a missing key would
     * fail with an exception that onClick rethrows.
     */
    private final DataRow row;
    /**
     * Prepended to the table name returned by BarcodeLookup.tableName when counting goods that are
     * missing from bibgood.
     */
    private final String sourcePrefix;
    /**
     * Activity used to build Intents, show dialogs and start forms; it is also stored in
     * FormActivity3.instance before each start.
     */
    private final RecordListActivity context;

    /**
     * The first activity is stored in both owner and documentManager, and the second becomes
     * context; callers may pass the same activity twice.
     */
    DocumentListScreen(RecordListActivity gLDokMenager, DataRow ctruRow, String str, RecordListActivity gLDokMenager2, ArrayList list) {
        this.owner = gLDokMenager;
        this.documentManager = gLDokMenager;
        this.row = ctruRow;
        this.sourcePrefix = str;
        this.context = gLDokMenager2;
        this.options = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Stays true unless the goods check below finds rows, and while false every option is
            // refused with an error dialog.
            boolean query = true;
            String type = row.get("doktype").toString();
            // The check runs only for types starting with DOKSKLQRY, and for DOKSKLIZP and
            // DOKSKLSTR. substring(0, 9) needs a doktype of at least nine characters; otherwise it
            // throws StringIndexOutOfBoundsException, which leaves onClick through the outer
            // catch.
            if (type.substring(0, 9).equalsIgnoreCase("DOKSKLQRY") || type.equalsIgnoreCase("DOKSKLIZP") || type.equalsIgnoreCase("DOKSKLSTR")) {
                // Counts this document's lines whose bibgood_c code has no match in the bibgood
                // library table; a count of 0 lets the document open.
                String missingGoodsSql = "select count(1) from " + sourcePrefix + BarcodeLookup.tableName(type) + " where doksys='" + row.get("doksys").toString()
                        + "' and bibgood_c not in (select bibgood_c from bibgood)";
                Object missingGoods;
                // SQL is run through the database class, resolved and invoked by name
                try {
                    missingGoods = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, missingGoodsSql, "I");
                } catch (Throwable e) {
                    // Method.invoke wraps an exception from the called method in
                    // InvocationTargetException, so getCause() rethrows the exception the SQL call
                    // actually raised.
                    throw e.getCause();
                }
                // The query is run with "I" and its result is parsed from its string form as an
                // int, so the call must return something whose toString() is a whole number.
                if (Integer.valueOf(missingGoods.toString()).intValue() != 0) {
                    query = false;
                }
            }
            if (!query) {
                new MessageDialog(context, "Грешка!", "В документа има стоки, които ги няма в библиотеката и не може да бъде отворен.", "OK", null, null);
            } else if (this.options.get(i).equals("Преглед")) {
                Intent intent;
                String docsys = this.row.get("doksys").toString();
                // Chooses the form class by document type. Any type other than the five listed
                // throws a RuntimeException, so no activity is started for it.
                if (type.substring(0, 9).equalsIgnoreCase("DOKSKLQRY")) {
                    intent = new Intent(this.context, EntryFormActivity.class);
                } else if (type.equalsIgnoreCase("DOKSKLIZP")) {
                    intent = new Intent(this.context, OrderEditActivity.class);
                } else if (type.equalsIgnoreCase("DOKSKLREV")) {
                    intent = new Intent(this.context, DocumentEditActivity3.class);
                } else if (type.equalsIgnoreCase("DOKSKLSTR")) {
                    intent = new Intent(this.context, ItemEditActivity.class);
                } else if (type.equalsIgnoreCase("DOKPARZAVPC")) {
                    intent = new Intent(this.context, PaymentActivity.class);
                } else {
                    throw new RuntimeException("GLDokMenagerResult : Action_GLClick - Неописан тип документ " + this.row.get("doktype").toString());
                }
                // Runs before the Intent is started, so whatever it prepares for this type and
                // doksys is in place when the form opens.
                BarcodeLookup.prepareDocument(type, docsys);
                intent.putExtra("DokumentStatus", BaseFormActivity.Back.Normal);
                intent.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.View);
                intent.putExtra("DokSys", docsys);
                intent.putExtra("DokType", type);
                // The activity is set before startActivity, so the form has it from its first
                // lifecycle call.
                FormActivity3.instance = this.context;
                this.context.startActivity(intent);
            } else if (this.options.get(i).equals("Копиране")) {
                // Only asks for confirmation. SkladQueryDialogClick, built from this screen, the
                // row and the context, does the copy when the user agrees.
                new MessageDialog(this.context, "Внимание!", "Избрали сте документ с номер " + this.row.get("doknom").toString() + " от дата " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + " Искате ли да го копирате?", "YESNO", new SkladQueryDialogClick(this, this.row, this.context), null);
            } else if (this.options.get(i).equals("Корекция")) {
                // Boolean.parseBoolean is true only for the text "true" in any case, so any other
                // value of sended counts as not sent and allows correction.
                if (Boolean.parseBoolean(this.row.get("sended").toString())) {
                    new MessageDialog(this.owner.getWindow().getContext(), "Внимание!", "Не може да коригирате изпратен документ!", "OK", null, null);
                } else if (this.row.get("doktype").toString().substring(0, 9).equalsIgnoreCase("DOKSKLQRY")) {
                    Intent intent2 = new Intent(this.context, EntryFormActivity.class);
                    // The copy's key swaps the first character of the original doksys for 8, e.g.
                    // "12345" becomes "82345".
                    String docsys = "8" + this.row.get("doksys").toString().substring(1);
                    String countSql = "select count(1) from dokshapka where doksys='" + docsys + "'";
                    Object count;
                    try {
                        count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, countSql, "I");
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The original is copied only if no header with the new key exists yet, so a
                    // later correction of the same document reopens the earlier copy instead of
                    // copying again.
                    if (Integer.valueOf(count.toString()).intValue() == 0) {
                        BarcodeLookup.copyDocument(false, this.row.get("doktype").toString(), this.row.get("doksys").toString(), docsys);
                    }
                    intent2.putExtra("DokumentStatus", BaseFormActivity.Back.Browse);
                    intent2.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.Edit);
                    intent2.putExtra("DokSys", docsys);
                    intent2.putExtra("DokType", this.row.get("doktype").toString());
                    FormActivity3.instance = this.context;
                    this.context.startActivity(intent2);
                } else {
                    throw new RuntimeException("GLDokMenagerResult : Action_GLClick - Неописан тип документ " + this.row.get("doktype").toString());
                }
            } else if (this.options.get(i).equals("Проверка")) {
                if (this.row.get("doktype").toString().equalsIgnoreCase("DOKSKLIZP")) {
                    Intent intent3 = new Intent(this.context, OrderEditActivity.class);
                    // The check copy uses leading 7 in place of the first character, e.g. "12345"
                    // becomes "72345", so it never shares a key with the original.
                    String docsys = "7" + this.row.get("doksys").toString().substring(1);
                    String countSql = "select count(1) from dokshapka where doksys='" + docsys + "'";
                    Object count;
                    try {
                        count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, countSql, "I");
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Only a fresh copy gets its start time stamped and its dokkolosnmea,
                    // dokkolsto and doktotalcen totals reset to zero; an existing copy is reopened
                    // with its values as they are.
                    if (Integer.valueOf(count.toString()).intValue() == 0) {
                        BarcodeLookup.copyDocument(true, this.row.get("doktype").toString(), this.row.get("doksys").toString(), docsys);
                        String startSql = "update dokshapka set startdatetime=datetime('now','localtime') where doksys='" + docsys + "'";
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, startSql);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String resetSql = "update doksklizpp set dokkolosnmea=0,dokkolsto=0,doktotalcen=0 where doksys='" + docsys + "'";
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, resetSql);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                    intent3.putExtra("DokumentStatus", BaseFormActivity.Back.Browse);
                    intent3.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.Existing);
                    intent3.putExtra("DokSys", docsys);
                    intent3.putExtra("DokType", this.row.get("doktype").toString());
                    FormActivity3.instance = this.context;
                    this.context.startActivity(intent3);
                    // Returns so that the fall-through throw below is reached only for types other
                    // than DOKSKLIZP.
                    return;
                }
                throw new RuntimeException("GLDokMenagerResult : Action_GLClick - Неописан тип документ " + this.row.get("doktype").toString());
            } else if (this.options.get(i).equals("Обработка")) {
                if (!this.row.get("doktype").toString().substring(0, 9).equalsIgnoreCase("DOKSKLQRY")) {
                    throw new RuntimeException("GLDokMenagerResult : Action_GLClick - Неописан тип документ " + this.row.get("doktype").toString());
                }
                Intent intent4 = new Intent(this.context, EntryFormActivity.class);
                // The working copy gets leading 6, while the processed check below looks for
                // leading 96 in place of the first two characters, e.g. "12345" gives "62345" and
                // "96345".
                String docsys = "6" + this.row.get("doksys").toString().substring(1);
                String processedSql = "select count(1) from dokshapka where doksys='96" + this.row.get("doksys").toString().substring(2) + "'";
                Object processed;
                try {
                    processed = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, processedSql, "I");
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // A header with the 96 key means the request was already processed, so the user is
                // told so and nothing is copied or opened.
                if (Integer.valueOf(processed.toString()).intValue() > 0) {
                    new MessageDialog(this.context, "Внимание!", "Тази заявка е вече обработена!", "OK", null, null);
                    return;
                }
                String countSql = "select count(1) from dokshapka where doksys='" + docsys + "'";
                Object count;
                try {
                    count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, countSql, "I");
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // A count of zero or less means no working copy yet. The copy is made, marked with
                // dokiswork=2 and the current end user, and its info column is set from
                // dokkolosnmea before any reset.
                if (Integer.valueOf(count.toString()).intValue() <= 0) {
                    BarcodeLookup.copyDocument(true, this.row.get("doktype").toString(), this.row.get("doksys").toString(), docsys);
                    String workSql = "update dokshapka set dokiswork=2,enduser_c='" + PrintConfig.endUser + "' where doksys='" + docsys + "'";
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, workSql);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Runs before the optional reset below, so info keeps the quantities from the
                    // request even when dokkolosnmea is later set to 0.
                    String infoSql = "update doksklqryp set info=dokkolosnmea where doksys='" + docsys + "'";
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, infoSql);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Totals and quantities are zeroed only in Automatic or Question fill mode; in
                    // any other mode the copy keeps the request's quantities.
                    if (PrintConfig.autoFillMode == PrintConfig.ConfirmMode.Automatic || PrintConfig.autoFillMode == PrintConfig.ConfirmMode.Question) {
                        String sumSql = "update dokshapka set doksumcen=0 where doksys='" + docsys + "'";
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sumSql);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String resetSql = "update doksklqryp set dokkolosnmea=0,dokkolsto=0,doktotalcen=0 where doksys='" + docsys + "'";
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, resetSql);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                }
                intent4.putExtra("DokumentStatus", BaseFormActivity.Back.Browse);
                intent4.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.Insert);
                intent4.putExtra("DokSys", docsys);
                intent4.putExtra("DokType", this.row.get("doktype").toString());
                FormActivity3.instance = this.context;
                this.context.startActivity(intent4);
            } else if (this.options.get(i).equals("Трансформиране")) {
                new MessageDialog(this.context, "Внимание!", "Тази опция все още не е налична.", "OK", null, null);
            } else if (this.options.get(i).equals("Печат складова")) {
                // Printing the warehouse document runs through DokumentTask, with
                // SendDocumentCallback receiving this screen and the row.
                new DokumentTask(this.context, new SendDocumentCallback(this, this.row), null, null, true);
            } else if (this.options.get(i).equals("Печат фактура")) {
                // Passes SendDokDialogClick and OpenDokDialogClick as the dialog's two handlers;
                // both get this screen, the context and the row.
                new MessageDialog(this.context, "Внимание!", "Печат с гриф ОРИГИНАЛ", "YESNO", new SendDokDialogClick(this, this.context, this.row), new OpenDokDialogClick(this, this.context, this.row));
            } else if (this.options.get(i).equals("Издаване на фактура")) {
                // The two invoice options show the same confirmation text and differ only in the
                // listener: ConfirmSendListener here, InvoiceConfirmListener for the second label.
                new MessageDialog(this.context, "Внимание!", "Издаване на фактура към документ с номер " + this.row.get("doknom").toString() + " от " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + "?", "OKCENCEL", new ConfirmSendListener(this, this.row, this.context), null);
            } else if (this.options.get(i).equals("Издаване на фактура2")) {
                new MessageDialog(this.context, "Внимание!", "Издаване на фактура към документ с номер " + this.row.get("doknom").toString() + " от " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + "?", "OKCENCEL", new InvoiceConfirmListener(this, this.row, this.context), null);
            } else if (this.options.get(i).equals("Анулиране")) {
                new MessageDialog(this.context, "Внимание!", "Избрали сте документ с номер " + this.row.get("doknom").toString() + " от дата " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + " Искате ли да го анулирате?", "YESNO", new DocPrintClickListener(this, this.context, this.row), null);
            } else if (this.options.get(i).equals("Активиране")) {
                // A sent document cannot be activated; only unsent ones reach the confirmation
                // whose DeleteShapkaListener does the work.
                if (Boolean.parseBoolean(this.row.get("sended").toString())) {
                    new MessageDialog(this.context, "Внимание!", "Документ с номер " + this.row.get("doknom").toString() + " от " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + " е изпратен и не може да бъде активиран!", "OK", null, null);
                } else {
                    new MessageDialog(this.context, "Внимание!", "Избрали сте документ с номер " + this.row.get("doknom").toString() + " от дата " + SettingsLoader.formatDate(this.row.get("dokdate")) + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + " Искате ли да го активирате?", "YESNO", new DeleteShapkaListener(this, this.row), null);
                }
            } else if (this.options.get(i).equals("Сторно")) {
                // Reads dokunp with toString(), so this option needs that field on the row in
                // addition to the ones the other confirmation messages use.
                new MessageDialog(this.context, "Внимание!", "Избрали сте документ с номер " + this.row.get("doknom").toString() + " от дата " + SettingsLoader.formatDate(this.row.get("dokdate")) + " и УНП - " + this.row.get("dokunp").toString() + " на обща стойност " + SettingsLoader.formatNumber(this.row.get("doksumcen"), 2) + " " + PrintConfig.currency + " Искате ли да го сторнирате?", "YESNO", new EmptyDialogListener(this), null);
            } else {
                new RuntimeException("GLDokMenagerResult : Action_GLClick - Не е намерена опция " + this.options.get(i));
            }
        } catch (Throwable e) {
            // Catches every throwable, including the ones rethrown from invoke, and passes it on
            // through sneakyThrow, because onClick cannot declare checked exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so it throws the original throwable unchanged. The
     * RuntimeException return type lets the caller write throw sneakyThrow(e), so the compiler
     * sees the method as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
