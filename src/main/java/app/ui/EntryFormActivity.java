/*
 * Runs an entry screen that edits a document table and its item table. Both tables come from a
 * factory invoked by reflection during onCreate, and they are added to dataTables before the base
 * class is created. refreshControls and refreshData requery both tables for docNumber and set
 * buttons for the read-only or editable view. The action methods check fields and counts, open
 * child screens, and finish the document with statements chosen by recordMode. Child screens are
 * started only after the static session fields and FormActivity3.instance have been assigned.
 * Strings come from decodeString over lookupTable and tableKey, and checked exceptions leave
 * through rethrowUnchecked.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;
import net.cyneno.global2mobile.R;

/**
 * Edits one document (docTable) and its item rows (itemTable). It also publishes itself to the
 * static session fields of GLDokQryEdit and BarcodeDocumentActivity. The static action methods
 * carry the button actions and take the activity explicitly.
 */
public class EntryFormActivity extends BaseFormActivity
{

    /**
     * refreshData sets this button VISIBLE only in Edit mode with PrintConfig.allowDelete, and
     * nothing in these methods hides it again. Its click goes to ExitClickListener2.
     */
    private GLButton deleteButton;
    private GLButton cancelButton;
    /**
     * Registered with the validator, and it gets the focus at the end of refreshControls or when
     * fields stay invalid in refreshData. checkAndSave passes its first help result to
     * BarcodeLookup.checkItem.
     */
    public GLExtendedTextBox notesBox;
    /**
     * Its caption depends on the lock state in refreshControls. It is hidden only when the form is
     * both locked and read-only.
     */
    public GLButton nextButton;
    private GLButton reportButton;
    /**
     * Decoded once in the constructor and placed at the head of the args extra that openEditor and
     * openBarcodeForm pass to child screens. logState reports a message decoded from the same
     * three arguments.
     */
    public String argsPrefix;
    /**
     * Only its parent layout is used here: it is hidden together with quantityBox's parent when
     * split mode is off or docKind is 5.
     */
    GLNumberBox numberBox;
    /**
     * Its value, formatted to two decimals, goes into the args extra. checkAndSave compares it
     * with minAmount and raises it to minAmount under the Enforce policy.
     */
    public GLNumberBox limitBox;
    /**
     * validateInput checks it with validate(true, false), and onCreate attaches the
     * TextChangeListener to it.
     */
    public GLNumberBox quantityBox;
    GLButton confirmButton;
    GLButton saveButton;
    /**
     * Hidden in onCreate unless the reflective text matches and docPrefix differs. Its label is
     * marked temporary in refreshControls, and in refreshData when loading starts.
     */
    public GLCheckBox flagCheckBox;

    public EntryFormActivity()
    {
        // Runs before onCreate, so argsPrefix exists before any click handler can read it. The
        // value depends only on the static tableKey and lookupTable.
        argsPrefix = decodeString((short) (tableKey & 0x39b), (short) lookupTable[89], (short) 1223);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // All of onCreate sits in one try, including the reflective calls and super.onCreate, so
        // any Throwable leaves through rethrowUnchecked; onCreate cannot declare checked
        // exceptions.
        try
        {
            // This name and the one decoded for the item table share their first two arguments and
            // differ only in the third. They therefore have the same length and first character,
            // but read their differences from different places in lookupTable.
            String getargs = decodeString((short) (tableKey & 0x397), (short) (lookupTable[396] + 1), (short) 1986);
            Object obj;
            try
            {
                // Method.invoke wraps whatever the target throws in InvocationTargetException;
                // rethrowing getCause passes the target's own exception on. The result is cast to
                // DataTable below, so the call must return one.
                obj = ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", new Class[] {
                    String.class, boolean.class, String.class, List.class
                }).invoke(null, new Object[] {
                    getargs, Boolean.valueOf(false), null, null
                });
            }
            catch(Throwable throwable)
            {
                throw throwable.getCause();
            }
            DataTable docTable;
            DataTable datatable = docTable = (DataTable)obj;
            // dataTables is created lazily, so the first add also creates the list. The document
            // table is appended first and the item table second.
            if(dataTables == null)
                dataTables = (new ArrayList<>());
            dataTables.add(datatable);
            this.docTable = (docTable);

            getargs = decodeString((short) (tableKey & 0x397), (short) (lookupTable[396] + 1), (short) 1995);
            Object obj2;
            try
            {
                // Same factory, signature and flags as the first call. Only the decoded name
                // differs, and the result becomes itemTable.
                obj2 = ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", new Class[] {
                    String.class, boolean.class, String.class, List.class
                }).invoke(null, new Object[] {
                    getargs, Boolean.valueOf(false), null, null
                });
            }
            catch(Throwable throwable1)
            {
                throw throwable1.getCause();
            }
            DataTable itemTable;
            DataTable datatable1 = itemTable = (DataTable)obj2;
            if(dataTables == null)
                dataTables = (new ArrayList<>());
            dataTables.add(datatable1);
            this.itemTable = itemTable;
            // setTables, the table fields and loadArgs are all set before super.onCreate runs.
            setTables(this.docTable, itemTable);
            Intent intent = getIntent();
            short paramsKey = (short) (tableKey & 0x39a);
            // When the extra is absent, getStringExtra yields null, and null is what loadArgs
            // receives.
            String params = intent.getStringExtra(decodeString(paramsKey, (short) (paramsKey | 0x355), (short) 2578));
            loadArgs(params);

            super.onCreate(bundle);
            // From here the static sessions point at this activity. openEditor and openBarcodeForm
            // assign them again before starting children, so they hold whichever form assigned
            // them last.
            GLDokQryEdit.session = this;
            BarcodeDocumentActivity.session = this;
            // Feature 1 is Window.FEATURE_NO_TITLE. Android requires window features to be
            // requested before setContentView, so this call must stay above it.
            requestWindowFeature(1);
            setContentView(R.layout.entry_form);

            // Views are looked up after setContentView. Each cast assumes the id refers to that
            // control type and throws ClassCastException otherwise.
            notesBox = (GLExtendedTextBox)findViewById(R.id.entryNotesBox);
            numberBox = (GLNumberBox)findViewById(R.id.entryNumberBox);
            quantityBox = (GLNumberBox)findViewById(R.id.entryQuantityBox);
            limitBox = (GLNumberBox)findViewById(R.id.entryLimitBox);
            confirmButton = (GLButton)findViewById(R.id.entryConfirmButton);
            nextButton = (GLButton)findViewById(R.id.reportSendButton);
            saveButton = (GLButton)findViewById(R.id.entrySaveButton);
            cancelButton = (GLButton)findViewById(R.id.reportCloseButton);
            deleteButton = (GLButton)findViewById(R.id.entryDeleteButton);
            reportButton = (GLButton)findViewById(R.id.entryReportButton);
            flagCheckBox = (GLCheckBox)findViewById(R.id.entryFlagCheck);

            // Missing extras yield null for mode and back, and both are passed unchanged to
            // initForm.
            BaseFormActivity.RecordMode mode = (BaseFormActivity.RecordMode)getIntent().getSerializableExtra(decodeString(127, 989, (short)1282));
            short backKey = (short) (tableKey & 0x383);
            BaseFormActivity.Back back = (BaseFormActivity.Back)getIntent().getSerializableExtra(decodeString(backKey, (short) (backKey | 0x35c), (short)1770));
            String rec = null;
            short recKey = (short) (tableKey & 0x39b);
            // The record key is read only when the extra exists, so rec stays null otherwise. The
            // same decoded key is used for both the check and the read.
            if(getIntent().hasExtra(decodeString(recKey, (short) (recKey | 0x354), (short) lookupTable[38])))
                rec = getIntent().getStringExtra(decodeString(recKey, (short) (recKey | 0x354), (short) lookupTable[38]));

            //region setup field validation
            if(PrintConfig.useTemporaryDbLabel)
                ((GLDateBox)findViewById(R.id.entryDateBox)).setIsDBLabelTemporary(true);

            // The date box, text box and notes box are the fields the validator checks. reset runs
            // once, after all three are registered.
            validator.register((GLDateBox)findViewById(R.id.entryDateBox));
            validator.register((GLTextBox)findViewById(R.id.entryTextBox));
            validator.register(notesBox);

            validator.reset();
            //endregion

            initForm(mode, back, rec);
            // initForm ran before any of these handlers or the change listener below were
            // attached. Each handler is constructed with this activity.
            confirmButton.setGLClick(new ChoiceButtonClickHandler(this));
            nextButton.setGLClick(new ButtonToggleListener(this));
            saveButton.setGLClick(new BackClickHandlerB(this));
            cancelButton.setGLClick(new ButtonClickAdapter(this));
            deleteButton.setGLClick(new ExitClickListener2(this));
            reportButton.setGLClick(new ClickCallbackAdapter(this));
            notesBox.setResultHelpForm(new TextBoxCallbackNoop(this));
            notesBox.editText.setOnLongClickListener(new ItemLongClickListener(this));
            // The base control's listener list is lazily created, so it is made here if it is
            // still null before TextChangeListener is appended.
            GLTextControlBase base = quantityBox;
            TextChangeListener changeListener = new TextChangeListener(this);
            if(base.changeListeners == null)
                base.changeListeners = new ArrayList<>();
            base.changeListeners.add(changeListener);
            documentCallback = new ActivityCallbackAdapter(this);
            promoCallback = new PromoResultHandler(this);
            String temp = decodeString((short) lookupTable[3], 942, (short)1152);
            String tempa = decodeString(142, 974, (short)2807);
            Object pasi2;
            try
            {
                // A second reflective entry point takes two decoded strings. The toString of its
                // result decides below whether the checkbox is shown.
                pasi2 = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] {
                    String.class, String.class
                }).invoke(null, new Object[] {
                    temp, tempa
                });
            }
            catch(Throwable throwable3)
            {
                throw throwable3.getCause();
            }
            String temps = pasi2.toString();
            // The checkbox stays visible only when the text equals one decoded value and docPrefix
            // differs from another. Failing either test hides it with GONE, so it also takes no
            // layout space.
            if(!temps.equals(decodeString(130, (short) (tableKey << 2), (short) 1964)) || docPrefix.equals(decodeString(131, 989, (short)626)))
                flagCheckBox.setVisibility(View.GONE);
            // Assigned last, after every control, handler and callback exists.
            orientationListener = new OrientationChangeListener(this);
        }
        catch(Throwable throwable4)
        {
            // rethrowUnchecked never returns normally; the throw keyword is there only to satisfy
            // the compiler.
            throw rethrowUnchecked(throwable4);
        }
    }

    @Override
    public final void refreshControls()
        throws Throwable
    {
        // Controls are set for the locked or read-only view first, then both tables are requeried,
        // so a failing requery leaves the controls already changed.
        confirmButton.setCaption(decodeString(135, (short) lookupTable[22], (short)2382));
        short captionKey = (short) lookupTable[395];
        nextButton.setCaption(decodeString(134, captionKey, (short) (captionKey | 0x8c4)));
        Object obj;
        confirmButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // 8 and 0 are View.GONE and View.VISIBLE, boxed into obj and then applied. With
        // showExtraButton off, the report button takes no space.
        if(!PrintConfig.showExtraButton)
            obj = Integer.valueOf(8);
        else
            obj = Integer.valueOf(0);
        reportButton.setVisibility(((Integer) (obj)).intValue());
        // INVISIBLE keeps the button's layout space, while GONE elsewhere collapses it.
        if(isReadOnly || isLocked)
            confirmButton.setVisibility(View.INVISIBLE);
        // Locked and editable: nextButton gets a second caption. Locked and read-only: it is
        // hidden instead. Unlocked forms keep the caption set above.
        if(isLocked)
        {
            if(!isReadOnly)
                nextButton.setCaption(decodeString((short) (tableKey & 0x397), (short) lookupTable[395], (short)206));
            else
                nextButton.setVisibility(View.INVISIBLE);
        }
        updateVisibility();
        boolean flag = PrintConfig.compactView;
        // With split mode off, or docKind 5, both number rows are hidden through their parents,
        // and each parent must be a LinearLayout or the cast throws. Nothing here shows them again
        // when the condition is false.
        if(!PrintConfig.splitMode || docKind == 0x5)
        {
            ((LinearLayout)numberBox.getParent()).setVisibility(View.GONE);
            ((LinearLayout)quantityBox.getParent()).setVisibility(View.GONE);
        } else
        {
            boolean flag1 = PrintConfig.compactView;
        }
        // Both tables are requeried with a decoded head, then docNumber, then a one-character
        // decoded tail that follows docNumber throughout this class. Only docTable is then put
        // into edit state.
        docTable.requery((new StringBuilder(decodeString(123, 957, (short)1388))).append(docNumber).append(decodeString(142, 1018, (short)2845)).toString());
        docTable.edit();
        itemTable.requery((new StringBuilder(decodeString(122, 957, (short)2208))).append(docNumber).append(decodeString(142, 1018, (short)2845)).toString());
        validator.refresh();
        // After the requery, the quantity and flag labels are marked temporary. refreshData clears
        // quantityBox's flag instead.
        quantityBox.setIsDBLabelTemporary(true);
        flagCheckBox.setIsDBLabelTemporary(true);
        notesBox.requestFocus();
    }

    @Override
    public final void refreshData() throws Throwable
    {
        // Editable counterpart of refreshControls: different captions, the report button always
        // GONE, and the delete button shown only for Edit with allowDelete.
        confirmButton.setCaption(decodeString(135, (short) lookupTable[30], (short)2002));
        nextButton.setCaption(decodeString(138, (short) lookupTable[89], (short)579));
        confirmButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if(recordMode.equals(BaseFormActivity.RecordMode.Edit) && PrintConfig.allowDelete)
            deleteButton.setVisibility(View.VISIBLE);
        reportButton.setVisibility(View.GONE);
        updateVisibility();
        boolean flag = PrintConfig.compactView;
        if(!PrintConfig.splitMode || docKind == 0x5)
        {
            ((LinearLayout)numberBox.getParent()).setVisibility(View.GONE);
            ((LinearLayout)quantityBox.getParent()).setVisibility(View.GONE);
        } else
        {
            boolean flag1 = PrintConfig.compactView;
        }
        // Same requery sequence as refreshControls, so the statement format must match in both
        // methods.
        docTable.requery((new StringBuilder(decodeString(123, 957, (short)1388))).append(docNumber).append(decodeString(142, 1018, (short)2845)).toString());
        docTable.edit();
        itemTable.requery((new StringBuilder(decodeString(122, 957, (short)2208))).append(docNumber).append(decodeString(142, 1018, (short)2845)).toString());
        validator.refresh();
        Object obj;
        String temp = decodeString((short) lookupTable[3], 942, (short)1152);
        String tempa = decodeString(142, 974, (short)2807);
        try
        {
            Object args[] = {
                    temp, tempa
            };
            // Same two-argument reflective call as in onCreate. Its text, together with docPrefix
            // and a static table, decides whether the notes label stops being temporary.
            obj = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] {
                    String.class, String.class
            }).invoke(null, args);
        }
        catch(Throwable throwable)
        {
            throw throwable.getCause();
        }
        temp = obj.toString();
        // All three tests must hold: docPrefix matches ignoring case, the DataTable in a static
        // field of the reflectively loaded class has exactly one row, and the text equals either
        // of two decoded values. For example, a matching prefix with two rows in that table leaves
        // notesBox's flag as it was.
        if(docPrefix.equalsIgnoreCase(decodeString(131, 989, (short)626))
                && ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)).rows.size() == 1
                && (temp.equals(decodeString(135, 960, (short)463)) || temp.equals(decodeString(135, 941, (short)1925))))
            notesBox.setIsDBLabelTemporary(false);
        // quantityBox's flag is cleared on every refreshData, whatever the outcome for notesBox.
        quantityBox.setIsDBLabelTemporary(false);
        prepareFields();
        // prepareFields runs before the validity check, so focus moves to notesBox only if fields
        // are still invalid after preparation.
        if(!isFieldsValid())
            notesBox.requestFocus();
        DataTable table = docTable;
        String fieldName = decodeString(134, 959, (short)2269);
        // Loading starts only when the current docTable row has a non-null value in the decoded
        // field and lineTable has at least one row. The ProgressDialog is created and not stored,
        // and its loader gets this activity twice.
        if(DataTable.getRowValue(table.navigator.browse(), fieldName) != null && lineTable.rows.size() != 0)
        {
            flagCheckBox.setIsDBLabelTemporary(true);
            new ProgressDialog(this, new DokcenpolshLoader2(this, this));
        }
    }

    /**
     * Checks the registered fields, then quantityBox. With flag true, it also compares a count
     * from the reflective two-string call with docTable's row count. checkAndSave passes true;
     * openEditor and openBarcodeForm pass false and skip the count.
     */
    private boolean validateInput(boolean flag)
    {
        try {
            if (!validator.isValid()) {
                return false;
            }
            // Each failed step returns false at once, so later checks, including the reflective
            // count, do not run.
            if (!quantityBox.validate(true, false)) {
                return false;
            }
            if (flag) {
                String countQuery = (new StringBuilder(decodeString(98, 942, (short)1833))).append(docNumber).append(decodeString(142, 1018, (short)2845)).toString();
                String resultType = decodeString(142, 984, (short)(tableKey | 0xa12));
                Object parseExpression;
                try {
                    parseExpression = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { countQuery, resultType });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // The reflective result must be an Integer, or the cast fails. Example: docTable
                // holds 3 rows and the call returns 2, so the mismatch is reported with both
                // numbers and docNumber, a dialog is shown and false is returned.
                int docDetailCount = ((Integer) parseExpression).intValue();
                if (docDetailCount != docTable.rows.size()) {
                    confirmButton.requestFocus();
                    String errorTitle = decodeString(127, 935, (short)615);
                    short messageKey = (short) (tableKey & 0x396);
                    StringBuilder builder = new StringBuilder(decodeString(messageKey, (short) (messageKey | 0x359), (short)2801)).append(docTable.rows.size());
                    short separatorKey = (short) (tableKey & 0x380);
                    String errorMessage = builder.append(decodeString(separatorKey, (short) (separatorKey | 0x35d), (short)(tableKey - 3))).append(docDetailCount).append(decodeString(135, (short) lookupTable[2269], (short)666)).append(docNumber).toString();
                    // reportError gets a null exception and the built text. The user separately
                    // sees a MessageDialog with no listeners.
                    SettingsLoader.reportError((Exception) null, errorTitle, errorMessage);
                    short dialogKey = (short) lookupTable[5];
                    new MessageDialog(this, decodeString(127, dialogKey, (short)(dialogKey | 0x945)), decodeString(94, (short) lookupTable[38], (short)1094), decodeString((short) (tableKey & 0x39f), 978, (short)2230), null, null);
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public final void openEditor(BarcodeDocumentActivity editFormActivity)
    {
        GLDokQryEdit.session = this;
        BarcodeDocumentActivity.session = this;
        // confirmButton is disabled while the method runs and re-enabled at the end, whether or
        // not validation passed.
        confirmButton.setIsEnabled(false);
        if (validateInput(false))
        {
            // cancel, then setState(Edit), drops pending docTable edits and leaves the table in
            // edit state when the child screen starts.
            docTable.cancel();
            docTable.setState(DataTable.DatasetState.Edit);
            // The callback is registered statically before startActivity.
            GridFormActivity.setPendingCallback(new ChangeListener(this));
            Intent intent = new Intent(this, GridFormActivity.class);

            short linesKey = (short) (tableKey & 0x396);
            // The numbered-lines extra is an int, 1 or 0, not a boolean.
            if(PrintConfig.useNumberedLines) intent.putExtra(decodeString(linesKey, (short) (linesKey | 0x350), (short) 1843), 1);
            else intent.putExtra(decodeString(linesKey, (short) (linesKey | 0x350), (short) 1843), 0);
            boolean flag = PrintConfig.compactView;
            short argsKey = (short) (tableKey & 0x39a);
            // The args extra is argsPrefix, a decoded separator, limitBox formatted to 2 decimals,
            // a second decoded separator, then PrintConfig.deviceId. openBarcodeForm builds the
            // same string in both of its branches, so any change to the format must be made in all
            // three places.
            intent.putExtra(decodeString(argsKey, (short) (argsKey | 0x356), (short) 643), argsPrefix + decodeString((short) (tableKey & 0x39b), (short) (lookupTable[1929] - 1), (short) lookupTable[575]) + SettingsLoader.formatNumber(limitBox.getDoubleValue(), 2) + decodeString(142, (short) (lookupTable[1929] - 1), (short) 2854) + PrintConfig.deviceId);
            intent.putExtra(decodeString(130, 972, (short)2074), true);

            // FormActivity3.instance must be set before startActivity. A null argument falls back
            // to this activity.
            if(editFormActivity != null)
            {
                FormActivity3.instance = editFormActivity;
                startActivity(intent);
            } else
            {
                FormActivity3.instance = this;
                startActivity(intent);
            }
        }
        confirmButton.setIsEnabled(true);
    }

    static void openBarcodeForm(EntryFormActivity activity)
    {
        GLDokQryEdit.session = activity;
        BarcodeDocumentActivity.session = activity;
        // saveButton is disabled for the duration. In Browse state the form is validated and
        // docTable reset as openEditor does; any other back state opens the barcode screen
        // directly, without validation or table changes.
        activity.saveButton.setIsEnabled(false);
        if (activity.backState.equals(BaseFormActivity.Back.Browse))
        {
            if (activity.validateInput(false))
            {
                activity.docTable.cancel();
                activity.docTable.setState(DataTable.DatasetState.Edit);
                Intent intent = new Intent(activity, BarcodeDocumentActivity.class);
                short argsKey = (short) (tableKey & 0x39a);
                intent.putExtra(decodeString(argsKey, (short) (argsKey | 0x356), (short) 643), activity.argsPrefix + decodeString((short) (tableKey & 0x39b), (short) (lookupTable[1929] - 1), (short) lookupTable[575]) + SettingsLoader.formatNumber(activity.limitBox.getDoubleValue(), 2) + decodeString(142, (short) (lookupTable[1929] - 1), (short) 2854) + PrintConfig.deviceId);
                FormActivity3.instance = activity;
                activity.startActivity(intent);
                // Runs after the barcode screen is started, and only when preloading is on and at
                // least one of pricesLoaded, discountsLoaded, stockLoaded or limitsLoaded is
                // false. With all four true, nothing more happens.
                if (PrintConfig.preloadData && (!activity.pricesLoaded || !activity.discountsLoaded || !activity.stockLoaded || !activity.limitsLoaded))
                {
                    new ProgressDialog(activity, new ExtendedDokcenpolshLoader(activity, activity));
                }
            }
        } else
        {
            Intent intent = new Intent(activity, BarcodeDocumentActivity.class);
            short argsKey = (short) (tableKey & 0x39a);
            intent.putExtra(decodeString(argsKey, (short) (argsKey | 0x356), (short) 643), activity.argsPrefix + decodeString((short) (tableKey & 0x39b), (short) (lookupTable[1929] - 1), (short) lookupTable[575]) + SettingsLoader.formatNumber(activity.limitBox.getDoubleValue(), 2) + decodeString(142, (short) (lookupTable[1929] - 1), (short) 2854) + PrintConfig.deviceId);
            FormActivity3.instance = activity;
            activity.startActivity(intent);
        }
        activity.saveButton.setIsEnabled(true);
    }

    public final void openDetails(FormActivity3 formActivity)
    {
        // Three outcomes. With item rows and a current row, GLDokQryEdit opens. With rows but no
        // current row, nothing happens. With no rows in Browse state, the method falls back to
        // openEditor(null).
        if (itemTable.rows.size() != 0)
        {
            if (itemTable.navigator.browse() != null)
            {
                if (backState.equals(BaseFormActivity.Back.Browse))
                {
                    DocPromotions.PromoItem promoItem;
                    // The promotion is looked up by the current row's decoded key field. Null
                    // promotions or a null key both leave promoItem null, so the row simply goes
                    // into edit state.
                    if (promotions == null)
                    {
                        promoItem = null;
                    } else
                    {
                        DocPromotions promotions = this.promotions;
                        Object promoKeyObj = itemTable.navigator.browse().get(decodeString((short) (tableKey & 0x39a), 945, (short)2677));
                        if (promoKeyObj == null)
                        {
                            promoItem = null;
                        } else
                        {
                            promoItem = promotions.promos.get(promoKeyObj);
                        }
                    }
                    // A PromoPaket promotion is applied through applyToRow(null) and itemTable's
                    // state is left as it was. Every other case puts itemTable into Edit.
                    if (promoItem != null && promoItem.kind.equals(PrintConfig.PriceRuleType.PromoPaket))
                    {
                        promoItem.applyToRow(null);
                    } else
                    {
                        itemTable.setState(DataTable.DatasetState.Edit);
                    }
                }

                // The intent uses formActivity as its context and as FormActivity3.instance, but
                // startActivity is called on this activity.
                Intent intent = new Intent(formActivity, GLDokQryEdit.class);

                FormActivity3.instance = formActivity;
                startActivity(intent);
                return;
            }
        } else
        if(backState.equals(BaseFormActivity.Back.Browse))
        {
            // Passing null makes openEditor record this activity as FormActivity3.instance.
            openEditor((BarcodeDocumentActivity) null);
        }
    }

    static void checkAndSave(EntryFormActivity activity)
    {
        try {
            // The save path runs validation with the count check, a non-empty item list, an item
            // count match, the item check, promotions, and then the minimum amount rule. logState
            // runs only when every step passes.
            if (activity.validateInput(true)) {
                boolean itemsValid;
                if (activity.itemTable.rows.size() == 0) {
                    activity.confirmButton.requestFocus();
                    short titleKey = (short) lookupTable[12];
                    new MessageDialog(activity, decodeString(123, titleKey, (short) (titleKey | 0x6f9)),
                            decodeString((short) lookupTable[78], (short) lookupTable[38], (short) 2062),
                            decodeString((short) (tableKey & 0x39f), 978, (short) 2230), null, null);
                    itemsValid = false;
                } else {
                    // Same reflective two-string count call as validateInput, but with a different
                    // decoded head, and compared with itemTable's rows. Example: 5 item rows and a
                    // returned 4 report an error and stop the save.
                    String countQuery = new StringBuilder(decodeString((short) (tableKey & 0x173), 942, (short) 2771)).append(activity.docNumber)
                            .append(decodeString(142, 1018, (short) 2845)).toString();
                    String resultType = decodeString(142, 984, (short) (tableKey | 0xa12));
                    Object result;
                    try {
                        result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { countQuery, resultType });
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    int itemCount = ((Integer) result).intValue();
                    if (itemCount != activity.itemTable.rows.size()) {
                        activity.confirmButton.requestFocus();
                        String errorTitle = decodeString(127, 935, (short) 615);
                        short messageKey = (short) (tableKey & 0x397);
                        StringBuilder builder = new StringBuilder(decodeString(messageKey, (short) (messageKey | 0x358), (short) 2596)).append(activity.itemTable.rows.size());
                        short separatorKey = (short) (tableKey & 0x383);
                        SettingsLoader.reportError((Exception) null, errorTitle,
                                builder.append(decodeString(separatorKey, (short) (separatorKey | 0x35c), (short) 2791)).append(itemCount)
                                .append(decodeString(135, (short) lookupTable[2269], (short) 666)).append(activity.docNumber).toString());
                        short dialogKey = (short) lookupTable[5];
                        new MessageDialog(activity, decodeString(127, dialogKey, (short) (dialogKey | 0x945)),
                                decodeString(94, (short) lookupTable[38], (short) 1094), decodeString((short) (tableKey & 0x39f), 978, (short) 2230), null,
                                null);
                        itemsValid = false;
                    } else {
                        itemsValid = true;
                    }
                }
                // Short-circuiting matters here. checkItem is called only when the items are
                // valid, and recalculatePromos only when promotions exist. If recalculatePromos
                // returns false, the save stops with no dialog from this method.
                if (itemsValid && BarcodeLookup.checkItem(activity, activity.notesBox.helpResults[0]) && (activity.promotions == null || activity.promotions != null && activity.promotions.recalculatePromos())) {
                    // Example with minAmount 50. A limit of 40 under Enforce is raised to 50 and
                    // the save stops. Under Warn, a dialog hands further action to
                    // DismissDialogListener. A limit of 50 or more reaches logState. Any other
                    // non-None policy with a low limit does nothing.
                    if (!activity.minAmountMode.equals(BaseFormActivity.MinimumPolicy.None) && activity.limitBox.getDoubleValue() < activity.minAmount) {
                        if (activity.minAmountMode.equals(BaseFormActivity.MinimumPolicy.Enforce)) {
                            GLNumberBox box = activity.limitBox;
                            box.setValue(activity.minAmount);
                            box.validate(false, false);
                            short titleKey = (short) lookupTable[12];
                            short messageKey = (short) lookupTable[178];
                            new MessageDialog(activity, decodeString(127, titleKey, (short) (titleKey | 0x8c1)),
                                    new StringBuilder(decodeString((short) -lookupTable[2], messageKey, (short) (messageKey | 0x585)))
                                    .append(activity.minAmount).append(decodeString(142, (short) (lookupTable[1929] - 1), (short) 2854))
                                    .append(PrintConfig.deviceId).toString(), decodeString((short) (tableKey & 0x39f), 978, (short) 2230), null,
                                    null);
                            return;
                        }
                        if (activity.minAmountMode.equals(BaseFormActivity.MinimumPolicy.Warn)) {
                            short messageKey = (short) lookupTable[178];
                            new MessageDialog(activity, decodeString(134, (short) lookupTable[8], (short) 1525),
                                    new StringBuilder(decodeString((short) -lookupTable[2], messageKey, (short) (messageKey | 0x585)))
                                    .append(activity.minAmount).append(decodeString(142, (short) (lookupTable[1929] - 1), (short) 2854))
                                    .append(PrintConfig.deviceId)
                                    .append(decodeString((short) (tableKey >>> 1), (short) (lookupTable[1929] - 1), (short) 690)).toString(),
                                    decodeString(138, 968, (short) -lookupTable[634]), new DismissDialogListener(activity), null);
                            return;
                        }
                    } else {
                        activity.logState();
                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static void confirmCopy(EntryFormActivity activity)
    {
        // Uses the window's context rather than the activity itself. The positive action is
        // PhoneSubmitClickListener, with no second listener.
        new MessageDialog(activity.getWindow().getContext(), decodeString(134, (short) lookupTable[8], (short) 1525),
                decodeString((short) (tableKey & 0x17f), (short) lookupTable[105], (short) 2572), decodeString(138, 968, (short) -lookupTable[634]), new PhoneSubmitClickListener(activity),
                null);
    }

    static void confirmCancelOrUnlock(EntryFormActivity activity)
    {
        // Unlocked forms confirm through ReflectiveCheckClickListener. Locked but editable forms
        // confirm through CancelAnnulListener. Locked and read-only forms show nothing.
        if (!activity.isLocked) {
            short messageKey = (short) lookupTable[105];
            new MessageDialog(activity, decodeString(134, (short) lookupTable[8], (short) 1525), decodeString(110, messageKey, (short) (messageKey | 0x1e6)),
                    decodeString(138, 968, (short) -lookupTable[634]), new ReflectiveCheckClickListener(activity, activity), null);
            return;
        }
        if (!activity.isReadOnly) {
            new MessageDialog(activity, decodeString(134, (short) lookupTable[8], (short) 1525), decodeString((short) (tableKey & 0x17f), (short) lookupTable[105], (short) 2188),
                    decodeString(138, 968, (short) -lookupTable[634]), new CancelAnnulListener(activity), null);
        }
    }

    static void printDocument(EntryFormActivity activity)
    {
        // The task gets SaveDocumentAction, no follow-up listeners, true and byte 0. printAndClose
        // uses the five-argument form with a reprint prompt and a dismiss listener.
        new DokumentTask(activity, new SaveDocumentAction(activity), null, null, true, (byte) 0);
    }

    /**
     * Optionally logs the document state, then reopens docTable for editing. It then runs a
     * Boolean check and an amount query twice: first to decide whether to report and prepare
     * fields, and again to choose between the confirm dialog and the error dialog.
     */
    final void logState() {
        try {
            if (PrintConfig.logEnabled) {
                // Timestamp parts: get(1) is YEAR, get(2) is the zero-based MONTH (hence +1),
                // get(5) is DAY_OF_MONTH, get(11) is HOUR_OF_DAY, get(12) is MINUTE and get(13) is
                // SECOND. All but the year are left-padded to two digits, so month index 2 becomes
                // 03.
                Calendar calendar = Calendar.getInstance();
                String logTitle = decodeString(134, 989, (short) 1257);
                StringBuilder builder = new StringBuilder(decodeString(135, (short) (lookupTable[2269] - 1), (short) 1532)).append(docNumber)
                        .append(decodeString((short) (tableKey & 0x397), (short) (lookupTable[1929] - 1), (short) 2854)).append(docPrefix)
                        .append(decodeString(134, (short) (lookupTable[1929] - 1), (short) 332));
                DataTable table = docTable;
                short fieldKey = (short) (tableKey & 0x39b);
                SettingsLoader.reportError((Exception) null, logTitle,
                        builder.append(table.getStringValue(decodeString(fieldKey, (short) (fieldKey | 0x334), (short) 742)))
                        .append(decodeString(131, (short) (lookupTable[1929] - 1), (short) 637)).append(docTable.getStringValue(decodeString(134, 959, (short) 2269)))
                        .append(decodeString(131, (short) (lookupTable[1929] - 1), (short) 2219))
                        .append(docTable.getStringValue(decodeString(134, 957, (short) 1757)))
                        .append(decodeString((short) (tableKey & 0x380), (short) (lookupTable[1929] - 1), (short) 593)).append(calendar.get(1))
                        .append(SettingsLoader.padLeft(String.valueOf(calendar.get(2) + 1), 2, '0'))
                        .append(SettingsLoader.padLeft(String.valueOf(calendar.get(5)), 2, '0'))
                        .append(decodeString(142, (short) (lookupTable[2269] - 1), (short) 2845))
                        .append(SettingsLoader.padLeft(String.valueOf(calendar.get(11)), 2, '0'))
                        .append(SettingsLoader.padLeft(String.valueOf(calendar.get(12)), 2, '0'))
                        .append(SettingsLoader.padLeft(String.valueOf(calendar.get(13)), 2, '0')).toString());
            }
            // cancel, then edit, discards pending docTable changes and reopens the table, so the
            // checks below start from a fresh edit state.
            docTable.cancel();
            docTable.edit();
            String checkQuery = new StringBuilder(decodeString((short) lookupTable[0], 942, (short) 2539)).append(docPrefix)
                    .append(decodeString((short) (tableKey & 0x383), 1018, (short) 1977)).append(docNumber)
                    .append(decodeString((short) (tableKey & 0x39f), 1018, (short) 1249)).toString();
            String checkType = decodeString(142, 991, (short) (tableKey | 0xa12));
            Object checkResult;
            try {
                checkResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { checkQuery, checkType });
            } catch (Throwable e) {
                throw e.getCause();
            }
            // The log entry and field preparation are skipped when the check passes and the amount is zero
            skipLog: {
                // Example: a true check with an amount of 0.0 jumps past the block. A true check
                // with 5.0, or a false check, reports and calls prepareFields. Double.equals is
                // used, so -0.0 does not count as zero, and the result must be a Double.
                if ((Boolean) checkResult) {
                    String amountQuery = new StringBuilder(decodeString((short) lookupTable[59], 942, (short) 1354))
                            .append(String.valueOf(PrintConfig.fiscalYear)).append(decodeString((short) (lookupTable[2619] + 1), 1016, (short) 1749))
                            .append(String.valueOf(PrintConfig.fiscalYear)).append(decodeString(112, 1016, (short) 2845)).append(docNumber)
                            .append(decodeString(142, 1018, (short) 2845)).toString();
                    String amountType = decodeString(142, 979, (short) (tableKey | 0xa12));
                    Object amount;
                    try {
                        amount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { amountQuery, amountType });
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (((Double) amount).equals(0.0)) {
                        break skipLog;
                    }
                }
                short titleKey = (short) (tableKey & 0x17b);
                short keyOffset = (short) lookupTable[12];
                // The message uses the same three arguments as argsPrefix in the constructor, so
                // it is the same interned string.
                SettingsLoader.reportError((Exception) null, decodeString(titleKey, keyOffset, (short) (keyOffset | 0x2d3)),
                        decodeString((short) (tableKey & 0x39b), (short) lookupTable[89], (short) 1223));
                prepareFields();
            }
            // The check and the amount query are run again rather than reused, so this second
            // result reflects any change prepareFields made.
            String recheckQuery = new StringBuilder(decodeString((short) lookupTable[0], 942, (short) 2539)).append(docPrefix)
                    .append(decodeString((short) (tableKey & 0x383), 1018, (short) 1977)).append(docNumber)
                    .append(decodeString((short) (tableKey & 0x39f), 1018, (short) 1249)).toString();
            String recheckType = decodeString(142, 991, (short) (tableKey | 0xa12));
            Object recheckResult;
            try {
                recheckResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { recheckQuery, recheckType });
            } catch (Throwable e) {
                throw e.getCause();
            }
            if ((Boolean) recheckResult) {
                String amountQuery = new StringBuilder(decodeString((short) lookupTable[59], 942, (short) 1354)).append(String.valueOf(PrintConfig.fiscalYear))
                        .append(decodeString((short) (lookupTable[2619] + 1), 1016, (short) 1749)).append(String.valueOf(PrintConfig.fiscalYear))
                        .append(decodeString(112, 1016, (short) 2845)).append(docNumber).append(decodeString(142, 1018, (short) 2845)).toString();
                String amountType = decodeString(142, 979, (short) (tableKey | 0xa12));
                Object amount;
                try {
                    amount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { amountQuery, amountType });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // A passing check with a zero amount asks for confirmation through
                // PrintConfirmListener2 and returns. Every other outcome, including a failed
                // check, ends in the error dialog below.
                if (((Double) amount).equals(0.0)) {
                    short messageKey = (short) lookupTable[105];
                    new MessageDialog(this, decodeString(134, (short) lookupTable[8], (short) 1525),
                            decodeString(111, messageKey, (short) (messageKey | 0x3b0)), decodeString(138, 968, (short) -lookupTable[634]),
                            new PrintConfirmListener2(this), null);
                    return;
                }
            }
            short errorKey = (short) lookupTable[12];
            new MessageDialog(this, decodeString((short) (tableKey & 0x17b), errorKey, (short) (errorKey | 0x2d3)),
                    decodeString((short) (tableKey & 0x17f), (short) lookupTable[30], (short) 2155), decodeString((short) (tableKey & 0x39f), 978, (short) 2230),
                    null, null);
        } catch (Throwable recordException) {
            throw rethrowUnchecked(recordException);
        }
    }

    static void printAndClose(EntryFormActivity activity)
    {
        new DokumentTask(activity, new SaveDocumentAction(activity), new ReprintPrompt2(activity), new PickerDismissListener(activity), true);
    }

    /**
     * Finishes the document: renumbers its lines and runs its mode's statements. Two prefixes are
     * refused with an exception after docTable is cancelled, before any item row is touched.
     */
    static void finishDocument(EntryFormActivity activity)
    {
        try {
            activity.docTable.cancel();
            if (activity.docPrefix.equals(BaseFormActivity.decodeText((short) 3010, (short) (BaseFormActivity.textKey | 0x321), (short) BaseFormActivity.textTable[19]))
                    || activity.docPrefix.equals(BaseFormActivity.decodeText((short) (BaseFormActivity.textKey | 0x527), (short) (BaseFormActivity.textKey | 0x321), (short) BaseFormActivity.textTable[19]))) {
                throw new RuntimeException(BaseFormActivity.decodeText((short) 6625, (short) 1014, (short) -BaseFormActivity.textTable[1470]));
            }
            int lineNumber = 1;
            // Rows are sorted by the same decoded field that the loop then overwrites. Example:
            // three rows receive 1, 2 and 3 in the order sortRows produced.
            SettingsLoader.sortRows(activity.itemTable, activity.itemTable.rows, BaseFormActivity.decodeText((short) 6609, (short) (BaseFormActivity.textKey | 0x301), (short) BaseFormActivity.textTable[19]));
            // beginFastChange and postChanges on lineTable bracket the item loop; an exception
            // between them skips postChanges.
            activity.lineTable.beginFastChange();
            // Renumber the item rows and clear their pending changes
            for (DataRow row : activity.itemTable.rows) {
                row.saveSnapshot();
                row.put(BaseFormActivity.decodeText((short) 6609, (short) (BaseFormActivity.textKey | 0x301), (short) BaseFormActivity.textTable[19]), lineNumber);
                lineNumber++;
                // saveSnapshot runs before put; afterwards the original map is cleared and dropped
                // and changed is reset, so the new numbers are not left marked as edits.
                if (row.original != null) {
                    row.original.clear();
                    row.original = null;
                }
                row.changed = false;
            }
            activity.lineTable.postChanges();
            // After the loop, itemTable is cancelled and the mode chooses the statements. A mode
            // other than Edit, Insert or Copy runs none and returns after renumbering.
            activity.itemTable.cancel();
            String query;
            // Edit runs three single-string reflective calls. The second embeds
            // BarcodeLookup.nextNumber for a decoded name plus docPrefix from index 3 in lower
            // case. commitNumber with the same key follows. docPrefix needs at least 3 characters,
            // or substring throws.
            if (activity.recordMode.equals(BaseFormActivity.RecordMode.Edit)) {
                query = new StringBuilder(decodeString((short) lookupTable[1684], 940, (short) 443)).append(activity.docNumber)
                        .append(decodeString(93, 1018, (short) 1201)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                short counterKey = (short) (tableKey & 0x39b);
                query = new StringBuilder(decodeString(114, 940, (short) 2630))
                        .append(BarcodeLookup.nextNumber(new StringBuilder(decodeString(counterKey, (short) (counterKey | 0x334),
                        (short) 742)).append(activity.docPrefix.substring(3).toLowerCase()).toString(), 10))
                        .append(decodeString((short) lookupTable[332], 1018, (short) 1696)).append(activity.docNumber)
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString((short) lookupTable[0], 940, (short) 563)).append(activity.docNumber)
                        .append(decodeString((short) (tableKey & 0x176), 1018, (short) 1904)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                short resetKey = (short) (tableKey & 0x39b);
                BarcodeLookup.commitNumber(new StringBuilder(decodeString(resetKey, (short) (resetKey | 0x334), (short) 742))
                        .append(activity.docPrefix.substring(3).toLowerCase()).toString(), 10);
                return;
            }
            // Insert runs four statements, the first two with docNumber minus its first character.
            // A RecordListActivity parent then gets that rest prefixed by 9. Example: docNumber
            // 1234 gives 234 in the first two statements and 9234 for fillRecord.
            if (activity.recordMode.equals(BaseFormActivity.RecordMode.Insert)) {
                query = new StringBuilder(decodeString((short) (tableKey & 0x17a), 957, (short) lookupTable[979])).append(activity.docNumber.substring(1))
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString(103, 957, (short) 2421)).append(activity.docNumber.substring(1))
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString((short) lookupTable[161], 940, (short) 864)).append(activity.docNumber)
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString((short) lookupTable[52], 940, (short) 1601)).append(activity.docNumber)
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Only a RecordListActivity parent is refreshed. With any other parent, the Insert
                // branch ends without it.
                if (activity.parentForm instanceof RecordListActivity) {
                    String number = "9" + activity.docNumber.substring(1);
                    ((RecordListActivity) activity.parentForm).fillRecord(number);
                    return;
                }
            } else if (activity.recordMode.equals(BaseFormActivity.RecordMode.Copy)) {
                // Copy runs four statements, the first two with the shortened number, plus a fifth
                // only when extraTableEnabled. The parent then gets 0 plus the rest, so 1234
                // becomes 0234. docNumber must be non-empty for substring(1).
                query = new StringBuilder(decodeString((short) (tableKey & 0x177), 957, (short) 2671)).append(activity.docNumber.substring(1))
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString((short) (tableKey & 0x176), 957, (short) 1006)).append(activity.docNumber.substring(1))
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                short tableNameKey = (short) lookupTable[178];
                query = new StringBuilder(decodeString(tableNameKey, (short) (tableNameKey | 0x3ac), (short) (tableKey & 0x3d7)))
                        .append(activity.docNumber).append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                query = new StringBuilder(decodeString((short) -lookupTable[276], 940, (short) 2924)).append(activity.docNumber)
                        .append(decodeString(142, 1018, (short) 2845)).toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                } catch (Throwable e) {
                    throw e.getCause();
                }
                if (PrintConfig.extraTableEnabled) {
                    query = new StringBuilder(decodeString((short) lookupTable[59], 940, (short) 2341)).append(activity.docNumber)
                            .append(decodeString(142, 1018, (short) 2845)).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { query });
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                }
                if (activity.parentForm instanceof RecordListActivity) {
                    String number = "0" + activity.docNumber.substring(1);
                    ((RecordListActivity) activity.parentForm).fillRecord(number);
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static void syncAndClose(EntryFormActivity activity)
    {
        // Modes other than Auto and Choice close at once through closeForm. Those two show
        // SyncDialog2 with the mode and two callbacks.
        if (!PrintConfig.exitPromptMode.equals(PrintConfig.AutoMode.Auto) && !PrintConfig.exitPromptMode.equals(PrintConfig.AutoMode.Choice)) {
            activity.closeForm();
            return;
        }
        new SyncDialog2(activity, PrintConfig.exitPromptMode, new CallbackAdapter(activity), new RefreshListener4(activity));
    }

    /** Shows the activity's document again, in the mode and state it has. */
    static void reload(EntryFormActivity activity)
    {
        // docNumber takes the rec slot that onCreate fills from the intent extra.
        activity.initForm(activity.recordMode, activity.backState, activity.docNumber);
    }

    final void closeForm()
    {
        // Edit mode asks first, with ConfirmDialogListener4 and CloseActivityListener as the two
        // answers. Other modes reset savedFocus and focusNext and finish at once.
        if(recordMode.equals(BaseFormActivity.RecordMode.Edit))
        {
            new MessageDialog(this, decodeString(134, (short) lookupTable[8], (short)1525), decodeString(107, (short) lookupTable[105], (short) lookupTable[895]), decodeString(138, 968, (short) -lookupTable[634]), new ConfirmDialogListener4(this), new CloseActivityListener(this));
        } else
        {
            savedFocus = null;
            focusNext = false;
            finish();
        }
    }

    // Builds a string from a start character and the running differences stored in lookupTable
    static String decodeString(int param, int param2, short param3) {
        // The length is 143 - param, the first character code is 1057 - param2, and the table
        // start is 2936 - param3. Example with made-up values: param 140 gives 3 characters; with
        // next entries 4 and -2 the codes are c, c - 5 and c - 4.
        int count = 143-param, position = 1057-param2;
        final int offset = 2936-param3;
        final char[] chars = new char[count];
        // param must be below 143. At 142 one character is produced and the method returns on the
        // first pass. At 143 the array is empty and the first store throws. The loop reads count -
        // 1 table entries from offset and exits only through the return.
        int temp = count - 1;
        for(int i = 0;; i++)
        {
            // The char cast keeps the low 16 bits, so a position driven negative wraps into the
            // upper char range.
            chars[i] = (char)position;
            if(i == temp)
                return (new String(chars)).intern();
            position -= lookupTable[offset + i] + 1;
        }
    }

    /**
     * T is inferred at each call, but the cast is erased, so checked exceptions leave unchanged
     * without being declared. The method never returns; its RuntimeException return type lets
     * callers write throw rethrowUnchecked(...) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The table serves two roles. decodeString reads it as runs of character differences, and many
     * call sites read single entries as decodeString arguments, so changing any entry can alter
     * strings far from where it is read.
     */
    static final short[] lookupTable = {74, -78, -117, 84, -3, 2, 1, -3, 15, -13, -5, 2, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9,
            7, -2, -6, -2, -8, 8, 79, -84, 13, -16, 83, -69, -12, 3, -9, -7, 5, 53, 21, -19, 2, 14, -86, -1, 8, -3, 18,
            -18, -2, 1, 73, -61, -12, 3, -9, -7, 5, 70, -8, 6, -6, -6, 12, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9,
            -7, 5, 82, -30, 28, -8, -14, -56, -12, 3, -10, -6, 8, 10, 39, 8, -71, -13, 2, 1, 76, -69, -12, 3, -9, 10, 6,
            -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 53, 21, -10, 9, -18, 1, 13, -14, 18, -5,
            -10, -4, -2, 13, -10, 9, -44, 3, 23, 10, 4, -45, -7, 6, -7, 54, -44, 3, 26, 13, -32, -19, 13, 33, -45, -7,
            6, -7, 54, -12, 3, -12, 20, -12, 12, -5, 13, -8, 6, 1, -18, 83, -68, -13, -7, 6, -7, 75, -3, 0, 8, -71, -13,
            2, 1, 76, -69, -12, 3, -9, 7, -2, -6, -2, -8, 8, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 53,
            21, -12, 3, -1, -5, 2, -8, -2, 4, 13, -8, 6, 1, -18, 83, -68, -13, 13, -12, 6, -15, 15, -3, 60, -70, 11,
            -24, 79, -66, 4, 58, -1, -3, -7, 16, -71, -13, 2, 1, 76, -67, -8, 6, -15, 14, -18, -3, 12, -10, -4, -3, 2,
            1, -3, 15, -5, -2, -8, 6, -16, 14, 68, -71, -13, 2, 1, 76, -72, -6, -4, 10, -12, 3, -9, 10, 6, -16, 4, 9,
            64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -10, 4, 11, 2, -20, 14, 68, -69, -12,
            3, -9, 10, 6, -16, 4, 9, 64, -84, 13, -16, 83, -69, -12, 3, -4, -2, 1, 47, 21, -3, 2, 1, -3, 15, -16, -44,
            3, 26, 12, -45, -7, 6, -7, 54, -12, 3, -12, 20, -12, 8, -19, 2, -2, -44, 3, 22, -38, 8, 10, -42, 6, 9, -19,
            12, 1044, -1052, 2, 1047, -1045, 3, 1039, -1051, -5, -3, 7, 4, -6, -9, 15, -19, 12, 1044, -1045, -11, 3,
            -10, 6, 6, -9, -6, 17, 1008, 13, -8, 6, 1, -18, 83, -70, -20, 14, -11, -2, 0, 74, -76, 13, -8, 6, 1, -18,
            83, -11, 9, -71, -13, 2, 1, 76, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3,
            1, -11, -5, 7, -4, 6, 45, 10, 17, -66, -14, 9, 67, -69, -12, 3, -10, -6, 8, 10, 39, 21, 13, -8, 6, 1, -18,
            83, -67, -8, 6, -5, -10, -4, 4, -9, 8, 10, 64, -71, -13, 2, 1, 76, -67, -8, 6, -6, -9, -1, 10, -10, 7, 3,
            64, -88, 14, 2, -14, 12, 68, -67, -8, 6, -6, -9, -1, 10, 4, -5, 37, 21, -2, -8, 6, -16, 14, 68, -71, -13, 2,
            1, 76, -69, -12, 3, -9, 7, -2, -6, -2, -8, 8, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30,
            28, -8, -19, -37, -3, 10, -6, -13, 13, -24, -32, 11, -15, 10, 0, -2, -9, 4, 1047, -1045, 3, -14, -1, 4,
            1046, -32, -18, 6, -5, 10, -1, -12, 3, -1, -5, 2, -8, -2, 4, -12, 3, -9, -7, 5, 4, 11, 2, -20, 14, 68, -69,
            -12, 3, -9, 7, -2, -6, -2, -8, 8, 79, -84, 13, -16, 83, -74, -6, 7, -10, 49, -40, -12, 3, -1, -5, 2, -4, -5,
            4, 0, 7, 3, 51, -55, -13, 13, -12, 6, -15, 15, -3, 60, -66, -6, 7, -10, 66, -5, 6, 8, -88, 14, 2, -14, 12,
            68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -8, 6, -15, 14, -18, -3, 20, -5, -46, -7, 7, 2, -9, 15, -14, 7,
            -4, 0, 6, -3, -12, -2, 16, -2, -25, -6, -5, -3, 10, -6, -9, 4, 12, 1039, -1058, -3, 6, 11, 1038, 3, 10, -19,
            -2, -2, 1, 13, 0, -10, 7, 3, -14, -56, -12, 3, -9, -3, 7, 9, -3, -10, 48, -12, 3, -9, 7, -2, -6, -2, -8, 8,
            65, -55, -12, 3, -9, -7, 5, 82, -30, 28, -8, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039,
            -1041, -11, -9, 9, 5, -7, -9, 15, -19, 12, 1044, -1045, -11, 3, -10, 6, 6, -9, -6, 17, 1008, -43, 3, -10, 6,
            6, -9, -6, 17, 1039, -1054, 7, 1044, -1053, -3, 7, 0, 1044, -1045, 3, 1039, -1042, -26, 21, -2, 1044, -1048,
            6, -16, 6, -10, 16, -14, 1051, -3, 2, 1, -3, 15, -6, -2, -2, 4, -21, 8, -9, -3, 20, -12, 12, -5, -3, 2, 1,
            -3, 15, -21, -2, 18, -20, -2, 1, -12, 3, -5, -5, 4, 0, 7, 3, 1, -16, -12, 3, -5, -5, 4, 0, 7, 3, 1, -5, -31,
            13, 20, -35, 2, 1, -3, -6, 10, -7, 0, -6, -35, 2, -21, 1058, 11, -1045, -11, 12, 0, -3, -4, -14, 12, 1044,
            -1058, -2, 3, 3, 1, 1047, -1043, 1041, -1045, -11, 3, -10, 6, 6, -9, -6, 17, 1027, 11, -1048, 6, 1039,
            -1045, 3, 1039, -1053, -3, 7, 0, 1044, -1045, 3, 1039, -1042, -26, 21, -2, 1044, -1048, 6, -16, 6, -10, 16,
            -14, 1038, -43, 12, 0, -3, -30, 17, 7, -1, -1, -1, -1, -1, -1, -1, -1, -8, -1, -1, -1, -1, -1, -1, -1, -1,
            -7, 6, -66, -14, 9, 67, -69, -12, 3, -9, -7, 5, 53, 21, 11, -12, 12, -15, -9, 9, 11, 43, -45, 46, -1, -3,
            -6, -4, 11, -19, 2, 13, 2, -20, 14, -8, 6, 0, -14, 12, -12, 12, -5, -2, -15, 15, -16, 8, -8, -5, 10, -7, 0,
            14, -9, 11, 1, 46, -1, -2, -32, -18, 6, -5, 10, 1, -8, 6, -6, -9, -1, 10, 4, -5, 6, -66, -14, 9, 67, -69, 2,
            -20, 14, 60, -61, -12, 3, 6, 2, -20, 14, 59, -20, -41, 2, -20, 14, 60, 0, -72, -2, -9, 79, -6, 4, -70, -4,
            11, 1, -12, -9, 10, -5, 7, 61, -3, -12, 3, 6, -1, -16, 2, -3, 2, -8, 6, 0, -14, 12, -12, 12, -22, -6, 8, 10,
            -41, 8, -9, 10, -11, 13, -8, 6, 1, -18, 13, -8, 6, 1, -18, 83, -68, -13, -7, 6, -7, 75, -3, 0, 8, -71, -13,
            2, 1, 76, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 53, 21,
            -51, 18, 11, 1039, -1043, -25, 23, -4, 0, -2, -9, 4, 1047, -1058, -2, 3, 3, 1, 1046, -44, 3, -11, 7, 7, -10,
            -7, 32, -34, 18, -20, -2, 1, -12, 3, -9, -3, 7, 9, -3, -10, 8, -71, -13, 2, 1, 76, -69, -12, 3, -9, 7, -2,
            -6, -2, -8, 8, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -69, -12, 3, -9, 10, 6,
            -16, 4, 9, 50, -55, -12, 3, -9, -7, 5, 73, -4, -5, 6, -4, -6, -57, -12, 3, 1, -11, -5, 7, -4, 6, 45, 11, 4,
            -58, -10, 9, -1, 2, -20, 14, -16, 10, -5, 7, 68, -30, 28, -69, 2, -20, 14, -16, 10, -5, 7, 60, 0, -72, -2,
            -9, 79, -6, 4, -70, -4, 11, 1, -12, -9, 10, -5, 7, 61, -3, -4, -70, -2, -8, 5, -2, 18, -20, -2, 1, 53, 21,
            -47, -26, 29, -35, 2, 11, -3, -15, -1, 13, 0, 60, 6, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82,
            -30, 28, -8, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 7, -2, -6, -2, -8, 8, 79, -84, 13, -16, 83, -69, -12,
            3, -9, -7, 5, 53, 21, -19, 17, -86, -1, 8, -3, 18, -18, -2, 1, 73, -61, -12, 3, -9, -7, 5, 70, -7, 5, -6,
            -7, 13, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -56, -12, 3, -9, -7, 5, 53,
            -44, 4, -5, 11, -14, 4, 2, 1043, -12, 3, -4, 12, -3, -1, -3, -10, -2, -5, 4, 0, 7, 3, -6, -6, 13, -14, -3,
            83, -74, -6, -7, 4, 78, -69, -12, 3, 3, -10, -4, 14, 2, -20, 18, 64, -9, -61, -12, 3, -9, -7, 5, 70, -60,
            -6, -4, 11, -19, 2, 13, 2, -20, 14, 56, -60, -6, -4, 11, -19, 2, -3, 10, -5, 7, 56, -65, -4, 0, 6, -3, -12,
            -2, 16, -2, 56, -65, 10, -20, 10, -12, -2, 16, -2, 59, 8, -87, 20, -12, -10, 15, -15, 82, -9, 0, -8, 6, -5,
            -10, -4, 4, -9, 8, 10, -35, 6, 11, -19, 17, 1039, -1054, 12, 1039, -1045, -11, 3, -10, 6, 6, -9, -6, 17,
            1039, -1046, 1044, -1056, 0, 9, 1043, -12, 3, -9, 10, 6, -16, 4, 9, 50, -55, -12, 3, -9, -7, 5, 82, -30, 28,
            -8, -3, 2, 1, -3, 15, -6, -2, -2, 4, -21, 8, -9, 16, -3, -10, 13, -8, 6, 1, -18, 83, -83, 2, -7, 6, 9, 59,
            -61, -12, 3, -9, -3, 7, 9, -3, -10, 64, -55, -13, 13, -12, 6, -15, 15, -3, 60, -1, -76, 13, -8, 6, 1, -18,
            83, -83, 2, -7, 6, 9, 59, -76, -3, 7, 68, -61, -12, 3, -10, 4, -6, 18, -12, 8, -3, -10, 68, -3, -6, 1, -3,
            -1, -1, -1, -1, -1, -2, 4, -44, 3, -11, 7, 7, -10, -7, 36, -34, 10, -10, 25, -38, 8, 10, -8, 6, -15, 14,
            -18, -3, 20, -5, 37, 21, -34, -16, 18, -9, -4, 31, -36, 7, -3, -6, -12, 3, -6, -3, 2, 60, -12, 3, -6, -3, 2,
            61, -12, 3, -6, -3, 2, 58, -12, 3, -6, -3, 2, 59, -26, -32, 28, -9, 9, -12, 3, -6, -3, 2, 57, -12, 3, -12,
            20, -12, 9, 0, -19, 19, -5, 4, 6, -66, -14, 9, 67, -79, -2, -6, 83, -81, -3, 2, 1, -3, 15, -5, 66, -74, -11,
            82, -79, -8, 8, -1, 75, -66, -14, 9, 67, -81, -3, 2, 1, -3, 15, -21, -2, 18, -20, -2, 1, 82, -74, -11, 82,
            -79, -8, 8, -1, 13, -8, 6, 1, -18, 83, -68, -13, 13, -12, 6, -15, 15, -3, 60, -75, 12, -3, -3, -11, -2, 14,
            -14, 12, 0, -17, 4, 15, -6, 2, -20, 18, -2, 0, -19, 13, -10, 12, -13, 7, 56, 4, -1, -3, 8, -71, -13, 2, 1,
            76, -84, -7, 5, 19, -11, -6, 7, -10, -35, 2, -21, 1058, 11, -1057, 10, -13, -2, 17, -17, -3, 9, -9, 15, -10,
            -10, 12, 1044, -1056, -2, 1, 10, -14, 15, -13, 11, -19, 17, 1039, -1049, 1047, -1055, -2, 6, -11, 17, -10,
            -10, 12, 1044, -1055, -5, 4, -2, 11, -13, 1039, -1026, -35, 6, 11, 1039, -42, 6, 9, -19, 12, 1044, -1052, 2,
            1047, -1045, 3, 1039, -1048, 6, -16, 0, -10, 9, 7, -14, 12, 1044, -1054, -2, 11, 1041, -1045, -11, 3, -10,
            6, 6, -9, -6, 1026, -2, -8, 6, -16, 14, 68, -71, -13, 2, 1, 76, -72, -6, -4, 10, -12, 3, -9, 7, -2, -6, -2,
            -8, 8, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -10, -12, 3, -1, -5, 2, -4, -5,
            4, 0, 7, 3, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039, -1048, 6, -16, 6, -17, 18, -14, 12,
            1044, -1045, -11, 3, -10, 6, 6, -9, -6, 17, 1008, 6, -66, -14, 9, 67, -67, -8, 6, -12, 7, 3, 1, -5, 37, 21,
            13, -8, 6, 1, -18, 83, -67, -8, 6, -12, 7, 3, 1, -16, 77, -71, -13, 2, 1, 76, -67, -8, 6, -12, 7, 3, 64,
            -88, 14, 2, -14, 12, 68, -67, -8, 6, -12, 7, 3, 1, -5, 37, 21, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 10,
            6, -16, 4, 9, 64, -84, 13, -16, 83, -69, -12, 3, -9, -7, 5, 53, 21, -19, 17, -86, -1, 8, -3, 18, -18, -2, 1,
            73, -61, -12, 3, -9, -7, 5, 70, -7, 5, -6, -7, 13, -4, -57, -12, 3, 1, -11, -5, 7, -4, 6, 45, 11, 4, -58,
            -10, 9, -1, 2, -20, 14, -16, 10, -5, 7, 68, -30, 28, -69, 2, -20, 14, -16, 10, -5, 7, 60, 0, -72, -2, -9,
            79, -6, 4, -70, -4, 11, 1, -12, -9, 10, -5, 7, 61, -3, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5,
            82, -30, 28, -8, -12, 3, -4, -2, 1, -8, 6, 0, -14, 12, -12, 12, -17, 12, -9, -25, -13, -10, 11, -5, 15, -4,
            -14, 0, -2, 15, -7, 2, 1044, -1043, 1041, -1045, 3, -14, -1, 4, -11, 12, 1044, -1054, 12, 1039, -1045, -11,
            3, -10, 6, 6, -9, -6, 17, 1038, -1017, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039, -1056, -2,
            1, 9, -23, 14, 4, -3, -11, 12, 1013, -25, -44, 3, -9, -7, 5, 53, -8, 6, -6, -9, -1, 10, 4, -5, -8, 6, -6,
            -9, -1, 10, 4, -16, -31, -16, -5, 10, -7, 0, -14, -54, -8, 6, -15, 14, -18, -3, 20, -5, 37, -12, 3, -9, 7,
            -2, -6, -2, -8, -2, 24, -22, 24, -16, 6, -11, 19, 23, -6, 8, -42, 2, 5, -9, 25, -34, -8, 10, -20, 10, -12,
            -2, 16, -2, -14, -55, -19, 2, -1, 13, 2, -20, 14, -16, 10, -5, 7, 39, -26, -16, 6, -10, -8, 6, 0, -14, 12,
            -12, 12, -15, 7, -16, 4, 10, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -84, 13, -16, 83,
            -69, -12, 3, 6, 2, -20, 14, 39, -40, 2, -20, 14, 60, 0, -72, -2, -9, 79, -6, 4, -70, -4, 11, 1, -12, -9, 10,
            -5, 7, 61, -3, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -42, 6, 9, -19, 12,
            1044, -1052, 2, 1047, -1045, 3, 1039, -1041, -14, -7, 7, 2, -9, 15, -19, 12, 1044, -1045, -11, 3, -10, 6, 6,
            -9, -6, 17, 1008, -7, 1, -10, 14, 46, -1, -2, -32, -18, 6, -5, 10, 1, -8, 6, -12, 7, 3, 1, -5, 4, 11, 2,
            -20, 14, 68, -69, -12, 3, -9, 7, -2, -6, -2, -8, 8, 79, -84, 13, -16, 83, -81, -3, 2, 1, -3, 15, -5, 37,
            -50, -8, 8, -1, 63, -69, -3, 2, 1, -3, 15, -13, -5, 2, 46, -50, -8, 8, -1, 63, -69, -3, 2, 1, -3, 15, -6,
            -2, -2, 4, -21, 8, -9, 16, -3, -10, 48, -50, -8, 8, -1, 63, -69, -3, 2, 1, -3, 15, -6, -2, -2, 4, -21, 8,
            -9, -3, 20, -12, 12, -5, 37, -50, -8, 8, -1, 75, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30,
            28, -8, -14, -56, -12, 3, -4, -2, 1, 47, -6, 7, -44, 3, 25, -34, -8, 88, -27, 25, -42, -38, -6, 13, -14, -3,
            44, -41, -1, 10, 67, -14, 12, -1013, -43, 12, 0, -3, -30, 17, 7, 1044, -1054, 12, 1039, -1056, -2, 1, 1, -3,
            -2, 14, -11, 4, -14, 1057, -1051, -5, 4, -10, 3, 1053, -1054, 7, 1044, -1046, 1044, -1054, 12, -13, 6, -12,
            10, -9, 1052, -1043, 1041, -1056, -2, 1, 1, -3, -9, 13, -1, -11, 12, 1044, -1048, 6, 1039, -1045, -11, 3,
            -10, 6, 6, -9, -6, 17, -44, 3, 23, 10, 5, -32, -19, 13, 33, -45, -7, 6, -7, 54, -8, 6, -12, 7, 3, 1, -16,
            -8, 6, -12, 7, 3, 1, -5, -43, -9, 9, 5, -7, -9, 15, -14, 7, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 10, 6,
            -16, 4, 9, 64, -84, 13, -16, 83, -69, -12, 3, -9, -7, 5, 53, 21, -19, 2, 14, -86, -1, 8, -3, 18, -18, -2, 1,
            73, -61, -12, 3, -9, -7, 5, 70, -8, 6, -6, -6, 12, -4, -57, -12, 3, 1, -11, -5, 7, -4, 6, 45, 11, 4, -58,
            -10, 9, -1, 2, -20, 14, -16, 10, -5, 7, 68, -30, 28, -69, 2, -20, 14, -16, 10, -5, 7, 60, 0, -72, -2, -9,
            79, -6, 4, -70, -4, 11, 1, -12, -9, 10, -5, 7, 61, -3, -4, -70, -2, -8, 5, -2, 18, -20, -2, 1, 53, 21, -31,
            -32, -6, -12, 14, 0, 60, 6, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, 19, -15, 4,
            -2, -12, 3, -6, 0, -4, 3, -2, 1, -2, -8, 6, -16, 14, 68, -71, -13, 2, 1, 76, -69, -12, 3, -9, 10, 6, -16, 4,
            9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -19, -44, 3, 23, -39, 5, -6, 4};
    /**
     * Not final. It is masked, shifted or offset into decodeString arguments throughout, so
     * assigning a new value changes those decoded strings. Strings already decoded, such as
     * argsPrefix, keep their old text.
     */
    static int tableKey = 237;

}
