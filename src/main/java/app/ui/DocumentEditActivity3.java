/*
 * Runs a document entry form built on two tables, a header table and a line table, that are
 * reloaded by docNumber and edited through the form's controls. Each table is obtained by name
 * from a reflected static factory. onCreate wires the layout, the validator and six buttons to
 * listener objects, and it points the static session and instance fields of other screens at this
 * activity. validateCount and saveDocument compare counts from a reflected query method with the
 * rows held in memory before posting changes. finalizeDocument then runs closing statements
 * through the same reflected class, choosing its steps from mode. Most text is rebuilt by
 * decodeString from the shared delta table.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.R;

/**
 * mode, buttonState, docNumber, state, validator, promotions, dataTables and the two table fields
 * are not declared here, so they come from BaseFormActivity or its supertypes.
 */
public class DocumentEditActivity3 extends BaseFormActivity
{
    /**
     * Delta table for decodeString: from a start code, each next character code is the previous
     * one minus the entry read, minus one. Some entries are also read directly as numeric
     * arguments to decodeString (indexes 0, 11, 127, 372 and others), so editing, inserting or
     * removing any element changes both the decoded text and those derived arguments.
     */
    static final short[] encodedStrings = {100, 43, 25, -89, 24, -16, 6, -11, 19, 23, -6, 8, -42, 2, 5, -9, 24, -20, -18, -10, 9,
            -18, 1, 13, -14, 18, -5, -44, 3, 23, 10, 4, -45, -7, 6, -7, 54, -44, 3, 26, 13, -32, -19, 13, 33, -45, -7, 6, -7, 54,
            -12, 3, -1, -5, 2, -8, -2, 4, -3, 2, 1, -3, 15, -5, -44, 3, 26, 12, -45, -7, 6, -7, 54, 13, -8, 6, 1, -18, 83,
            -67, -8, 6, -5, -10, -4, 4, -9, 8, 10, 64, -71, -13, 2, 1, 76, -67, -8, 6, -6, -9, -1, 10, -10, 7, 3, 64,
            -88, 14, 2, -14, 12, 68, -67, -8, 6, -6, -9, -1, 10, 4, -5, 37, 21, -32, 11, -15, 10, 0, -2, -9, 4, 1047,
            -1045, 3, -14, -1, 4, 1046, -32, -18, 6, -5, 10, -1, -12, 3, -1, -5, 2, -8, -2, 4, -12, 3, -9, -7, 5, -12,
            3, -9, 7, -2, -7, 12, -18, 5, 65, -55, -12, 3, -9, -7, 5, 82, -30, 28, -8, -43, 3, -10, 6, 6, -9, -6, 17, 1039,
            -1046, 1044, -1056, -2, 15, -8, 1, -9, 1052, -1049, 1047, -1054, 7, 1044, -1053, -3, 7, 0, 1044, -1045, 3, 1039,
            -1042, -26, 21, -2, 1044, -1048, 6, -16, 6, -10, 16, -14, 1051, 3, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 10, 6,
            -16, 4, 9, 64, -84, 13, -16, 83, -69, -12, 3, 1, -11, -5, 7, -4, 6, 45, 11, 4, -58, -10, 9, -1, 2, -20, 14, -16,
            10, -5, 7, 68, -30, 28, -69, 2, -20, 14, -16, 10, -5, 7, 60, 0, -72, -2, -9, 79, -6, 4, -70, -4, 11, 1, -12, -9,
            10, -5, 7, 61, -3, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, 6, -66, -14, 9, 67, -74,
            4, 38, 12, -12, 3, -1, -5, 2, -8, -2, 4, 0, 12, -12, -12, 3, -9, 7, -2, -7, 12, -18, -42, 6, 9, -19, 12, 1044, -1052,
            2, 1047, -1045, 3, 1039, -1041, -11, -9, 9, 5, -7, -9, 15, -19, 12, 1044, -1045, -11, 3, -10, 6, 6, -9, -6, 17,
            1008, 13, -8, 6, 1, -18, 83, -68, -13, -7, 6, -7, 75, -10, 7, 8, -71, -13, 2, 1, 76, -69, -12, 3, -9, 10, 6,
            -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -12, 3, -5, -5, 4, 0, 7, 3, 1,
            -16, -12, 3, -5, -5, 4, 0, 7, 3, 1, -5, -31, 13, 20, -35, 2, 1, -3, -6, 10, -7, 0, -6, -35, 2, -21, 1058, 11,
            -1045, -11, 12, 0, -3, -4, -14, 12, 1044, -1058, -2, 3, 3, 1, 1047, -1043, 1041, -1045, -11, 3, -10, 6,
            6, -9, -6, 17, 1027, 11, -1048, 6, 1039, -1045, 3, 1039, -1053, -3, 7, 0, 1044, -1045, 3, 1039, -1042, -26, 21,
            -2, 1044, -1048, 6, -16, 6, -10, 16, -14, 1038, -43, 12, 0, -3, -30, 17, 7, -1, -1, -1, -1, -1, -1, -1, -4, -2,
            -1, -1, -1, -1, -1, -1, -1, -4, -3, -32, -18, 6, -5, 10, 1, -8, 6, -6, -9, -1, 10, 4, -5, -12, 3, 6, -1, -16, 2, -3, 2,
            -41, 8, -9, 10, -11, 13, -8, 6, 1, -18, 13, -8, 6, 1, -18, 83, -68, -13, -7, 6, -7, 75, -3, 0, 8, -71, -13, 2,
            1, 76, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 53, 21, -51,
            18, 11, 1039, -1043, -25, 23, -4, 0, -2, -9, 4, 1047, -1058, -2, 3, 3, 1, 1046, -44, 3, -11, 7, 7, -10, -7, 32,
            -34, 18, -20, -2, 1, -3, 2, -11, 20, -12, 8, -19, 2, -2, -44, 4, -5, 11, -14, 4, 2, 1043, 6, -66, -14, 9,
            67, -74, -11, 15, -6, 2, 1, -9, -12, 3, -4, 12, -3, -1, -3, -10, -2, -5, 4, 0, 7, 3, -51, 18, 11, 1039, -1043,
            -25, 23, -4, 0, -2, -9, 4, 1047, -1045, 3, -14, -1, 4, 1046, -8, 6, -5, -10, -4, 4, -9, 8, 10, -3, 2, 8, -3,
            -10, 9, -1, -16, -12, 3, -9, 10, 6, -16, 4, 9, 50, -55, -12, 3, -9, -7, 5, 82, -30, 28, -8, -12, 3, -4, -2, 1,
            -7, 7, -2, -7, 12, -18, -3, 2, -11, 20, -12, 12, -5, -44, 3, -11, 7, 7, -10, -7, 36, -34, 10, -10, 25, -38,
            8, 10, 13, -8, 6, 1, -18, 83, -68, -13, -7, 6, -7, 75, -3, 0, 8, -71, -13, 2, 1, 76, -69, -12, 3, -9, 7, -2,
            -7, 12, -18, 5, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 53, 21, 4, 11, 2, -20, 14, 68, -69, -12,
            3, -9, 7, -2, -7, 12, -18, 5, 79, -84, 13, -16, 83, -69, -12, 3, -9, -7, 5, 53, 21, -19, 17, -86, -1, 8, -3,
            18, -18, -2, 1, 73, -61, -12, 3, -9, -7, 5, 70, -7, 5, -6, -7, 13, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9,
            -7, 5, 82, -30, 28, -8, -12, 3, -12, 20, -12, 9, 0, -19, 19, -5, -35, 2, -21, 1058, 11, -1057, 10, -13, -2, 17,
            -17, -3, 9, -9, 15, -10, -10, 12, 1044, -1056, -2, 1, 10, -14, 15, -13, 11, -19, 17, 1039, -1049, 1047, -1055, -2, 6,
            -11, 17, -10, -10, 12, 1044, -1055, -5, 4, -2, 11, -13, 1039, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039,
            -1048, 6, -16, 0, -10, 9, 7, -14, 12, 1044, -1054, -2, 11, 1041, -1045, -11, 3, -10, 6, 6, -9, -6, 1026, -12, 3,
            -1, -5, 2, -4, -5, 4, 0, 7, 3, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039, -1048, 6, -16, 6, -17, 18,
            -14, 12, 1044, -1045, -11, 3, -10, 6, 6, -9, -6, 17, 1008, 6, -66, -14, 9, 67, -67, -8, 6, -12, 7, 3, 1, -5, 37, 21,
            -12, 3, -1, -5, 2, -4, -5, 4, 0, 7, 3, -14, 12, -12, -2, -8, 6, -16, 14, 68, -71, -13, 2, 1, 76, -69, -12, 3, -9, 7,
            -2, -7, 12, -18, 5, 79, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -19, 13, -8, 6, 1, -18,
            83, -67, -8, 6, -12, 7, 3, 1, -16, 77, -71, -13, 2, 1, 76, -67, -8, 6, -12, 7, 3, 64, -88, 14, 2, -14, 12,
            68, -67, -8, 6, -12, 7, 3, 1, -5, 37, 21, 4, 11, 2, -20, 14, 68, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -84,
            13, -16, 83, -69, -12, 3, -9, -7, 5, 53, 21, -19, 17, -86, -1, 8, -3, 18, -18, -2, 1, 73, -61, -12, 3, -9, -7,
            5, 70, -7, 5, -6, -7, 13, -4, -57, -12, 3, 1, -11, -5, 7, -4, 6, 45, 11, 4, -58, -10, 9, -1, 2, -20, 14, -16,
            10, -5, 7, 68, -30, 28, -69, 2, -20, 14, -16, 10, -5, 7, 60, 0, -72, -2, -9, 79, -6, 4, -70, -4, 11, 1, -12,
            -9, 10, -5, 7, 61, -3, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -6, 7, -44, 3,
            24, -20, -18, 85, -27, 25, -42, -38, -6, 13, -14, -3, 44, -41, -1, 10, 67, -14, 12, -1013, -43, 12, 0, -3, -30,
            17, 7, 1044, -1054, 12, 1039, -1056, -2, 1, 1, -3, -2, 14, -11, 4, -14, 1057, -1051, -5, 4, -10, 3, 1053, -1054,
            7, 1044, -1046, 1044, -1054, 12, -13, 6, -12, 10, -9, 1052, -1043, 1041, -1056, -2, 1, 1, -3, -9, 13, -1, -11,
            12, 1044, -1048, 6, 1039, -1045, -11, 3, -10, 6, 6, -9, -6, 17, -25, -44, 3, -9, -7, 5, 53, -8, 6, -6,
            -9, -1, 10, 4, -5, -8, 6, -6, -9, -1, 10, 4, -16, -31, -16, -5, 10, -7, 0, 13, -8, 6, 1, -18, 83, -68, -13,
            -7, 6, -7, 75, -10, 7, 8, -71, -13, 2, 1, 76, -69, -12, 3, -9, 7, -2, -7, 12, -18, 5, 79, -88, 14, 2, -14, 12,
            68, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -22, 2, -7, 0, -2, -24, -26, -16, 6, -10, -12, 3, -1, -5, 2, -4, -5,
            4, 0, 7, 3, -18, 16, -26, 13, 2, -3, 9, -42, 6, 9, -19, 12, 1044, -1052, 2, 1047, -1045, 3, 1039, -1041, -14, -7,
            7, 2, -9, 15, -19, 12, 1044, -1045, -11, 3, -10, 6, 6, -9, -6, 17, 1008, -32, -18, 6, -5, 10, 1, -8, 6, -12, 7, 3, 1,
            -5, -44, 3, 23, 10, 5, -32, -19, 13, 33, -45, -7, 6, -7, 54, -12, 3, -1, -5, 2, -8, -2, 4, -4, 16, -26, 13, 2, -3,
            9, -8, 6, -12, 7, 3, 1, -16, -8, 6, -12, 7, 3, 1, -5, 19, -15, 4, -2, -2, -8, 6, -16, 14, 68, -71, -13, 2, 1, 76,
            -69, -12, 3, -9, 7, -2, -7, 12, -18, 5, 79, -88, 14, 2, -14, 12, 68, -79, -2, -6, 83, -74, -11, 15, -6, 2, 1, -9, 74,
            -66, -14, 9, 67, -69, -12, 3, -9, -7, 5, 82, -30, 28, -8, -12, 3, -6, 0, -4, 3, -2, 1, -2, -8, 6, -16, 14, 68,
            -71, -13, 2, 1, 76, -69, -12, 3, -9, 10, 6, -16, 4, 9, 64, -88, 14, 2, -14, 12, 68, -69, -12, 3, -9, -7, 5,
            82, -30, 28, -8, -19, -44, 3, 23, -39, 5};

    /**
     * Used as a keyId in some decodeString calls and OR'd with masks into offset and length
     * arguments in others, so changing it changes those decoded texts.
     */
    static int stringKey = 62;
    // The same table and key under the names PromoCheckoutTask reads them by.
    static final short[] keyTable = encodedStrings;
    /**
     * An int copy taken once at class initialization; assigning stringKey later leaves keySeed
     * unchanged, while keyTable is the same array object as encodedStrings.
     */
    static int keySeed = stringKey;
    /**
     * The controls are bound in onCreate from document_form, and several sit on view ids whose
     * names differ from the field names; for example, cancelButton is bound to reportSendButton
     * and deleteButton to reportCloseButton.
     */
    GLNumberBox discountBox;
    GLButton confirmButton;
    GLButton editButton;
    private GLButton extraButton;
    public GLButton cancelButton;
    GLNumberBox quantityBox;
    private GLButton deleteButton;
    GLNumberBox priceBox;
    private GLButton removeButton;
    /**
     * Decoded once per instance at construction; the same value is put on the intents that open
     * GridFormActivity and DocumentGridHost.
     */
    String documentId = decodeString(220, 116, (short) encodedStrings[127]);

    /**
     * Everything runs inside one try, so a checked Throwable from the reflected calls leaves
     * through rethrow even though the override declares no throws clause.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        try {
            // Both tables come from the same reflected static method with the arguments (name,
            // false, null, null); only the decoded name differs, and the result is cast to
            // DataTable.
            String tableHeaderName = decodeString(1125, 113, (short) encodedStrings[372]);

            DataTable headerTable;
            try {
                Object[] arguments = new Object[]{tableHeaderName, false, null, null};
                headerTable = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class)
                        .invoke(null, arguments);
            } catch (Throwable e) {
                // Reflection wraps an exception thrown by the invoked method in
                // InvocationTargetException; throwing getCause passes on the invoked method's own
                // exception instead of the wrapper.
                throw e.getCause();
            }

            // dataTables is created lazily. Both tables are added to it and stored in the
            // headerTable and lineTable fields before super.onCreate runs.
            if (dataTables == null) dataTables = new ArrayList<>();
            dataTables.add(headerTable);
            this.headerTable = headerTable;

            String tableLineName = decodeString(1116, 113, (short) encodedStrings[372]);

            DataTable lineTable;
            try {
                Object[] arguments = new Object[]{tableLineName, false, null, null};
                lineTable = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class)
                        .invoke(null, arguments);
            } catch (Throwable e) {
                throw e.getCause();
            }

            if (dataTables == null) dataTables = new ArrayList<>();
            dataTables.add(lineTable);
            this.lineTable = lineTable;

            // setFormName is called before super.onCreate, like the table setup, so the name is
            // already set when the base class's onCreate runs.
            setFormName(decodeString(1311, 114, (short) 988));

            super.onCreate(savedInstanceState);
            // From here on, both static session fields refer to this instance until some other
            // assignment replaces it.
            DocumentEditActivity2.session = this;
            DocumentGridHost.session = this;
            // Feature id 1 is Window.FEATURE_NO_TITLE. Android requires requestWindowFeature to
            // come before setContentView, and calling it after content is set throws.
            requestWindowFeature(1);
            setContentView(R.layout.document_form);
            // The casts assume document_form holds these control types under these ids. A
            // different type throws ClassCastException, and a missing id yields null, which fails
            // at first use.
            quantityBox = ((GLNumberBox) findViewById(R.id.docQuantityBox));
            priceBox = ((GLNumberBox) findViewById(R.id.docPriceBox));
            discountBox = ((GLNumberBox) findViewById(R.id.docDiscountBox));
            confirmButton = ((GLButton) findViewById(R.id.entryConfirmButton));
            cancelButton = ((GLButton) findViewById(R.id.reportSendButton));
            editButton = ((GLButton) findViewById(R.id.entrySaveButton));
            deleteButton = ((GLButton) findViewById(R.id.reportCloseButton));
            removeButton = ((GLButton) findViewById(R.id.entryDeleteButton));
            extraButton = ((GLButton) findViewById(R.id.entryReportButton));
            // Both enums come from serializable intent extras. An absent extra yields null here,
            // and that null is passed to initForm unchanged.
            BaseFormActivity.RecordMode recordMode = (BaseFormActivity.RecordMode) getIntent().getSerializableExtra(decodeString(883, 107, (short) 988));
            BaseFormActivity.Back backTarget = (BaseFormActivity.Back) getIntent().getSerializableExtra(decodeString(1012, 109, (short) 988));
            String idToEdit = null;
            // idToEdit stays null when the extra is absent; initForm receives that null.
            if (getIntent().hasExtra(decodeString((short) encodedStrings[127], (byte) (encodedStrings[127] | 0x75), (short) 988)))
                idToEdit = getIntent().getStringExtra(decodeString((short) encodedStrings[127], (byte) (encodedStrings[127] | 0x75), (short) 988));
            // The date and text controls are registered before validator.init, and init runs
            // before initForm, so validation is set up before the form is first filled.
            validator.addControl((GLDateBox) findViewById(R.id.entryDateBox));
            validator.addControl((GLTextBox) findViewById(R.id.entryTextBox));
            validator.init();
            initForm(recordMode, backTarget, idToEdit);
            // Each button gets its own listener holding this activity. documentCallback,
            // promoCallback and orientationListener are created last, after initForm has run.
            confirmButton.setGLClick(new OwnerClickHandler(this));
            cancelButton.setGLClick(new ToggleModeClickListener(this));
            editButton.setGLClick(new ClearClickListener(this));
            deleteButton.setGLClick(new ShowWithFlagClickListener(this));
            removeButton.setGLClick(new ClosePrintListener(this));
            extraButton.setGLClick(new ButtonAccessListener(this));
            documentCallback = new DocumentCallbackAdapter(this);
            promoCallback = new PromoCheckoutTask(this);
            orientationListener = new LayoutOrientationListener(this);
        } catch (Throwable undeclared) {
            // rethrow throws the caught Throwable unchanged; the throw keyword here only satisfies
            // the compiler.
            throw rethrow(undeclared);
        }
    }

    /**
     * Reloads the form with confirm and cancel hidden and the extra button gone. The header query
     * and the line query each wrap docNumber between a decoded prefix and the same decoded suffix.
     * After its requery, the header is put into edit, while the lines are only requeried.
     */
    @Override
    public final void refreshControls() throws Throwable
	{
        // INVISIBLE keeps the buttons' layout space; GONE removes the extra button from layout.
        confirmButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        extraButton.setVisibility(View.GONE);
        refreshTotals();
        StringBuilder generated = new StringBuilder();
        generated.append(decodeString(920, 103, (short) 956));
        generated.append(docNumber);
        generated.append(decodeString(1624, 122, (short) 1017));
        headerTable.requery(generated.toString());
        // edit is called only on the header, after its requery; the line table is left in whatever
        // state requery leaves it.
        headerTable.edit();
        StringBuilder generated1 = new StringBuilder();
        generated1.append(decodeString(1486, 102, (short) 956));
        generated1.append(docNumber);
        generated1.append(decodeString(1624, 122, (short) 1017));
        lineTable.requery(generated1.toString());
        // validator.refresh runs after both requeries. refreshTotals runs once before the reload
        // and again at the end, so the final totals come from the reloaded rows.
        validator.refresh();
        refreshTotals();
    }

    /**
     * Prepares the form for data entry: it sets captions, makes confirm and cancel visible, and
     * reloads both tables the same way refreshControls does. The remove button is made visible
     * only in Edit mode with PrintConfig.removeAllowed; otherwise its visibility is left as it
     * was. If the reloaded line table has any rows, a ProgressDialog is created with a
     * PolshListLoader2 for this activity, and the dialog object is not kept.
     */
    @Override
    public final void refreshData() throws Throwable
	{
        confirmButton.setCaption(decodeString(1132, 115, (short) encodedStrings[67]));
        cancelButton.setCaption(decodeString(214, 118, (short) encodedStrings[20]));
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        if (mode.equals(BaseFormActivity.RecordMode.Edit) && PrintConfig.removeAllowed) {
            removeButton.setVisibility(View.VISIBLE);
        }
        extraButton.setVisibility(View.GONE);
        // showAmounts toggles the parents of the quantity and discount boxes, not the boxes
        // themselves, and it never touches the price box. The casts require those parents to be
        // LinearLayout.
        if (!PrintConfig.showAmounts) {
            ((LinearLayout) quantityBox.getParent()).setVisibility(View.GONE);
            ((LinearLayout) discountBox.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) quantityBox.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout) discountBox.getParent()).setVisibility(View.VISIBLE);
        }
        refreshTotals();
        StringBuilder generated = new StringBuilder();
        generated.append(decodeString(920, 103, (short) 956));
        generated.append(docNumber);
        generated.append(decodeString(1624, 122, (short) 1017));
        headerTable.requery(generated.toString());
        headerTable.edit();
        StringBuilder generated2 = new StringBuilder();
        generated2.append(decodeString(1486, 102, (short) 956));
        generated2.append(docNumber);
        generated2.append(decodeString(1624, 122, (short) 1017));
        lineTable.requery(generated2.toString());
        validator.refresh();
        refreshTotals();
        if (lineTable.rows.size() != 0) {
            new ProgressDialog(this, new PolshListLoader2(this, this));
        }
    }

    /**
     * Returns false when the validator rejects the controls. With z false, that is the only check.
     * With z true, it also runs a count query built from docNumber through the reflected (String,
     * String) method and requires the result to equal headerTable.rows.size(). On a mismatch it
     * focuses the confirm button, logs through reportError, shows a message dialog and returns
     * false. openEditor and openLinesEditor pass false; saveDocument passes true.
     */
    private boolean validateCount(boolean z)
	{
        try {
            boolean c;
            if (!validator.validate()) return false;

            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString(1075, (byte) (encodedStrings[281] - 1), (short) 941));
                sb.append(docNumber).append(decodeString(1624, 122, (short) 1017));
                // This is the second argument of the reflected count call; saveDocument and
                // finalizeDocument pass the same decoded text with their count queries.
                String conjunction = decodeString(1624, 122, (short) 983);

                String actionNumber = sb.toString();
                Object dbResult;
                try {
                    Object[] arguments = new Object[]{actionNumber, conjunction};
                    dbResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                // The cast assumes the reflected method returns an Integer; any other type throws
                // ClassCastException, which leaves through rethrow. For example, a query result of
                // 3 against 2 header rows makes c false and takes the error path.
                int rowCount = ((Integer) dbResult).intValue();
                c = rowCount == headerTable.rows.size();

                if (!c) {
                    confirmButton.requestFocus();
                    // The logged text joins decoded pieces with the in-memory row count, the
                    // queried count and docNumber, in that order.
                    SettingsLoader.reportError((Exception) null, decodeString(1639, 107, (short) 934), decodeString(1616, 112, (short) 988) + headerTable.rows.size() + decodeString(147, 108, (short) 988) + rowCount + decodeString(296, 115, (short) 1012) + docNumber);
                    new MessageDialog(this, decodeString(1520, 107, (short) encodedStrings[22]), decodeString(744, (byte) encodedStrings[1582], (short) encodedStrings[31]), decodeString(1422, 121, (short) 977), null, null);
                    return false;
                }
            }
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Disables the confirm button while it runs and enables it again on every path, including a
     * failed validation. Once validation passes, header changes are posted and the header is set
     * back to Edit before the grid opens. ReportRowBuilder is registered as GridFormActivity's
     * pending callback, and FormActivity3.instance is set to this, both before startActivity.
     */
    public final void openEditor()
	{
        confirmButton.setIsEnabled(false);
        if (validateCount(false)) {
            headerTable.postChanges();
            headerTable.setState(DataTable.DatasetState.Edit);
            GridFormActivity.setPendingCallback(new ReportRowBuilder(this));
            Intent intent = new Intent(this, GridFormActivity.class);
            // Three extras are added: an int 0, documentId and a boolean true, each under its own
            // decoded key.
            intent.putExtra(decodeString(1085, 112, (short) 979), 0);
            intent.putExtra(decodeString(273, 116, (short) 989), this.documentId);
            intent.putExtra(decodeString(1204, 110, (short) 971), true);
            FormActivity3.instance = this;
            startActivity(intent);
        }
        // startActivity only queues the launch, so the button is enabled again right away, not
        // when the grid screen closes.
        confirmButton.setIsEnabled(true);
    }

    /**
     * Opens DocumentGridHost for documentId, with editButton disabled meanwhile. Only when
     * buttonState is Back.Edit does it first validate (without the count check) and post the
     * header; a failed validation then opens nothing. In any other state it opens the lines screen
     * directly, without validating or posting. Both launching paths set FormActivity3.instance to
     * the activity first.
     */
    static void openLinesEditor(DocumentEditActivity3 activity)
	{
        activity.editButton.setIsEnabled(false);
        if (activity.buttonState.equals(BaseFormActivity.Back.Edit)) {
            if (activity.validateCount(false)) {
                activity.headerTable.postChanges();
                activity.headerTable.setState(DataTable.DatasetState.Edit);
                Intent intent = new Intent(activity, DocumentGridHost.class);
                intent.putExtra(decodeString(273, 116, (short) 989), activity.documentId);
                FormActivity3.instance = activity;
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, DocumentGridHost.class);
            intent.putExtra(decodeString(273, 116, (short) 989), activity.documentId);
            FormActivity3.instance = activity;
            activity.startActivity(intent);
        }
        activity.editButton.setIsEnabled(true);
    }

    /**
     * With line rows and a current row, it may update that row (only when buttonState is
     * Back.Edit), then opens DocumentEditActivity2 with FormActivity3.instance set to the passed
     * form. With line rows but no current row, it does nothing. With no line rows, it runs
     * openEditor when buttonState is Back.Edit and otherwise does nothing.
     */
    public final void submitAndOpen(FormActivity3 formActivity3)
	{
        try {
            if (lineTable.rows.size() != 0) {
                if (lineTable.navigator.current() != null) {
                    if (buttonState.equals(BaseFormActivity.Back.Edit)) {
                        DocPromotions.PromoItem promoGroup;
                        // A promotion group is looked up only when promotions exist and the
                        // current row holds a non-null value under the decoded key. That value is
                        // the map key into promotions.promos, and a key that is not in the map
                        // gives null.
                        if (this.promotions == null) {
                            promoGroup = null;
                        } else {
                            DocPromotions promotions = this.promotions;
                            Object lineNumber = lineTable.navigator.current().get(decodeString(1585, 116, (short) 944));
                            if (lineNumber == null) {
                                promoGroup = null;
                            } else {
                                promoGroup = promotions.promos.get(lineNumber);
                            }
                        }

                        // A PromoPaket group is applied as a whole. Every other case, including no
                        // group at all, edits the current line directly.
                        if (promoGroup != null && promoGroup.promoType.equals(PrintConfig.PriceRuleType.PromoPaket)) {
                            promoGroup.apply();
                        } else {
                            lineTable.setState(DataTable.DatasetState.Edit);

                            // The recalculation runs only when promotions are enabled and the
                            // first state record holds a non-null value under the decoded key. A
                            // null state, null records or an empty list skips it, but the line
                            // table still stays in Edit.
                            if (PrintConfig.promoEnabled && state != null && state.records != null && state.records.size() > 0
                                    && state.records.get(0).get(decodeString(1107, 108, (short) 990)) != null) {
                                double currentLineTotal = (Double) DataTable.getValue(lineTable.navigator.current(), decodeString(661, 111, (short) 956));
                                decodeString(1624, 122, (short) (encodedStrings[372] - 1));

                                // The cast unboxes a Double, so a null or non-Double value here
                                // throws. promoMultiplier must not be null either, because equals
                                // is called on it.
                                double promoQuantity = (Double) state.records.get(0).get(decodeString(1505, 108, (short) 990));
                                Object promoMultiplier = state.records.get(0).get(decodeString(160, 109, (short) 990));

                                // When the record's value differs from the current row's,
                                // promoQuantity is rescaled. A query built from two record fields
                                // runs through the reflected method, and applyRate combines the
                                // quantity with the text of that result.
                                if (!promoMultiplier.equals(DataTable.getValue(lineTable.navigator.current(), decodeString((short) (stringKey | 0x480), 112, (short) 956)))) {
                                    StringBuilder messageBuilder = new StringBuilder();
                                    messageBuilder.append(decodeString(1570, (byte) (-encodedStrings[278]), (short) 941));
                                    messageBuilder.append(state.records.get(0).get(decodeString(1107, 108, (short) 990)));
                                    messageBuilder.append(decodeString(619, 107, (short) 1017));
                                    messageBuilder.append(state.records.get(0).get(decodeString(160, 109, (short) 990)));
                                    messageBuilder.append(decodeString(1624, 122, (short) 1017));

                                    String baseQuery = messageBuilder.toString();
                                    String rateText = decodeString(1616, 122, (short) 973);
                                    Object executed;
                                    try {
                                        Object[] arguments = new Object[]{baseQuery, rateText};
                                        executed = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                                .invoke(null, arguments);
                                    } catch (Throwable e) {
                                        throw e.getCause();
                                    }
                                    promoQuantity = SettingsLoader.applyRate(promoQuantity, executed.toString());
                                }

                                // The four writes form a chain in which each later step reads what
                                // the earlier ones stored, so their order matters. For example, a
                                // total of 10 and a promoQuantity of 2 store 12 under the total
                                // key. The next step rescales 12 with applyInverseRate and the
                                // row's rate value. The third stores 12 minus the row's price
                                // value, which is 9 for a price of 3. The last subtracts the paid
                                // value from the amount just stored under rateKey.
                                DataTable lineTable1 = lineTable;
                                String totalKey = decodeString(661, 111, (short) 956);
                                Double updatedTotal = currentLineTotal + promoQuantity;
                                lineTable1.setValue(lineTable1.navigator.current(), totalKey, updatedTotal, false);

                                DataTable lineTable3 = lineTable;
                                String rateKey = decodeString(1593, 114, (short) 956);
                                double lineQuantity = (Double) DataTable.getValue(lineTable.navigator.current(), decodeString(661, 111, (short) 956));
                                Object rateValue = DataTable.getValue(lineTable.navigator.current(), decodeString(937, 113, (short) (stringKey | 0x380)));
                                Double reversedAmount = SettingsLoader.applyInverseRate(lineQuantity, rateValue.toString());
                                lineTable3.setValue(lineTable3.navigator.current(), rateKey, reversedAmount, false);

                                DataTable lineTable4 = lineTable;
                                String discountKey = decodeString(210, 104, (short) 956);
                                double quantity = (Double) DataTable.getValue(lineTable.navigator.current(), decodeString(661, 111, (short) 956));
                                Object priceValue = DataTable.getValue(lineTable.navigator.current(), decodeString(604, 108, (short) 956));
                                // Unboxing (Double) priceValue throws NullPointerException if the
                                // row holds no value under that key; the same applies to paidValue
                                // below.
                                Double discount = quantity - (Double) priceValue;
                                lineTable4.setValue(lineTable4.navigator.current(), discountKey, discount, false);

                                DataTable lineTable5 = lineTable;
                                String remnantKey = decodeString(133, 107, (short) 956);
                                double amount = (Double) DataTable.getValue(lineTable.navigator.current(), decodeString(1593, 114, (short) 956));
                                Object paidValue = DataTable.getValue(lineTable.navigator.current(), decodeString(1322, 111, (short) 956));
                                Double remnant = amount - (Double) paidValue;
                                lineTable5.setValue(lineTable5.navigator.current(), remnantKey, remnant, false);
                            }
                        }
                    }

                    // Reached on every path that has a current line row, whether or not the row
                    // was edited. The intent uses the passed form as its context, while
                    // startActivity is called on this activity.
                    Intent intent = new Intent(formActivity3, DocumentEditActivity2.class);
                    FormActivity3.instance = formActivity3;
                    startActivity(intent);
                    return;
                }
            } else if (buttonState.equals(BaseFormActivity.Back.Edit)) {
                openEditor();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs validateCount(true) first, so the header count must match the reflected query before
     * anything else happens. An empty line table shows a message and stops. Otherwise the queried
     * line count must equal lineTable.rows.size(), and a mismatch logs an error and shows a
     * dialog. Only then are header changes posted, the header put back into edit, and a
     * confirmation dialog shown whose positive action goes to ConfirmDialogClickListener.
     */
    static void saveDocument(DocumentEditActivity3 activity)
	{
        try {
            if (activity.validateCount(true)) {
                boolean linesValid;
                if (activity.lineTable.rows.size() == 0) {
                    activity.confirmButton.requestFocus();
                    new MessageDialog(activity, decodeString(1031, 103, (short) encodedStrings[28]), decodeString(1192, (byte) stringKey, (short) encodedStrings[31]), decodeString(1422, 121, (short) 977), null, null);
                    linesValid = false;
                } else {
                    String countQuery = new StringBuilder(decodeString(868, (byte) encodedStrings[1106], (short) 941)).append(activity.docNumber)
                            .append(decodeString(1624, 122, (short) 1017)).toString();
                    String countArgument = decodeString(1624, 122, (short) 983);
                    Object countResult;
                    try {
                        Object[] arguments = new Object[]{countQuery, countArgument};
                        countResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // For example, 4 rows in lineTable and a query result of 4 set linesValid to
                    // true, while a result of 3 takes the error path.
                    int rowCount = ((Integer) countResult).intValue();
                    if (rowCount != activity.lineTable.rows.size()) {
                        activity.confirmButton.requestFocus();
                        SettingsLoader.reportError((Exception) null, decodeString(1639, 107, (short) 934),
                                new StringBuilder(decodeString(1579, 113, (short) 988)).append(activity.lineTable.rows.size())
                                .append(decodeString(1606, 109, (short) 988)).append(rowCount).append(decodeString(296, 115, (short) 1012))
                                .append(activity.docNumber).toString());
                        new MessageDialog(activity, decodeString(1520, 107, (short) encodedStrings[22]), decodeString(744, (byte) encodedStrings[1582], (short) encodedStrings[31]), decodeString(1422, 121, (short) 977), null, null);
                        linesValid = false;
                    } else {
                        linesValid = true;
                    }
                }
                if (linesValid) {
                    activity.headerTable.postChanges();
                    activity.headerTable.edit();
                    new MessageDialog(activity, decodeString(990, 114, (short) encodedStrings[107]), decodeString(650, 91, (short) encodedStrings[11]), decodeString(104, 118, (short) 967),
                            new ConfirmDialogClickListener(activity), null);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Does nothing; openSaveDialog forwards to it.
     */
    static void ignoreAction() {}

    // The names the button listeners call these by: the confirm button's save dialog
    // (OwnerClickHandler) and the edit button (ClearClickListener).
    static void openSaveDialog() { ignoreAction(); }
    /** Whether the document is saved (confirmSend, OwnerClickHandler); nothing sets it yet. */
    boolean saved;
    /** Whether the saved document is also sent (confirmSend); nothing sets it yet. */
    boolean synced;
    /**
     * Instance form of openLinesEditor applied to this activity.
     */
    final void clear() { openLinesEditor(this); }
    // The lines screen's (DocumentGridHost) confirm button adds goods as this form's confirm button does.
    final void commit() { openEditor(); }
    // The delete button's (ShowWithFlagClickListener) save, as the order form's confirmSave: the
    // count check saveDocument runs is the one the button's true asks for.
    final void show(boolean checkCount) { saveDocument(this); }

    /**
     * The goods picked in the lookup (ReportRowBuilder), one map of line values each. Applied, they
     * become the form's state and promoCallback (PromoCheckoutTask) makes the new line from them.
     */
    RowSet rowSet;

    /**
     * Collects line-value maps. The constructor's form argument is not stored; apply reaches the
     * enclosing activity's state and promoCallback through the inner-class link.
     */
    final class RowSet {
        /**
         * apply hands this same list to state.records, so maps added afterwards also appear there.
         */
        final ArrayList<java.util.HashMap> maps = new ArrayList<java.util.HashMap>();

        RowSet(DocumentEditActivity3 form) {
        }

        /**
         * Replaces state with a new ActivityState whose records is this list, then passes the
         * lookup activity to promoCallback.onResult. Checked throwables from that call leave
         * through rethrow.
         */
        void apply(LookupActivity activity) {
            state = new BaseFormActivity.ActivityState();
            state.records = maps;
            try {
                promoCallback.onResult(activity);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }

    /**
     * Asks to save when saved is false and then returns. Only when saved is true and synced is
     * false does it ask to send, through SendPendingListener. With both true it shows nothing.
     */
    static void confirmSend(DocumentEditActivity3 activity)
	{
        if (!activity.saved) {
            new MessageDialog(activity, decodeString(990, 114, (short) encodedStrings[107]), decodeString(192, 90, (short) encodedStrings[11]), decodeString(104, 118, (short) 967),
                    new SendConfirmListener(activity, activity), null);
            return;
        }
        if (!activity.synced) {
            new MessageDialog(activity, decodeString(990, 114, (short) encodedStrings[107]), decodeString(1303, (byte) -encodedStrings[3], (short) encodedStrings[11]), decodeString(104, 118, (short) 967),
                    new SendPendingListener(activity), null);
        }
    }

    /**
     * Creates a DokumentTask for this activity with SubmitCallback as its callback; the task
     * object is not kept.
     */
    static void openOptions(DocumentEditActivity3 activity)
	{
        new DokumentTask(activity, new SubmitCallback(activity), null, null, true, (byte) 0);
    }

    /**
     * Only the Auto and Choice selection modes open a SyncDialog, with CancelListener and
     * RefreshCallback2. Every other mode goes straight to discardAndExit.
     */
    static void handleExit(DocumentEditActivity3 activity)
	{
        if (!PrintConfig.selectionMode.equals(PrintConfig.AutoMode.Auto) && !PrintConfig.selectionMode.equals(PrintConfig.AutoMode.Choice)) {
            activity.discardAndExit();
            return;
        }
        new SyncDialog(activity, PrintConfig.selectionMode, new CancelListener(activity), new RefreshCallback2(activity));
    }

    /**
     * In Edit mode, the exit is confirmed through a dialog wired to ConfirmClickListener8 and
     * CancelDialogListener. In any other mode it clears savedFocus and focusNext and finishes at
     * once, with no prompt.
     */
    final void discardAndExit()
	{
        if (mode.equals(BaseFormActivity.RecordMode.Edit)) {
            String dialogMessage = decodeString(990, 114, (short) encodedStrings[107]);
            String dialogTitle = decodeString(696, 87, (short) encodedStrings[11]);
            String positiveButton = decodeString(104, 118, (short) 967);

            new MessageDialog(
                    this,
                    dialogMessage,
                    dialogTitle,
                    positiveButton,
                    new ConfirmClickListener8(this),
                    new CancelDialogListener(this)
            );
        } else {
            savedFocus = null;
            focusNext = false;
            finish();
        }
    }

    /**
     * Posts header changes first, on every path, then runs closing statements through the
     * reflected single-String method. Edit mode needs a positive header count; otherwise a message
     * is shown and false returned, with the header already posted. Any other mode runs four
     * statements and may refill the parent list. Returns true once every step has completed.
     */
    static boolean finalizeDocument(DocumentEditActivity3 activity)
	{
        try {
            activity.headerTable.postChanges();
            if (activity.mode.equals(BaseFormActivity.RecordMode.Edit)) {
                String headerQuery = new StringBuilder(decodeString(267, (byte) encodedStrings[384], (short) 941)).append(activity.docNumber)
                        .append(decodeString(982, 110, (short) 1017)).toString();
                String headerArgument = decodeString(1624, 122, (short) 983);
                Object headerCount;
                try {
                    Object[] arguments = new Object[]{headerQuery, headerArgument};
                    headerCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Integer.valueOf parses the result's text, so a non-numeric result throws
                // NumberFormatException, which leaves through rethrow. A count of 0 or less stops
                // here.
                if (Integer.valueOf(headerCount.toString()).intValue() <= 0) {
                    new MessageDialog(activity, decodeString(956, 103, (short) encodedStrings[28]), decodeString(1466, (byte) (encodedStrings[281] - 1), (short) encodedStrings[67]),
                            decodeString(1422, 121, (short) 977), null, null);
                    return false;
                }
                String lineQuery = new StringBuilder(decodeString(1270, (byte) encodedStrings[94], (short) 941)).append(activity.docNumber)
                        .append(decodeString(1331, 113, (short) 1017)).toString();
                String lineArgument = decodeString(1624, 122, (short) 983);
                Object lineCount;
                try {
                    Object[] arguments = new Object[]{lineQuery, lineArgument};
                    lineCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Lines are touched only when the line count query gives more than 0. With
                // resetLinesAfterSave, the line table is reset, a statement for docNumber runs,
                // and then the lines are requeried, totals refreshed and the header posted, in
                // that order. The sync is scheduled with 10 in either case.
                if (Integer.valueOf(lineCount.toString()).intValue() > 0) {
                    if (PrintConfig.resetLinesAfterSave) {
                        activity.lineTable.reset();
                        String statement = new StringBuilder(decodeString((short) encodedStrings[0], (byte) encodedStrings[111], (short) 956)).append(activity.docNumber)
                                .append(decodeString(1624, 122, (short) 1017)).toString();
                        try {
                            Object[] arguments = {statement};
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        activity.lineTable.requery(new StringBuilder(decodeString(1486, 102, (short) 956)).append(activity.docNumber)
                                .append(decodeString(1624, 122, (short) 1017)).toString());
                        activity.refreshTotals();
                        activity.headerTable.postChanges();
                    }
                    SyncScheduler.schedule(decodeString(901, 111, (short) 956), 10);
                }
                byte keyByte;
                // This final statement runs whenever the header count check passed, whatever the
                // line count was.
                String finalStatement = new StringBuilder(decodeString(1421, keyByte = (byte) encodedStrings[638], (short) (keyByte | 0x38b))).append(activity.docNumber)
                        .append(decodeString(1624, 122, (short) 1017)).toString();
                try {
                    Object[] arguments = {finalStatement};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } else {
                // substring(1) drops docNumber's first character for the first two statements,
                // while the third and fourth use the full number. An empty docNumber throws
                // StringIndexOutOfBoundsException here.
                String firstStatement = new StringBuilder(decodeString((short) encodedStrings[319], (byte) -encodedStrings[238], (short) 956)).append(activity.docNumber.substring(1))
                        .append(decodeString(1624, 122, (short) 1017)).toString();
                try {
                    Object[] arguments = {firstStatement};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String secondStatement = new StringBuilder(decodeString(590, (byte) encodedStrings[78], (short) 956)).append(activity.docNumber.substring(1))
                        .append(decodeString(1624, 122, (short) 1017)).toString();
                try {
                    Object[] arguments = {secondStatement};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                byte keyByte;
                String thirdStatement = new StringBuilder(decodeString(508, keyByte = (byte) encodedStrings[127], (short) (keyByte | 0x3ab))).append(activity.docNumber)
                        .append(decodeString(1624, 122, (short) 1017)).toString();
                try {
                    Object[] arguments = {thirdStatement};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String fourthStatement = new StringBuilder(decodeString(823, (byte) encodedStrings[610], (short) 939)).append(activity.docNumber)
                        .append(decodeString(1624, 122, (short) 1017)).toString();
                try {
                    Object[] arguments = {fourthStatement};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // When the parent form is a RecordListActivity, the record is refilled under
                // docNumber with its first character replaced by '9'; for example, "X123" becomes
                // "9123".
                if (activity.parentForm instanceof RecordListActivity) {
                    String selectedNumber = "9" + activity.docNumber.substring(1);
                    ((RecordListActivity) activity.parentForm).fillRecord(selectedNumber);
                }
            }
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Rebuilds a string from encodedStrings. charCount is 123 - keyId, and the first character
     * code is 1056 - length. Each later code is the previous one minus data[position] minus one,
     * with position starting at 1643 - offset and advancing once per character. For example,
     * offset 1000 and keyId 120 give three characters, reading only indexes 643 and 644. keyId 122
     * gives one character and reads no entry. keyId 123 makes an empty array, so chars[0] throws,
     * and larger values throw NegativeArraySizeException. The result is interned, so equal decodes
     * return the same String instance.
     */
    static String decodeString(int offset, int keyId, int length)
	{
        int position = (1642 - offset);
        int index = 0;
        short[] data = encodedStrings;
        int charCount = (123 - keyId);
        int current = (1056 - length);
        char[] chars = new char[charCount];
        int last = (chars.length - 1);
        while (true)
		{
            position++;
            chars[index] = (char) current;
            if (index == last) break;
            short delta = data[position];
            index++;
            current = ((current - delta) - 1);
        }
        return (new String(chars)).intern();
    }

    // Lets checked throwables pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts throwing a
        // checked Throwable here; the cast is unchecked and erased, and the original object is
        // thrown unchanged. The method never returns, which lets callers write throw rethrow(...)
        // to end a path.
        throw (T) thrown;
    }
}
