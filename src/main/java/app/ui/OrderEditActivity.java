/*
 * Drives an Android form that edits one record held in three tables: a header table, a line table
 * and a draft table, whose SQL is built around tableSuffix. onCreate loads the tables, binds
 * controls and attaches listeners. refreshControls and refreshData requery the tables and set
 * button visibility, and refreshData can go on into continueFlow. startEditing, openItemEditor and
 * openPreview point shared statics such as FormActivity3.instance at a form, then start a line
 * screen. Saving begins in confirmSave, which validates and either shows payment dialogs or calls
 * saveOrder. applyPayment ends in continueFlow, which opens another activity or itself runs
 * finalizeOrder and notifyUser.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;
import net.cyneno.global2mobile.R;

public class OrderEditActivity extends BaseFormActivity {
    /**
     * Source data for decodeString. Each entry is a step added to the previous character code,
     * less 4. Strings are addressed by an offset counted back from 5329, so inserting or removing
     * an entry changes every string read from that index onward. Many calls also pass entries of
     * this array as lengths or start values, so its contents double as numeric constants for those
     * calls; reordering it would change those numbers as well as the texts.
     */
    static final short[] codeTable = {57, -119, 73, -43, 6, 1, 2, 6, -12, 16, 8, 1, 35, 1, 0, 6, 2, 17, -4, -1041, 1057, -9,
            -1036, 1064, -16, 14, 12, 5, 1, -12, 35, 12, -3, 13, -11, 2, 17, -4, 17, 0, -1050, 1057, -4, -1041, 1060,
            -12, 5, 17, 8, -6, -1044, 1061, -1053, 1054, 8, 6, -7, 9, 16, -10, 27, -1067, 1057, -9, -1036, 1048, 14, 0,
            13, -3, -3, 12, 9, -1053, 4, 4, -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1,
            17, -9, -65, 72, 15, 0, 12, 10, -2, -50, -18, -9, 10, 7, -9, 16, -4, 5, 7, 0, 11, -4, 13, -6, 21, 2, -10,
            17, -15, 8, 1020, 40, -8, -1036, 1057, -4, 14, 5, 2, -8, 7, 15, -7, 12, -1, -1044, 1061, 5, 0, 0, 2, -1044,
            1058, 8, -1, -8, 1, 23, -11, -65, 75, 9, 7, -7, 15, 0, 12, -7, -3, 19, -1, -6, -61, 87, -10, 19, -80, 87, 5,
            -15, 21, 6, -12, 1, 23, -11, 19, -7, 8, -4, -36, -17, 79, -10, 11, -3, 2, 21, -80, 87, 5, -15, 21, 6, -12,
            1, 23, -11, 19, -7, 8, -4, -65, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17,
            -9, -65, 72, 15, 0, 12, 10, -2, -50, -18, 7, 15, -21, 17, -9, 2, -43, 4, 5, 47, 0, -20, -7, -1, 48, 10, -3,
            10, -51, 47, 0, -23, -10, 35, 22, -10, -30, 48, 10, -3, 10, -51, 15, 0, 15, -17, 15, -9, 8, 15, 0, 4, 8, 1,
            11, 5, -1, -10, 11, -3, 2, 21, -80, 70, -48, 75, 2, -10, 19, -15, 5, 1, 21, -11, 21, 6, -80, 74, 16, 1, 2,
            -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 69, -61, 78, 9, -2, 9, -74, 70, 11, -3, 18, -11, 21, 6, -80,
            70, -62, 89, 2, -6, 9, -3, -59, 62, 11, -3, 18, -11, 21, 6, -17, 8, -54, -5, 91, -11, 1, 17, -9, -65, 69,
            -47, 58, 15, 0, 12, 10, -2, -50, -18, 6, 1, 2, 6, -12, 8, 6, 1, 2, 6, -12, 19, 47, 0, -23, -9, 48, 10, -3,
            10, -51, 15, 0, 15, -17, 15, -5, 22, 1, 5, 11, -3, 18, -11, 28, -22, 8, -34, 58, -63, 5, 15, 0, -4, 6, 13,
            5, 8, -1, 3, -4, 0, 9, 9, -10, 17, 6, -80, 77, 9, 10, -1, -75, 72, 15, 0, 9, -11, 21, 12, -21, 7, -64, 12,
            64, 15, 0, 13, 9, -5, -7, -53, 60, 15, 0, 12, 10, -2, 7, 8, -17, -53, 60, 15, 0, 15, 8, -17, 21, -17, 15,
            -9, 8, -51, 58, 11, -3, 18, -11, 21, 6, -17, 8, -51, 58, 11, -3, 18, -11, 21, 6, -1, -9, 12, -7, 8, -51, 60,
            15, 0, 7, 5, 2, -61, 60, 15, 0, -3, 1, 23, -11, -53, 60, 15, 0, 15, 8, -17, 2, 6, 13, -62, 60, 15, 0, 19,
            -21, 7, 3, 6, 13, -62, 60, 15, 0, 14, -3, 6, -67, -5, 87, -10, 11, -3, 2, 21, -80, 72, 15, 0, 13, 9, -5, -7,
            -53, 60, 15, 0, 12, 10, -2, -67, 60, 15, 0, 15, -17, 15, -6, 3, 22, -16, 8, -51, 58, 11, -3, 18, -11, 21, 6,
            -17, 8, -51, 58, 11, -3, 18, -11, 21, 6, -1, -9, 12, -7, 8, -51, 60, 15, 0, 7, 5, 2, -61, 60, 15, 0, -3, 1,
            23, -11, -53, -3, 75, 15, 1, 10, -1, -76, 70, 27, -85, 69, -47, 58, 15, 0, 9, 3, 7, 0, 5, 2, -61, 57, -47,
            56, 11, -3, 9, 12, 4, -7, -1, 8, -51, 57, -47, 58, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -61, 76, -3, 25, -9,
            9, -3, -67, 69, 5, 21, -71, 61, -47, 58, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -48, 74, 6, -4, -65, 63, 16,
            -10, 15, -3, 18, -12, 6, -57, 62, -48, 58, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -49, 8, -3, 4, 4, 25, -10, 2,
            6, 4, 4, 4, 4, 4, 5, 26, 22, -19, 22, 59, 6, 13, -45, -10, 11, -3, 2, 21, -80, 70, 11, -3, 8, 13, 7, -1, 12,
            -5, -7, -61, 74, 16, 1, 2, -73, 70, 11, -3, 9, 12, 4, -7, 13, -4, 0, -61, 91, -11, 1, 17, -9, -65, 70, 11,
            -3, 9, 12, 4, -7, -1, 8, -34, -18, 59, 6, 13, -6, 4, 19, -50, 35, -8, 18, -7, 3, 5, 12, -1, -1044, 1048, 0,
            17, 4, -1, -1043, 35, 21, -3, 8, -7, 4, 15, 0, 4, 8, 1, 11, 5, -1, 35, 12, -3, 13, -11, 2, 17, -4, 15, 0,
            12, 10, -2, 15, 0, -3, 1, 23, -11, 11, -3, 18, -11, 21, 6, -17, 8, 49, 10, -4, 1, 12, -12, 17, -4, -21, 19,
            -3, 14, -16, -20, 9, -5, 45, 1, -2, 12, -30, 53, -6, 28, 9, 8, 6, -7, 9, 12, -1, -9, -1036, 1061, 6, -3, -8,
            -1035, 6, 3, -1, -52, 3, 5, 3, 51, -43, 4, 5, 0, -7, 22, 5, 5, 2, -10, 3, 13, -4, 0, -1, -8, 1, 23, -11,
            -65, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 87, -10, 19, -80, 72, 15, 0, 2, 14, 8, -4, 7, -3, -42, -8, -1,
            61, 13, -6, 4, 1, 23, -11, 19, -7, 8, -4, -65, 33, -25, 72, 1, 23, -11, 19, -7, 8, -4, -57, 3, 75, 5, 12,
            -76, 9, -1, 73, 7, -8, 2, 15, 12, -7, 8, -4, -58, 6, -5, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2,
            -79, 33, -25, 11, -1, -8, 1, 23, -11, -65, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 87, -10, 19, -80, 72, 15,
            0, 2, 14, 8, -4, 7, -3, -42, -5, -4, 61, 13, -6, 4, 1, 23, -11, 19, -7, 8, -4, -65, 33, -25, 72, 1, 23, -11,
            19, -7, 8, -4, -57, 3, 75, 5, 12, -76, 9, -1, 73, 7, -8, 2, 15, 12, -7, 8, -4, -58, 6, -5, 91, -11, 1, 17,
            -9, -65, 72, 15, 0, 12, 10, -2, -79, 33, -25, 11, 15, 0, 4, 8, 1, 11, 5, -1, 3, -9, 15, -3, 69, 17, -6, -64,
            72, 15, 0, -4, 16, 3, 4, -5, 2, 21, -7, 10, 3, 10, 9, -5, -7, -36, -18, 48, 28, 5, -34, 31, 14, -64, -10,
            11, -3, 2, 21, -80, 84, 6, -9, 5, 3, 17, 4, -9, 3, 16, -11, 28, -85, 74, 16, 1, 2, -73, 70, 11, -3, 18, -11,
            21, 6, -80, 91, -11, 1, 17, -9, -65, 70, 11, -3, 18, -11, 21, 6, -17, 8, -34, -18, -10, 11, -3, 2, 21, -80,
            84, 6, -9, 5, 3, 17, 4, -9, 3, 16, -11, 28, -85, 74, 16, 1, 2, -73, 72, 15, 0, 12, 10, -2, -13, 3, 22, -10,
            3, 0, 12, -4, 5, -9, 46, 0, 13, -3, -3, 12, 9, -14, -1036, 1057, -4, -1041, 1056, 6, -4, 3, -1041, 1048, 0,
            -1036, 1045, 29, -18, 5, -1041, 1051, -3, 19, -3, 13, -13, 17, -1048, 6, 1, 2, 6, -12, 9, 5, 5, -1, 24, -5,
            12, 6, -17, 15, -9, 8, -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 91, -11, 1, 17, -9,
            -65, 72, 15, 0, 12, 10, -2, -79, 33, -25, 72, 15, 0, 12, -7, -3, 19, -1, -6, -47, 58, 15, 0, 12, 10, -2,
            -70, 7, 8, -3, 7, -1, -8, 1, 23, -11, -65, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 87, -10, 19, -80, 84, 6,
            1, 2, 6, -12, 8, -34, 53, 11, -5, 4, -60, 72, 6, 1, 2, 6, -12, 16, 8, 1, -43, 53, 11, -5, 4, -60, 72, 6, 1,
            2, 6, -12, 9, 5, 5, -1, 24, -5, 12, -13, 6, 13, -45, 53, 11, -5, 4, -60, 72, 6, 1, 2, 6, -12, 9, 5, 5, -1,
            24, -5, 12, 6, -17, 15, -9, 8, -34, 53, 11, -5, 4, -72, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, -79,
            33, -25, 11, 37, 11, -10, 4, 6, 1, 2, 6, -12, 24, 5, -15, 23, 5, 2, -10, 11, -3, 2, 21, -80, 71, 16, 10, -3,
            10, -72, 13, -4, -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65, 72,
            15, 0, 12, 10, -2, -79, 33, -25, 11, -10, 11, -3, 2, 21, -80, 69, -47, 73, 10, -2, 4, -7, -3, 19, -1, -6, 2,
            8, -51, 57, -47, 72, -9, 10, 7, -9, 16, -4, 5, 7, 0, 11, -4, -64, 74, 16, 1, 2, -73, 70, 11, -3, 3, 17, -9,
            15, -9, 24, -10, 19, 5, -1, -76, 69, -61, 78, 9, -2, 9, -74, 70, 11, -3, 3, 17, -9, 15, -72, 70, -62, 89, 2,
            -6, 9, -3, -59, 62, 11, -3, 3, 17, -9, 15, -9, 8, -54, -5, 91, -11, 1, 17, -9, -65, 70, -48, 56, 11, -3, 3,
            17, -9, 15, -9, 14, 14, 6, 2, -10, 8, 9, 9, -4, 5, -43, -8, -13, 75, 15, 1, 10, -1, -76, 70, 27, -85, 69,
            -47, 73, 10, -2, 4, -7, -3, 19, -1, -6, 2, 8, -51, 57, -47, 72, -9, 10, 7, -9, 16, -4, 5, 7, 0, 11, -4, -64,
            83, 7, -10, 5, 17, -78, 70, 27, -85, 69, -47, 68, 5, 2, 15, 0, 8, 8, -1, 3, -4, 0, 2, 19, 32, 22, -14, 22,
            -14, -1036, 1057, -9, -1036, 1048, 14, 0, 13, -3, -3, 12, 9, -14, -1036, 1049, -1041, 1059, 3, -1037, 1048,
            5, -14, 20, -12, -1036, 1058, 8, -1054, 1048, 13, -4, 23, -7, -9, 22, -14, 15, 0, 8, 8, -1, 3, -4, 0, 2, 8,
            -10, 11, -3, 2, 21, -80, 72, 15, 0, 12, 10, -2, -79, 74, 16, 1, 2, -73, 75, 9, 7, -7, 15, 0, 12, -7, -3, 19,
            -1, -6, -61, 91, -11, 1, 17, -9, -65, 87, 6, -15, 21, 5, 2, -70, 64, 15, 0, 12, 10, -2, -67, 10, -5, 24,
            -18, 38, 1, 24, -1055, -8, 1048, 14, -9, 3, 6, 7, 17, -9, -1041, 1061, 5, 0, 0, 2, -1044, 1046, -1038, 1048,
            14, 0, 13, -3, -3, 12, 9, -14, -1024, -8, 1051, -3, -1036, 1048, 0, -1036, 1056, 6, -4, 3, -1041, 1048, 0,
            -1036, 1045, 29, -18, 5, -1041, 1051, -3, 19, -3, 13, -13, 17, -1035, 4, 4, 4, 4, 4, 4, 4, 5, 9, 4, 4, 4, 4,
            4, 4, 4, 5, 8, 46, -9, 3, 6, 33, -14, -4, 26, 22, -19, 22, -1054, 1064, -16, 14, 12, 5, 1, -12, 15, 0, 12,
            -4, 5, 1, 21, -6, 4, -13, 21, -11, 21, 6, -66, 58, 15, 0, 12, 10, -2, -79, 33, -25, 11, 28, 9, 8, 6, -7, 9,
            12, -1, -9, -1036, 1048, 0, 22, -14, -1035, -3, 69, 17, -6, -64, 72, 15, 0, 12, 10, -2, -50, -18, 46, 0, 13,
            -3, -3, 12, 9, -14, -1036, 1049, -1041, 1067, -19, 21, 5, -6, 19, -6, 5, -1050, 1059, 5, 2, -8, 7, 15, -7,
            12, -1035, -3, 69, 17, -6, -64, 84, 6, -5, 9, 10, -11, 3, 14, 5, 3, -4, 7, 14, -4, -6, 15, 11, -3, 3, 17,
            -9, 15, -9, 8, -10, 11, -3, 2, 21, -80, 71, 16, -10, 15, -3, 18, -12, 6, -57, 63, 2, 19, 8, -7, 10, 3, -62,
            -1, 1020, 37, 2, -6, 0, 10, -1, 3, -1029, 6, -5, 74, 16, 1, 2, -73, 87, 10, -2, -16, 18, -4, 13, 11, -81,
            91, -11, 1, 17, -9, -65, 71, 9, 5, 7, -4, -35, -18, 13, 4, 6, -7, 35, 21, -3, 8, -7, 2, 11, -3, 9, 12, 4,
            -7, -1, 8, 4, 4, 4, 4, 4, 4, 4, 6, 8, 15, 0, -3, 4, 19, 1, 6, 1, 15, 0, 12, -4, 5, 1, 21, -6, 11, -3, 3, 17,
            -9, 15, -9, 25, 9, -5, -7, -10, 11, -3, 2, 21, -80, 72, 15, 0, 12, 10, -2, -79, 74, 16, 1, 2, -73, 75, 9, 7,
            -7, 15, 0, -4, 16, 3, 4, -5, 2, 21, -7, 10, 3, 9, -79, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, 1,
            -11, 21, -9, 13, 10, -51, -18, 44, -5, 12, -7, 14, -10, 11, -3, 2, 21, -10, 11, -3, 2, 21, -80, 71, 16, 10,
            -3, 10, -72, 6, 3, -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65,
            72, 15, 0, 12, 10, -2, -50, -18, 54, -15, -8, -1036, 1046, 28, -20, 7, 3, 5, 12, -1, -1044, 1061, 5, 0, 0,
            2, -1043, 10, -2, 4, -7, -3, 19, -1, -6, 2, 8, 46, 0, 13, -3, -3, 12, 9, -14, -1036, 1057, -4, -1041, 1049,
            -1041, 1059, 5, 2, -8, 7, 15, -7, 12, -1035, -10, 1020, 45, -3, -6, 22, -9, -1041, 1055, 1, -1044, 1048, 0,
            -1036, 1047, 15, -1050, 1058, 8, -4, -6, 10, 3, 17, -9, -1010, 47, 0, 14, -4, -4, 13, 10, -29, 37, -15, 23,
            5, 2, 37, 0, 6, 1, 5, 15, 0, 12, 6, -4, -6, 6, 13, -10, 11, -3, 2, 21, -80, 71, 16, 10, -3, 10, -72, 13, -4,
            -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10,
            -2, -50, -18, 37, 2, -6, 0, 10, -1, 3, 15, 0, -4, 6, 13, 13, -10, 15, -8, 0, 4, 19, 9, 9, -10, 17, 6, -80,
            77, 9, 10, -1, -75, 88, -15, 5, 1, 21, -11, 21, 6, -17, 17, 7, -8, 2, 15, -72, 12, 62, 11, -3, 18, -11, 21,
            6, -17, 8, -51, 58, 11, -3, 9, 12, 4, -7, -1, 8, -51, 58, 11, -3, 24, -17, 15, 13, 3, -7, -6, 8, -54, -5,
            90, -17, 15, 13, -12, 18, -79, 12, 3, 9, 72, 6, 1, -58, 16, 6, 7, 61, 13, -6, 4, 1, 23, -11, 19, -7, 8, -4,
            -36, 43, 1, 23, -11, 19, -7, 8, -4, -57, 3, 75, 5, 12, -76, 9, -1, 73, 7, -8, 2, 15, 12, -7, 8, -4, -58, 6,
            -5, 91, -11, 1, 17, -9, -65, 87, 6, -15, 21, 5, 2, -70, 64, 15, 0, 12, 10, -2, -67, 10, -5, 24, -18, -10,
            11, -3, 2, 21, -80, 71, 16, 10, -3, 10, -72, 13, -4, -5, 74, 16, 1, 2, -73, 70, 11, -3, 18, -11, 21, 6, -80,
            91, -11, 1, 17, -9, -65, 70, 11, -3, 18, -11, 21, 6, -17, 8, -34, -18, 70, -9, 6, 4, 6, 13, -6, 4, 19, -50,
            11, -3, 18, -11, 28, -22, 8, -35, 6, 57, -63, 6, -14, 69, 17, -6, -64, 70, 11, -3, 18, -11, 28, -22, 8, -35,
            6, 57, -63, 7, -15, 69, 17, -6, -64, 70, 11, -3, 18, -11, 28, -22, 8, -35, 6, 57, -63, 10, -3, 69, 17, -6,
            -64, 72, 15, 0, 9, 3, 7, 0, 5, 2, -44, 47, -1, 8, -8, 17, -1, 1, -1040, 15, 0, 7, -9, 6, 4, 6, 13, 5, 8, -1,
            3, -4, 0, 69, 17, -6, -64, 12, 15, 0, 7, 5, 2, 10, -4, 5, 1, 21, -6, -3, 69, 17, -6, -64, 72, 15, 0, -4, 6,
            13, 5, 8, -1, 3, -4, 0, -33, 6, -10, -12, 69, 17, -6, -64, 84, 6, 1, 2, 6, -12, 8, -63, 45, 14, -47, 50, 11,
            -5, 4, -40, 83, 7, -10, 5, 17, -78, 70, 27, -85, 72, 15, 0, 9, 3, 7, 0, 5, 2, 11, -3, 8, 13, 7, -1, 12, -5,
            -7, -10, 11, -3, 2, 21, -80, 72, 15, 0, 12, 10, -2, -79, 74, 16, 1, 2, -73, 72, 15, 0, 9, -11, 21, 12, -21,
            25, -2, -13, 9, 15, 0, 12, -79, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, 7, 8, -17, -36, -18, 72, 6,
            1, -54, 12, 38, -3, -8, 22, -14, -1036, 1057, -9, -1036, 1048, 14, 0, 13, -3, -3, 12, 9, -14, -1036, 1049,
            -1041, 1059, 3, -6, -1040, 11, -3, 6, 4, 19, 8, 0, 60, 15, 0, 14, -3, 6, -76, 74, 16, 1, 2, -73, 72, 15, 0,
            12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, -50, -18, 15, 0, 12, -7, -3,
            19, -1, -6, -47, 58, 15, 0, 12, 10, -2, -79, 33, -25, 11, -10, 11, -3, 2, 21, -80, 71, 16, 10, -3, 10, -72,
            6, 3, -5, 74, 16, 1, 2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 91, -11, 1, 17, -9, -65, 72, 15, 0,
            12, 10, -2, -50, -18, 72, 6, 1, -55, 13, 1061, -3, 5, -7, 8, -1040, 17, 6, 1, 2, 6, -12, 9, 5, 5, -1, 24,
            -5, 12, -13, 6, 13, -10, 11, -3, 2, 21, -80, 86, 1, 10, -3, -6, -56, 64, 15, 0, 12, 6, -4, -6, 6, 13, -61,
            58, 16, -10, 15, -3, 18, -12, 6, -57, 4, 79, -10, 11, -3, 2, 21, -80, 86, 1, 10, -3, -6, -56, 79, 6, -4,
            -65, 64, 15, 0, 13, -1, 9, -15, 15, -5, 6, 13, -65, 6, 9, 2, 6, 4, 4, 4, 4, 4, 5, -1, 47, 0, 14, -4, -4, 13,
            10, -33, 37, -7, 13, -22, 41, -5, -7, 72, 6, 1, -56, 14, -10, 11, -3, 2, 21, -80, 89, 2, -10, 19, -15, 5, 1,
            21, -11, 21, 6, -80, 74, 16, 1, 2, -73, 72, 15, 0, 12, 10, -2, -13, 3, 22, -10, -65, 80, 1, 8, 0, 15, -80,
            21, 72, 6, 1, -57, 15, -10, 11, -3, 2, 21, -80, 71, 16, -10, 15, -3, 18, -12, 6, -57, 76, 3, 0, -8, 11, 16,
            -9, 4, 5, 7, 0, 11, -4, -47, 9, -6, -1, 13, -5, 6, -5, 74, 16, 1, 2, -73, 70, 11, -3, 9, 12, 4, -7, -64, 91,
            -11, 1, 17, -9, -65, 70, 11, -3, 9, 12, 4, -7, -1, 8, -34, -18, -1, 14, 13, 5, 1, -13, -1, -8, 1, 23, -11,
            -65, 75, 9, 7, -7, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 87, -10, 19, -80, 77, 9, -4, 13, -46, -18, 6, -3,
            69, 17, -6, -64, 82, 5, 9, -80, 70, 11, -3, 18, -11, 21, 6, -17, 14, -1, -64, 77, 14, -79, 82, 11, -5, 4,
            -72, 69, 17, -6, -64, 70, 11, -3, 18, -11, 21, 6, -17, 14, -1, -36, 6, -19, 4, -3, 91, -11, 1, 17, -9, -65,
            87, 6, -15, 21, 5, 2, -70, 64, 15, 0, 12, 10, -2, -67, 10, -5, 24, -18, 5, 11, -3, 19, -11, -65, 74, 16, 1,
            2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -13, 21, -11, 21, 6, -80, 91, -11, 1, 17, -9, -65, 72, 15, 0,
            12, 10, -2, 13, 4, -81, 9, -1, 89, 4, -20, 15, 0, 9, 3, 7, 0, 5, 2, 19, 4, -81, 9, -1, 89, 4, -22, 11, -3,
            9, 12, 4, -7, -1, 8, -63, 82, 5, 9, -80, 77, 9, -74, 12, 79, -10, 11, -3, 2, 21, -80, 72, 15, 0, 12, 10, -2,
            13, 4, -81, 9, -1, 89, 4, -20, 15, 0, 9, 3, 7, 0, 5, 2, 19, 4, -81, 9, -1, 89, 4, -22, 11, -3, 9, 12, 4, -7,
            -1, 8, -63, 74, 16, 1, 2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 91, -11, 1, 17, -9, -65, 72, 15, 0,
            12, 10, -2, -50, -18, 15, 0, 9, 6, 1, -57, 15, 0, 9, 6, 1, -58, 15, 0, 9, 6, 1, -55, 15, 0, 9, 6, 1, -56,
            15, 0, 9, 6, 1, -54, 15, 0, 15, -17, 15, -6, 3, 22, -16, 8, -3, 69, 17, -6, -64, 82, 5, 9, -80, 84, 6, 1, 2,
            6, -12, 8, -63, 77, 14, -79, 82, 11, -5, 4, -72, 69, 17, -6, -64, 84, 6, 1, 2, 6, -12, 24, 5, -15, 23, 5, 2,
            -79, 77, 14, -79, 82, 11, -5, 4, 1020, 45, -3, -6, 22, -9, -1041, 1055, 1, -1044, 1048, 0, -1036, 1047, 15,
            -1050, 1051, -3, 19, -3, 20, -15, 17, -9, -1010, -10, 11, -3, 2, 21, -80, 71, 16, -10, 15, -3, 18, -12, 6,
            -57, 78, -9, 6, 6, 14, 5, -11, 17, -9, 3, 20, -1, -12, 9, 1, 23, -15, 5, 3, 22, -10, 13, -9, 16, -4, -53,
            -1, 4, 6, -5, 74, 16, 1, 2, -73, 87, 10, -2, -16, 14, 9, -4, 13, 38, 1, 24, -1055, -8, 1060, -7, 16, 5, -14,
            20, 6, -6, 12, -12, 13, 13, -9, -1041, 1059, 5, 2, -7, 17, -12, 16, -8, 22, -14, -1036, 1052, -1044, 1058,
            5, -3, 14, -14, 13, 13, -9, -1041, 1058, 8, -1, 5, -8, 16, -1036, 1029, 38, -3, -8, -1036, 45, -3, -6, 22,
            -9, -1041, 1055, 1, -1044, 1048, 0, -1036, 1051, -3, 19, 3, 13, -6, -4, 17, -9, -1041, 1057, 5, -8, -1038,
            1048, 14, 0, 13, -3, -3, 12, 9, -1023, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -1, -8, 1, 23, -11, -65, 88, -15,
            5, 1, 21, -11, 21, 6, -17, 17, 7, -8, 2, 15, -72, 87, -10, 19, -80, 82, -9, 6, 4, 6, 13, -45, 45, -3, -6,
            22, -9, -1041, 1055, 1, -1044, 1048, 0, -1036, 1051, -3, 19, -3, 20, -15, 17, -9, -1041, 1048, 14, 0, 13,
            -3, -3, 12, 9, -14, -1005, -3, 69, 17, -6, -64, 70, 11, -3, 15, -4, 0, 2, 8, -34, -18, 32, -7, 29, -21, 17,
            -4, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, 17, -9, 15, -10, 11, -3, 2, 21, -80, 70, 11, -3, 15, -4, 0, 2, 19,
            -74, 74, 16, 1, 2, -73, 70, 11, -3, 15, -4, 0, -61, 91, -11, 1, 17, -9, -65, 70, 11, -3, 15, -4, 0, 2, 8,
            -34, -18, 15, 0, 7, 5, 2, 5, 11, -3, 19, -11, -65, 74, 16, 1, 2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4,
            -76, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, -50, -18, 11, -3, 3, 17, -9, 15, -9, 20, -9, 12, -3,
            83, 7, -10, 5, 17, -78, 70, 27, -85, 72, 15, 0, 9, 3, 7, 0, 5, 2, 28, 16, 13, -8, 8, -12, 7, 17, 3, 5, -12,
            10, 1, -1041, 1046, -1038, 1048, 0, 17, 4, -1, 14, -9, -1041, 1057, -9, -1036, 1048, 14, 0, 13, -3, -3, 12,
            9, -14, -1035, -63, 5, -63, 9, 1020, 45, -3, -6, 22, -9, -1041, 1055, 1, -1044, 1048, 0, -1036, 1059, 5, 2,
            -6, 26, -11, -1, 6, 14, -9, -1010, -3, 69, 17, -6, -64, 72, 15, 0, 2, 14, 8, -4, 7, -3, -71, 77, 9, -74, 12,
            15, -3, 12, -7, 28, 47, 0, 12, 10, -2, -50, 11, -3, 9, 12, 4, -7, -1, 8, 11, -3, 9, 12, 4, -7, -1, 19, 34,
            19, 8, -7, 10, 3, 59, 6, 13, -6, 4, 19, -50, -18, 5, 11, -3, 19, -11, -65, 74, 16, 1, 2, -73, 72, 15, 0, 12,
            -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65, 72, 15, 0, 12, 10, -2, -50, -18, 11, -3, 18, -11, 28, -22,
            8, -10, 11, -3, 2, 21, -80, 69, -47, 58, 15, 0, 9, 3, 7, 0, 5, 2, -61, 57, -47, 56, 11, -3, 9, 12, 4, -7,
            -1, 8, -51, 57, 5, 21, -71, 61, -47, 58, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -48, 74, 6, -4, -65, 63, 16,
            -10, 15, -3, 18, -12, 6, -57, 62, -48, 58, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -49, 8, -3, 4, 4, -5, 69, 22,
            -79, 79, 8, 1, -72, 74, 16, 1, 2, -73, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 69, -61, 80, -3, 5, 18, -80,
            78, 9, -2, 9, -74, 12, 79, -10, 11, -3, 2, 21, -80, 72, 15, 0, 12, 10, -2, -67, 60, 15, 0, 9, 3, 7, 0, 5, 2,
            -61, 58, 11, -3, 9, 12, 4, -7, -1, 8, -51, 60, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -61, 74, 16, 1, 2, -73,
            72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -13, 21, -11, 21, 6, -71, -5, 70, -62, 83, 3, -74, 12, 61, -47, 58, 15,
            0, 12, 10, -2, -50, 41, -48, 58, 15, 0, 12, 10, -2, -79, 69, 17, -6, -64, 69, -47, 58, 15, 0, 9, 3, 7, 0, 5,
            2, -44, 41, -48, 58, 15, 0, 9, 3, 7, 0, 5, 2, -73, 69, 17, -6, -64, 69, -47, 56, 11, -3, 9, 12, 4, -7, -1,
            8, -34, 41, -48, 56, 11, -3, 9, 12, 4, -7, -1, 8, -54, -5, 91, -11, 1, 17, -9, -65, 69, -47, 58, 15, 0, 12,
            10, -2, -50, -18, 91, -11, 1, 17, -9, -65, 70, 11, -3, 18, -11, 21, 6, -17, 8, -34, -18, -13, 11, 1, 21,
            -21, 21, -13, 29, -13, 6, 8, -12, -43, 4, 5, -3, 69, 17, -6, -64, 72, 15, 0, 2, 14, 8, -4, 7, -3, -42, -6,
            29, 19, -3, 13, 34, -12, 17, 8, 7, -2, 6, 0, 0, 12, -12, 17, -4, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, 21,
            -13, 29, -10, 1, 6, -6, -3, -7, 25, -9, -6, 7, 9, -4, 20, 4, -7, -1, -43, 4, 5, 11, -3, 3, 17, -9, 15, -9,
            18, -4, 19, -1, -7, 35, -2, 8, 15, -7, 17, -9, -3, 69, 17, -6, -64, 72, 15, 0, -4, 16, 3, 4, -5, 2, 21, -7,
            10, 3, 10, 9, -5, -7, -36, -18, 48, 28, 5, -34, 31, 14, -64, -3, 80, 1, 8, 0, 15, -80, 21, -3, 69, 17, -6,
            -64, 70, 11, -3, 9, 12, 4, -7, -1, 8, -34, -18, 9, 28, 15, 0, -30, 53, -6, -76, 30, -22, 45, 41, 9, -10, 17,
            6, -41, 44, 4, -7, -64, 17, -9, 1027, 35, -6, 0, 8, 5, 12, -9, -1036, 1049, -1041, 1059, 5, 2, 2, 6, 12,
            -10, 27, -1067, 1044, -1036, 1059, 5, 2, 2, 6, 12, -10, 4, 14, -9, -1041, 1046, -1038, 1048, 14, 0, 13, -3,
            -3, 12, 9, -14, -1036, 1057, -4, -1041, 1061, -13, -1036, 1051, -3, 20, -7, 3, 5, 12, -1, 28, -1041, 1049,
            -1041, 1051, -3, 8, 0, 8, 5, 12, -1049, 1013, 54, -4, 10, 5, -14, 22, -1054, 1051, -3, -1036, 1062, 0, -3,
            5, -1044, 1054, 5, 1, 1, 12, 9, -1040, -10, 11, -3, 2, 21, -80, 69, -47, 56, 11, -3, 18, -11, 21, 6, -17, 8,
            -51, 58, -48, 56, 11, -3, 9, 12, 4, -7, -1, 8, -51, 58, -48, 58, 15, 0, 7, -9, 6, 4, 6, 13, 5, 8, -1, 3, -4,
            0, -49, 58, -48, 58, 15, 0, -4, 6, 13, 5, 8, -1, 3, -4, 0, -49, 58, -48, 58, 15, 0, 15, -17, 15, -9, 8, -51,
            58, -48, 58, 15, 0, 9, 6, 1, -58, -1, 58, -48, 58, 15, 0, 9, 6, 1, -57, -2, 58, -48, 58, 15, 0, 9, 6, 1,
            -56, -3, 58, -48, 58, 15, 0, 9, 6, 1, -55, -4, 58, -48, 58, 15, 0, 9, 6, 1, -54, -5, 60, -50, 56, 11, -3, 6,
            4, 19, -67, 57, -47, 58, 15, 0, -4, 6, 13, 13, -10, 15, -8, 0, 4, 19, -79, 74, 16, 1, 2, -73, 72, 15, 0, 12,
            -7, -3, 19, -1, -6, -61, 69, -61, 78, 9, -2, 9, -74, 72, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76, 70, -62, 83,
            3, -74, 12, 61, -47, 58, 15, 0, 12, 10, -2, -50, 41, -48, 58, 15, 0, 12, 10, -2, -70, -5, 78, 9, -2, 9, -74,
            70, 11, -3, 9, 12, 4, -7, -64, 71, -63, 83, 3, -74, 12, 62, -48, 56, 11, -3, 9, 12, 4, -7, -1, 8, -34, 42,
            -49, 56, 11, -3, 9, 12, 4, -7, -1, 8, -54, -5, 78, 9, -2, 9, -74, 70, 11, -3, 6, 1, 17, 11, -14, 9, 10, -1,
            2, 15, -78, 72, -64, 83, 3, -74, 12, 63, -49, 56, 11, -3, 6, 1, 17, 11, -14, 9, 10, -1, 2, 15, -15, 8, -34,
            43, -50, 56, 11, -3, 6, 1, 17, 11, -14, 9, 10, -1, 2, 15, -15, 8, -54, -5, 91, -11, 1, 17, -9, -65, 69, -47,
            58, 15, 0, 12, 10, -2, -50, -18, 35, 21, -3, 8, -7, 2, 11, -3, 15, -4, 0, 2, 8, -3, 80, 1, 8, 0, 15, -80,
            21, -10, 11, -3, 2, 21, -80, 73, 23, -11, 14, 5, 3, -71, 79, -10, 11, -3, 2, 21, -80, 21, -13, 74, 16, 1, 2,
            -73, 88, -15, 5, 1, 21, -11, 21, 6, -17, 17, 7, -8, 2, 15, -72, 91, -11, 1, 17, -9, -65, 70, 11, -3, 18,
            -11, 21, 6, -17, 8, -34, -18, 47, 0, -20, -7, -2, 35, 22, -10, -30, 48, 10, -3, 10, -51, 15, 0, 4, 8, 1, 11,
            5, -1, 7, -13, 29, -10, 1, 6, -6, 15, 0, 14, -3, 6, 11, -3, 15, -4, 0, 2, 19, 11, -3, 15, -4, 0, 2, 8, 15,
            0, 12, -4, 5, 1, 21, -6, 4, -62, 58, 15, 0, 12, 10, -2, -79, 33, -25, 11, 45, 7, -1, -38, 34, 19, 8, -7, 10,
            3, -10, 11, -3, 2, 21, -80, 72, 15, 0, 9, 3, 7, 0, 5, 2, -61, 60, 15, 0, 4, 8, 1, 7, 8, -1, 3, -4, 0, -49,
            60, 15, 0, 4, 8, 1, 11, 5, -1, -75, 74, 16, 1, 2, -73, 75, 9, 7, -7, 15, 0, 12, -4, 5, 1, 21, -6, 4, -76,
            91, -11, 1, 17, -9, -65, 87, 6, -15, 21, 5, 2, -70, 64, 15, 0, 12, 10, -2, -67, 10, -5, 24, -18, 9, -4, 47,
            0, -30, 53, -6, -76, 30, -22, 45, 41, 9, -10, 17, 6, -41, 44, 4, -7, -64, 17, -9, 1016, 46, -9, 3, 6, 33,
            -14, -4, -1041, 1057, -9, -1036, 1059, 5, 2, 2, 6, 5, -11, 14, -1, 17, -1054, 1054, 8, -1, 13, 0, -1050,
            1057, -4, -1041, 1049, -1041, 1057, -9, 16, -3, 15, -7, 12, -1049, 1046, -1038, 1059, 5, 2, 2, 6, 12, -10,
            4, 14, -9, -1041, 1051, -3, -1036, 1048, 14, 0, 13, -3, -3, 12, 9, -14, -16, 18, -1, 5, 15, 0, 9, 3, 7, 0,
            5, 2, 47, 0, -20, 42, -2, 9, -1, -10, 11, -3, 2, 21, -80, 73, 23, -11, 14, 5, 3, -71, 79, -10, 11, -3, 2,
            21, -80, 21, -13, 74, 16, 1, 2, -73, 72, 15, 0, 12, -7, -3, 19, -1, -6, -61, 91, -11, 1, 17, -9, -65, 72,
            15, 0, 2, 14, 8, -4, 7, -3, -42, -7, -14, 69, 17, -6, -64, 72, 15, 0, 13, 9, -5, -7, -36, -18};
    /**
     * Mixed into some offsets and lengths with | and <<. For example, 71 | 0x1420 is 5223, 71 |
     * 0xb8 is 255 and 71 << 2 is 284. The field is static and not final, so assigning it anywhere
     * would change which table slice each of those calls reads, and with it the query or caption
     * they build.
     */
    static int stringSeed = 71;
    /**
     * Filled in refreshData from a lookup when the header's boolean flag field is true, and an
     * empty result is stored as null. saveOrder clears it when the remaining sum is zero, and
     * continueFlow copies it into comment just before it opens the next activity.
     */
    public String reference;
    /**
     * The order's key and its related document (reference) under the names the print options
     * screen (PrinterSettingsActivity) reads them by; set as continueFlow opens it.
     */
    public String draftKey;
    // Read by the print options after saving (PrintChoiceListener and the listeners it creates);
    // nothing in the code sets them.
    GLButton fiscalButton;
    GLButton exitButton;
    String textValue;
    String itemCode;
    String emptyText;
    public String comment;
    /** Whether the order is locked (as DocumentEditActivity3.saved): the next button then offers no print. Nothing sets it yet. */
    public boolean loaded;
    /**
     * The amount the discount step works from. refreshData sets it to total for Broi orders when
     * PrintConfig.useDiscount is on, and saveOrder sets it to 0.0. applyPayment sets it to total
     * or to 0.0 depending on orderType. applyDiscount acts only while it is above 0.0.
     */
    public double payment;
    /**
     * Read from a header field by refreshData and saveOrder. The (Double) cast there needs that
     * field to hold a non-null Double; a null is unboxed into this primitive and throws
     * NullPointerException. applyPayment runs its payment statement only when total is above 0.0.
     */
    public double total;
    /**
     * The third table loaded in onCreate. It gets extra fields added, one per row of a field
     * cursor, before the base onCreate runs. refreshData closes it and requeries it, and
     * reindexItems renumbers its rows together with the matching lines.
     */
    public DataTable draftOrder;
    /**
     * Bound to the layout id entryQuantityBox. It carries the TextChangedListener added in
     * onCreate and must pass validate(true, false) in validateInput. Its row is hidden together
     * with taxBox's row when price fields are off or docKind is 5.
     */
    public GLNumberBox amountBox;
    /**
     * Bound to entryLimitBox. Its parsed value goes into every line-screen title and into
     * LineTotals.current. confirmSave compares it with minAmount and, under the Enforce policy,
     * raises it to minAmount.
     */
    public GLNumberBox quantityBox;
    /**
     * Bound to entryNotesBox and registered with the validator. It takes focus after refreshes and
     * copies on long click. confirmSave passes its helpResults[0] to BarcodeLookup.checkItem.
     */
    public GLExtendedTextBox noteBox;
    /**
     * refreshData sets its template and, while it has no value, a default value chosen by the
     * partner's kind. saveOrder stops and opens a ChoiceDialog on it while value is null.
     */
    public GLExtendedTextBox descriptionBox;
    /**
     * When its date is set, confirmSave rejects a day before today. A null date skips that check
     * entirely.
     */
    GLDateBox dateBox;
    /**
     * Copied as text from a header field by refreshData and saveOrder, but only when that field is
     * non-null. Otherwise the previous value stays.
     */
    public String firstText;
    /**
     * Only its parent row is used here: it is hidden (GONE) together with amountBox's row.
     */
    GLNumberBox taxBox;
    /**
     * Bound to orderFlagCheck. onCreate hides it when PrintConfig.showCheckBox is false.
     * refreshControls, and refreshData for New records, mark its label temporary.
     */
    GLCheckBox checkBox;
    /**
     * Bound to entryConfirmButton with SaveClickListener. startEditing disables it for its run and
     * re-enables it at the end whether or not validation passed. refreshData shows it except in
     * New mode, and failed count checks move focus to it.
     */
    GLButton saveButton;
    /**
     * Bound to entrySaveButton with ResetClickListener4. openItemEditor disables it for its run
     * and re-enables it afterwards.
     */
    private GLButton editButton;
    /**
     * Bound to reportSendButton with ButtonClickListener2. refreshControls hides it when
     * nextHidden is set. Its context hosts the payment dialogs in confirmSave.
     */
    public GLButton nextButton;
    /**
     * Bound to reportCloseButton with ConfirmClickListener2; no other line in this class touches
     * it.
     */
    private GLButton deleteButton;
    /**
     * Bound to entryDeleteButton with ExitClickListener. refreshData shows it only for Existing
     * records when PrintConfig.approveEnabled is set, and no line in this class hides it again.
     */
    private GLButton approveButton;
    /**
     * Handed to DocumentService.applyDiscountCode in finalizeOrder. refreshData reads it for Broi
     * orders and applyDiscount may replace it. An empty lookup result becomes null, and saveOrder
     * resets it to null when nothing remains.
     */
    private String discountCode;
    /**
     * Parsed from a header field in refreshData and saveOrder. continueFlow dereferences it
     * unconditionally, so one of those must have run before continueFlow is reached, or it throws
     * NullPointerException.
     */
    PrintConfig.PaymentType orderType;
    /** The grids of the order's lines (the line editor refreshes them after an edit). */
    GridSetAdapter totalsPanel;
    /** How payments of the order are booked; None (the default) books none here. */
    PrintConfig.EditMode editMode = PrintConfig.EditMode.None;
    OrderEditActivity current;
    /**
     * Prefix of every line-screen title, written through String.valueOf. Its initial decoded value
     * lasts only until the lookup in onCreate replaces it.
     */
    public String orderKey = decodeString((short) 2967, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[3688]);

    /**
     * Loads the header, line and draft tables, the draft's extra fields and the form title, all
     * before super.onCreate. It then sets the window feature and layout, binds controls, registers
     * them with the validator and initialises the form from intent extras. Finally it attaches
     * click, text and layout listeners. Any Throwable from the reflective calls or elsewhere
     * leaves through rethrow from the outer catch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The record key comes from the helper's scalar call, which takes a query text and a
            // type name and returns an Object.
            String keyQuery = decodeString((short) 3341, (short) -codeTable[1891], (short) codeTable[1650]);
            String keyType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
            Object keyValue;
            try {
                // Arguments are filled by index, so args[0] is the query and args[1] the type,
                // whatever order the assignments appear in. The array length must match the two
                // String parameters named in getMethod.
                Object[] args = new Object[2];
                args[1] = keyType;
                args[0] = keyQuery;
                keyValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                // invoke wraps whatever the target throws in InvocationTargetException. Rethrowing
                // its cause lets the helper's own exception reach the outer catch. The same unwrap
                // follows each reflective call below.
                throw e.getCause();
            }
            // A null lookup result makes toString throw NullPointerException here, which the outer
            // catch rethrows; onCreate then stops before any table is loaded.
            orderKey = keyValue.toString();

            // The header table comes from the helper's table loader, which takes the query, a
            // boolean and two nulls.
            String headerQuery = decodeString((short) 3480, (short) codeTable[57], (short) codeTable[9]);
            DataTable header;
            try {
                // The four arguments match the parameter types String, boolean, String and List
                // given to getMethod; changing either side alone makes getMethod throw
                // NoSuchMethodException.
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = null;
                args[1] = false;
                args[0] = headerQuery;
                header = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // dataTables is created on first use. Each table is appended in turn: header, then lines,
            // then draft. Their positions in the list follow that order.
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(header);
            headerTable = header;

            // The line table is loaded with the same call pattern as the header, only the query
            // differs.
            String linesQuery = decodeString((short) 3489, (short) codeTable[57], (short) codeTable[9]);
            DataTable lines;
            try {
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = null;
                args[1] = false;
                args[0] = linesQuery;
                lines = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(lines);
            lineTable = lines;
            // totalsPanel is the line table's own navigator, so grid refreshes through totalsPanel
            // act on the object that lineTable holds.
            totalsPanel = lines.navigator;

            // The draft table is loaded last, so it is the third entry in dataTables.
            String draftQuery = decodeString((short) 3261, (short) codeTable[57], (short) codeTable[9]);
            DataTable draft;
            try {
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = null;
                args[1] = false;
                args[0] = draftQuery;
                draft = (DataTable) ReflectionLoader.forName("prn.\u4e28")
                        .getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if (dataTables == null) {
                dataTables = new ArrayList<>();
            }
            dataTables.add(draft);
            draftOrder = draft;

            // The field list for draftOrder comes from a cursor query. The cursor is closed only
            // after the loop has read every row.
            String fieldsQuery = decodeString((short) 3834, (short) 169, (short) codeTable[1650]);
            Cursor crs;
            try {
                Object[] args = {fieldsQuery};
                crs = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Each cursor row adds one field to draftOrder, built from two string columns of that
            // row, an empty string, a fixed decoded text and two false flags. With no rows, no
            // field is added.
            while (crs.moveToNext()) {
                draftOrder.addField(crs.getString(crs.getColumnIndex(decodeString((short) 3096, (short) codeTable[102], (short) codeTable[1650]))),
                        crs.getString(crs.getColumnIndex(decodeString((short) (stringSeed | 0x1420), (short) codeTable[115],
                        (short) codeTable[3207]))), "", decodeString((short) 4115, (short) codeTable[4], (short) codeTable[3087]), false, false);
            }
            crs.close();
            setFormTitle(decodeString((short) 3244, (short) codeTable[10], (short) -codeTable[185]));

            // Runs only after the three tables are in dataTables and the title is set, so they are
            // already in place by the time the inherited onCreate executes.
            super.onCreate(savedInstanceState);

            // Static fields of the document editor and lines screen classes, set to this form.
            // startEditing and openItemEditor set them again before they launch a screen, so they
            // point here even if another form changed them in between.
            DocumentEditActivity.controller = this;
            DocumentLinesActivity2.state = this;

            // Android requires requestWindowFeature to be called before setContentView adds
            // content, so these two calls must stay in this order.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.order_form);
            // Kept as a plain reference to this form, set once the layout is in place.
            current = this;

            // Field names and layout ids differ. For example, editButton is entrySaveButton,
            // deleteButton is reportCloseButton, approveButton is entryDeleteButton, taxBox is
            // entryNumberBox and quantityBox is entryLimitBox. Check the id, not the field name,
            // when moving a control in the layout.
            dateBox = (GLDateBox) findViewById(R.id.entryDateBox);
            saveButton = (GLButton) findViewById(R.id.entryConfirmButton);
            nextButton = (GLButton) findViewById(R.id.reportSendButton);
            editButton = (GLButton) findViewById(R.id.entrySaveButton);
            deleteButton = (GLButton) findViewById(R.id.reportCloseButton);
            approveButton = (GLButton) findViewById(R.id.entryDeleteButton);
            noteBox = (GLExtendedTextBox) findViewById(R.id.entryNotesBox);
            descriptionBox = (GLExtendedTextBox) findViewById(R.id.orderDescriptionBox);
            taxBox = (GLNumberBox) findViewById(R.id.entryNumberBox);
            amountBox = (GLNumberBox) findViewById(R.id.entryQuantityBox);
            quantityBox = (GLNumberBox) findViewById(R.id.entryLimitBox);
            checkBox = (GLCheckBox) findViewById(R.id.orderFlagCheck);

            BaseFormActivity.RecordMode recordMode = (BaseFormActivity.RecordMode) getIntent()
                    .getSerializableExtra(decodeString((short) 2296, (short) codeTable[83], (short) -codeTable[185]));
            BaseFormActivity.Back backState = (BaseFormActivity.Back) getIntent()
                    .getSerializableExtra(decodeString((short) 3037, (short) codeTable[33], (short) -codeTable[185]));
            String key = getIntent().hasExtra(decodeString((short) codeTable[108], (short) codeTable[27], (short) -codeTable[185]))
                    ? getIntent().getStringExtra(decodeString((short) codeTable[108], (short) codeTable[27], (short) -codeTable[185])) : null;

            // Every control must be registered before validator.init runs. This first one is
            // the same view that dateBox refers to.
            validator.register((GLDateBox) findViewById(R.id.entryDateBox));
            // The free-text box is registered with the validator but not kept in a field, so only
            // the validator holds it.
            validator.register((GLTextBox) findViewById(R.id.entryTextBox));
            validator.register(noteBox);
            validator.register(descriptionBox);
            validator.initialize();

            // initForm runs with the mode, back state and key taken from the intent. A missing
            // extra arrives as null.
            this.initForm(recordMode, backState, key);
            this.saveButton.setGLClick(new SaveClickListener(this));
            this.nextButton.setGLClick(new ButtonClickListener2(this));
            this.editButton.setGLClick(new ResetClickListener4(this));
            this.deleteButton.setGLClick(new ConfirmClickListener2(this));
            this.approveButton.setGLClick(new ExitClickListener(this));

            // The long-click handler is attached to noteBox's inner editText, not to the wrapper
            // control, so long presses on the text field itself reach it.
            this.noteBox.editText.setOnLongClickListener(new LongClickCopyListener(this));
            // The amount box's changeListeners list is created on first use and
            // TextChangedListener is appended to it. An existing list keeps any listeners added
            // earlier, so a second call would register a second listener.
            GLTextControlBase base = amountBox;
            TextChangedListener textListener = new TextChangedListener(this);
            if (base.changeListeners == null) {
                base.changeListeners = new ArrayList<>();
            }
            base.changeListeners.add(textListener);
            this.documentCallback = new ActionAdapter(this);
            this.promoCallback = new PromoSyncListener(this);
            this.orientationListener = new ResponsiveLayoutListener(this);

            // GONE removes the checkbox from the layout, so the rows below it close the gap
            // instead of leaving blank space.
            if (!PrintConfig.showCheckBox)
                checkBox.setVisibility(View.GONE);

            // Checked last, so an intent extra under this key overrides the key read by the lookup
            // at the top of onCreate. Without the extra, the looked-up value stays.
            if (getIntent().hasExtra(decodeString((short) 201, (short) codeTable[102], (short) codeTable[1780]))) {
                orderKey = getIntent().getStringExtra(decodeString((short) 201, (short) codeTable[102], (short) codeTable[1780]));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A lighter refresh. It hides the save button, shows the next button unless nextHidden is set,
     * recalculates totals and hides the price rows when needed. It then requeries the header and
     * puts it in edit, requeries the lines, resets the validator and focuses noteBox. Unlike
     * refreshData, it does not requery draftOrder, load saved amounts or continue into saving, and
     * it leaves amountBox's label marked temporary.
     */
    @Override
    public final void refreshControls() throws Throwable {
        saveButton.setVisibility(View.INVISIBLE);
        boolean tracing = PrintConfig.traceEnabled;
        short captionLength = (short) codeTable[74];
        // The caption's start value is captionLength ORed with 0x3fa, so that one table entry is
        // used both as the length and as part of the start.
        nextButton.setCaption(decodeString((short) 3895, captionLength, (short) (captionLength | 0x3fa)));
        nextButton.setVisibility(View.VISIBLE);
        // nextHidden overrides the VISIBLE set just before. INVISIBLE keeps the button's space in
        // the layout, unlike GONE.
        if (nextHidden)
            nextButton.setVisibility(View.INVISIBLE);

        refreshTotals();

        // The tax and amount rows are hidden when price fields are off, or when docKind is 5.
        if (!PrintConfig.showPriceFields || docKind == 5) {
            ((LinearLayout) taxBox.getParent()).setVisibility(View.GONE);
            ((LinearLayout) amountBox.getParent()).setVisibility(View.GONE);
        }

        // Both requeries are built as a decoded head, then tableSuffix, then a closing text, so
        // tableSuffix must be set before this method runs. edit() follows the requery so it
        // applies to the freshly loaded header.
        orderHeader.requery(new StringBuilder(decodeString((short) 2459, (short) codeTable[88], (short) codeTable[1661])).append(tableSuffix)
                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString());
        orderHeader.edit();

        // The lines are requeried after the header, with the same suffix and the same closing
        // text.
        lineTable.requery(new StringBuilder(decodeString((short) 221, (short) codeTable[1701], (short) codeTable[1661])).append(tableSuffix)
                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString());

        // Validator state is reset after the requeries, so any validation result from before the
        // reload is dropped.
        validator.reset();
        checkBox.setIsDBLabelTemporary(true);
        amountBox.setIsDBLabelTemporary(true);

        noteBox.requestFocus();
    }

    /**
     * Full reload. It sets captions and button visibility by mode, and requeries header, lines and
     * draft. For New records it restores saved amounts, and it refreshes stock on matching lines.
     * It sets up the description box from the partner's kind. When a count query finds rows, it
     * loads totals, payment data and the related reference and calls continueFlow. New records
     * then open the line editor.
     */
    @Override
    public final void refreshData() throws Throwable {
        saveButton.setCaption(decodeString((short) 3471, (short) codeTable[108], (short) (codeTable[4628] - 1)));
        short captionLength = (short) codeTable[74];
        nextButton.setCaption(decodeString((short) 919, captionLength, (short) (captionLength | 0x3f3)));

        // Only New hides the save button; Existing, Browse and any other mode show it.
        if (!mode.equals(BaseFormActivity.RecordMode.New))
            saveButton.setVisibility(View.VISIBLE);
        else {
            saveButton.setVisibility(View.INVISIBLE);
            checkBox.setIsDBLabelTemporary(true);
        }
        nextButton.setVisibility(View.VISIBLE);

        if (mode.equals(BaseFormActivity.RecordMode.Existing) && PrintConfig.approveEnabled)
            approveButton.setVisibility(View.VISIBLE);

        refreshTotals();

        if (!PrintConfig.showPriceFields || docKind == 5) {
            ((LinearLayout) taxBox.getParent()).setVisibility(View.GONE);
            ((LinearLayout) amountBox.getParent()).setVisibility(View.GONE);
        }

        orderHeader.requery(new StringBuilder(decodeString((short) 2459, (short) codeTable[88], (short) codeTable[1661])).append(tableSuffix)
                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString());
        orderHeader.edit();

        lineTable.requery(new StringBuilder(decodeString((short) 221, (short) codeTable[1701], (short) codeTable[1661])).append(tableSuffix)
                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString());

        draftOrder.close();
        draftOrder.requery(new StringBuilder(decodeString((short) 3452, (short) codeTable[662], (short) codeTable[1661])).append(tableSuffix)
                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString());

        // New records only: amounts saved earlier are copied back onto the freshly queried lines.
        // beginFastChange and loading are set first, and browse() ends the batch after the cursor
        // is closed.
        if (mode.equals(BaseFormActivity.RecordMode.New)) {
            lineTable.beginFastChange();
            lineTable.loading = true;
            // substring(1) drops the first character of tableSuffix, so an invented suffix x12
            // becomes 12. An empty tableSuffix throws StringIndexOutOfBoundsException here, so it
            // must hold at least one character.
            String savedLinesQuery = new StringBuilder(decodeString((short) 191, (short) codeTable[3207], (short) codeTable[1650])).append(tableSuffix.substring(1))
                    .append(decodeString((short) 1437, (short) codeTable[88], (short) codeTable[108])).toString();
            Cursor crs;
            try {
                Object[] args = {savedLinesQuery};
                crs = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // only the first row with a matching key takes the saved amounts
            savedRows:
            while (crs.moveToNext()) {
                // For each cursor row, the line rows are scanned again from the start. If the
                // iterator runs out without a match, continue savedRows moves on to the next
                // cursor row and that row's amounts are skipped.
                Iterator<DataRow> iterator = lineTable.rows.iterator();
                DataRow dataRow;
                // The scan stops at the first row whose key equals the cursor's int. equals
                // against a boxed Integer needs the row's key stored as an Integer, so a key held
                // as a Long or Double never matches.
                do {
                    if (!iterator.hasNext()) {
                        continue savedRows;
                    }
                    dataRow = iterator.next();
                } while (!dataRow.get(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]))
                        .equals(crs.getInt(crs.getColumnIndex(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661])))));
                // Two fields are overwritten from cursor doubles, then two differences are
                // computed from row values. The (Double) casts need those row fields to be
                // non-null Doubles, or the unboxing throws.
                dataRow.put(decodeString((short) 1545, (short) codeTable[25], (short) codeTable[1661]),
                        crs.getDouble(crs.getColumnIndex(decodeString((short) 1640, (short) codeTable[115], (short) codeTable[1661]))));
                dataRow.put(decodeString((short) 4240, (short) codeTable[115], (short) codeTable[1661]),
                        crs.getDouble(crs.getColumnIndex(decodeString((short) 5053, (short) codeTable[10], (short) codeTable[1661]))));
                // Each difference reads the subtrahend just stored above, so the copies must come
                // first. For example, a row holding 10.0 whose copied value is 4.0 gets 6.0.
                dataRow.put(decodeString((short) 902, (short) codeTable[329], (short) codeTable[1661]),
                        (Double) dataRow.get(decodeString((short) 1640, (short) codeTable[115], (short) codeTable[1661]))
                        - (Double) dataRow.get(decodeString((short) 1545, (short) codeTable[25], (short) codeTable[1661])));
                // Same pattern for the second pair. The offset of this field name is stringSeed |
                // 0xb8, which is 255.
                dataRow.put(decodeString((short) (stringSeed | 0xb8), (short) codeTable[83], (short) codeTable[1661]),
                        (Double) dataRow.get(decodeString((short) 5053, (short) codeTable[10], (short) codeTable[1661]))
                        - (Double) dataRow.get(decodeString((short) 4240, (short) codeTable[115], (short) codeTable[1661])));
            }
            crs.close();
            lineTable.browse();
        }

        // The stock refresh runs when either lines or draft has rows. An update statement runs
        // first, then a select whose rows are matched to lines by the int key and the string id
        // together.
        if (lineTable.rows.size() > 0 || draftOrder.rows.size() > 0) {
            String updateSql = new StringBuilder(decodeString((short) 2056, (short) 156, (short) codeTable[1661])).append(tableSuffix)
                    .append(decodeString((short) 2128, (short) codeTable[5], (short) codeTable[108])).toString();
            try {
                Object[] args = {updateSql};
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // The offset here is stringSeed << 2, which is 284, so this query text moves with
            // stringSeed.
            String selectSql = new StringBuilder(decodeString((short) 1251, (short) (stringSeed << 2), (short) codeTable[1650])).append(tableSuffix)
                    .append(decodeString((short) 4718, (short) 117, (short) codeTable[108])).toString();
            Cursor crs;
            try {
                Object[] args = {selectSql};
                crs = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            while (crs.moveToNext()) {
                // The filter pairs the int key with the string id read from the cursor. findRecord
                // searches only the line rows, and a null result leaves that cursor row without
                // effect.
                HashMap filter = new HashMap<>();
                filter.put(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]),
                        crs.getInt(crs.getColumnIndex(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]))));
                filter.put(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891]),
                        crs.getString(crs.getColumnIndex(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891]))));

                // Matching rows are passed to BarcodeLookup.updateStockRow with false; unmatched
                // cursor rows are skipped silently.
                DataRow row = SettingsLoader.findRecord(lineTable.rows, filter);
                if (row != null)
                    BarcodeLookup.updateStockRow(this, row, false);
            }
            crs.close();
        }

        validator.reset();
        amountBox.setIsDBLabelTemporary(false);

        clearState();

        // Focus falls back to noteBox only when tryRestoreFocus returns false.
        if (!tryRestoreFocus()) noteBox.requestFocus();

        // Only non-New records with at least one line get the progress dialog driving
        // PolshListLoader.
        if (lineTable.rows.size() != 0 && !mode.equals(BaseFormActivity.RecordMode.New))
            new ProgressDialog(this, new PolshListLoader(this, this));

        // The description setup depends on whether the header field named by partnerField is
        // non-null. With no value, the box is only marked as a DB label and no template or value
        // is set.
        String partnerField = decodeString((short) 4488, (short) codeTable[10], (short) -codeTable[1891]);
        if (DataTable.getField(orderHeader.position.getRow(), partnerField) != null) {
            String kindModeQuery = decodeString((short) 1786, (short) codeTable[361], (short) codeTable[1650]);
            String textType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
            Object kindModeValue;
            try {
                Object[] args = new Object[2];
                args[1] = textType;
                args[0] = kindModeQuery;
                kindModeValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String kindMode = kindModeValue.toString();
            // Two mode values skip the kind lookup and use a fixed template and value; any other
            // mode computes the partner's kind.
            if (!kindMode.equals(decodeString((short) 5092, (short) codeTable[57], (short) codeTable[660]))
                    && !kindMode.equals(decodeString((short) 884, (short) codeTable[83], (short) codeTable[1650]))) {
                // The default kind comes from its own lookup and is used only when the per-partner
                // lookup below answers -1.
                String defaultKindQuery = decodeString((short) 4149, (short) codeTable[4022], (short) codeTable[1650]);
                String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                Object defaultKindValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = intType;
                    args[0] = defaultKindQuery;
                    defaultKindValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Integer.valueOf throws NumberFormatException on a non-numeric result, and a null
                // result fails in toString first. Either failure leaves refreshData through
                // rethrow in the caller's catch.
                int defaultKind = Integer.valueOf(defaultKindValue.toString());
                StringBuilder builder = new StringBuilder(decodeString((short) 4198, (short) codeTable[849], (short) codeTable[1650]));
                String kindQuery = builder.append(DataTable.getField(orderHeader.position.getRow(),
                        decodeString((short) 4488, (short) codeTable[10], (short) -codeTable[1891])).toString())
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                String kindType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                Object kindValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = kindType;
                    args[0] = kindQuery;
                    kindValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                int kind;
                // A result of -1 falls back to defaultKind. For example, with defaultKind 2 and
                // descriptionBox.value null, the branch for kinds 2 and 4 sets the second default
                // text.
                if ((kind = Integer.valueOf(kindValue.toString()).intValue()) == -1) {
                    kind = defaultKind;
                }
                String kindText = DocumentService.describeKind(kind);
                // The template is a fixed head plus, only when describeKind returns non-empty
                // text, that text wrapped between two decoded pieces. An empty description adds
                // nothing after the head.
                descriptionBox.template = new StringBuilder(decodeString((short) 2752, (short) codeTable[251], (short) -codeTable[1891]))
                        .append(!kindText.isEmpty()
                        ? new StringBuilder(decodeString((short) 2667, (short) codeTable[27], (short) codeTable[14])).append(kindText)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[57])).toString() : "").toString();

                // Default values are set only while the box has no value, and only for kinds 1 to
                // 4. Kinds 1 and 3 share one text and kinds 2 and 4 the other; any other kind
                // leaves the box empty.
                if (descriptionBox.value == null && (kind == 1 || kind == 3)) {
                    descriptionBox.setValue(decodeString((short) 1381, (short) codeTable[6], (short) codeTable[1650]));
                } else if (descriptionBox.value == null && (kind == 2 || kind == 4)) {
                    descriptionBox.setValue(decodeString((short) 1379, (short) codeTable[6], (short) codeTable[1650]));
                }
            } else {
                // In these two modes the value is set even if the box already had one, unlike in
                // the kind branch above.
                descriptionBox.template = decodeString((short) 4930, (short) codeTable[115], (short) -codeTable[1891]);
                descriptionBox.setValue(decodeString((short) 1381, (short) codeTable[6], (short) codeTable[1650]));
            }
        } else {
            descriptionBox.setIsDBLabel(true);
        }

        // Counts the record's rows. Only a positive count loads totals, payment data and reference
        // and goes on to continueFlow, so refreshData itself can open the next activity or
        // finalize the record.
        String rowsCountQuery = new StringBuilder(decodeString((short) 3011, (short) codeTable[2160], (short) codeTable[1650])).append(tableSuffix)
                .append(decodeString((short) 1353, (short) codeTable[152], (short) codeTable[108])).toString();
        String countType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
        Object rowsCount;
        try {
            Object[] args = new Object[2];
            args[1] = countType;
            args[0] = rowsCountQuery;
            rowsCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
        } catch (Throwable e) {
            throw e.getCause();
        }
        if (Integer.valueOf(rowsCount.toString()).intValue() > 0) {
            // The (Double) cast unboxes into the primitive total, so a null field throws
            // NullPointerException here.
            total = (Double) DataTable.getField(orderHeader.position.getRow(), decodeString((short) 3019, (short) codeTable[10], (short) codeTable[1661]));

            // orderType is parsed from the header's text before the Broi test below, and
            // continueFlow needs it on this path.
            orderType = PrintConfig.parsePaymentType(DataTable.getField(orderHeader.position.getRow(),
                    decodeString((short) 1258, (short) codeTable[108], (short) -codeTable[1891])).toString());
            // Only Broi orders set payment and discountCode here; for other orders both keep their
            // previous values.
            if (orderType.equals(PrintConfig.PaymentType.Broi)) {
                if (PrintConfig.useDiscount)
                    payment = total;

                // With PrintConfig.useDiscount off, payment is not touched, but the discount code
                // is still read for Broi orders.
                String discountQuery = new StringBuilder(decodeString((short) 2583, (short) codeTable[894], (short) codeTable[1650])).append(tableSuffix)
                        .append(decodeString((short) 336, (short) codeTable[10], (short) codeTable[108])).toString();
                String discountType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                Object discountValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = discountType;
                    args[0] = discountQuery;
                    discountValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                discountCode = discountValue.toString();
                if (discountCode.isEmpty())
                    discountCode = null;
            }

            // The (Boolean) cast is unboxed by the if, so this header field must be a non-null
            // Boolean.
            if ((Boolean) DataTable.getField(orderHeader.position.getRow(), decodeString((short) 2164, (short) codeTable[4], (short) codeTable[290]))) {
                // The reference lookup is skipped when the flag is false, and reference then keeps
                // whatever it held before.
                String referenceQuery = new StringBuilder(decodeString((short) 3225, (short) codeTable[635], (short) codeTable[1650])).append(tableSuffix)
                        .append(decodeString((short) 850, (short) (codeTable[126] - 1), (short) codeTable[108])).toString();
                String referenceType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                Object referenceValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = referenceType;
                    args[0] = referenceQuery;
                    referenceValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                reference = referenceValue.toString();
                if (reference.isEmpty())
                    reference = null;
            }

            if (DataTable.getField(orderHeader.position.getRow(), decodeString((short) 240, (short) codeTable[27], (short) codeTable[1661])) != null)
                firstText = DataTable.getField(orderHeader.position.getRow(), decodeString((short) 240, (short) codeTable[27], (short) codeTable[1661])).toString();

            // orderType was set a few lines above on this path, which continueFlow needs before it
            // tests it.
            continueFlow();
        }

        // Runs after continueFlow, so one refresh of a New record with rows may start both the
        // next activity and the line editor.
        if (mode.equals(BaseFormActivity.RecordMode.New))
            openItemEditor();
    }

    /**
     * Returns false as soon as the validator or amountBox fails. With checkLines set, it also
     * compares a count query with orderHeader.rows.size(). For example, 1 header row against a
     * count of 2 logs both numbers with tableSuffix, shows a dialog, moves focus to saveButton and
     * returns false.
     */
    private boolean validateInput(boolean checkLines) {
        try {
            if (!this.validator.isValid())
                return false;
            if (!amountBox.validate(true, false))
                return false;

            if (checkLines) {
                // The offset here is stringSeed | 0xc10, tying this query to stringSeed.
                String countQuery = new StringBuilder(decodeString((short) (stringSeed | 0xc10), (short) codeTable[2160], (short) codeTable[1650])).append(tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                Object countValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = intType;
                    args[0] = countQuery;
                    countValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                int savedCount;
                // Integer.parseInt throws on text that is not an int, and the outer catch passes
                // that on through rethrow instead of returning false.
                if ((savedCount = Integer.parseInt(countValue.toString())) != orderHeader.rows.size()) {
                    saveButton.requestFocus();
                    SettingsLoader.reportError((Exception) null, decodeString((short) 4472, (short) codeTable[83], (short) codeTable[2441]),
                            new StringBuilder(decodeString((short) 5083, (short) codeTable[102], (short) -codeTable[185]))
                            .append(orderHeader.rows.size()).append(decodeString((short) 269, (short) codeTable[25], (short) -codeTable[185]))
                            .append(savedCount).append(decodeString((short) 1330, (short) codeTable[108], (short) codeTable[26])).append(tableSuffix)
                            .toString());

                    // The dialog is shown after the error is reported, and the false result does
                    // not wait for it.
                    new MessageDialog(this, decodeString((short) 4536, (short) codeTable[83], (short) -codeTable[3688]),
                            decodeString((short) 1728, (short) codeTable[251], (short) codeTable[125]),
                            decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);

                    return false;
                }
            }
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Validates without the count check, posts the header and keeps it in Edit. It registers a
     * ForwardingRowListener as GridFormActivity's pending callback and starts GridFormActivity.
     * target decides which form FormActivity3.instance names; null means this form. saveButton is
     * disabled for the call and re-enabled at the end whether or not validation passed.
     */
    public final void startEditing(FormActivity3 target) {
        DocumentEditActivity.controller = this;
        DocumentLinesActivity2.state = this;

        saveButton.setIsEnabled(false);

        if (validateInput(false)) {
            orderHeader.postChanges();
            orderHeader.setState(DataTable.DatasetState.Edit);

            GridFormActivity.setPendingCallback(new ForwardingRowListener(this));

            Intent intent = new Intent(this, GridFormActivity.class);
            // The extra carries 1 when PrintConfig.orderByLine is set and 0 otherwise, under the
            // same decoded key.
            if (PrintConfig.orderByLine)
                intent.putExtra(decodeString((short) 3169, (short) codeTable[102], (short) codeTable[865]), 1);
            else
                intent.putExtra(decodeString((short) 3169, (short) codeTable[102], (short) codeTable[865]), 0);
            String titleKey = decodeString((short) 1307, (short) codeTable[4], (short) codeTable[12]);
            short separatorLength = (short) codeTable[14];
            // The title is orderKey, a separator, the department (empty when the field is null), a
            // piece of text, the quantity formatted to 2 places, closing text and
            // PrintConfig.fieldSeparator. String.valueOf turns a null orderKey into "null". The
            // same title is built in three places, so a format change must be made in each.
            StringBuilder titleBuilder = new StringBuilder(String.valueOf(orderKey))
                    .append(decodeString((short) 5299, separatorLength, separatorLength));
            String department;
            // A null department field puts an empty string in the title, not the text null. The
            // field is read twice, once for the test and once for its text.
            if (DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])) != null) {
                department = DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])).toString();
            } else {
                department = "";
            }
            titleBuilder.append(department).append(decodeString((short) 1680, (short) codeTable[27], (short) codeTable[14]))
                    .append(SettingsLoader.formatNumber(quantityBox.parseValue(), 2));
            short closingLength = (short) codeTable[14];
            intent.putExtra(titleKey, titleBuilder.append(decodeString((short) 5299, closingLength, closingLength)).append(PrintConfig.fieldSeparator).toString());

            // startActivity returns at once, so the saveButton re-enable below runs while the grid
            // screen is still opening.
            if (target != null) {
                FormActivity3.instance = target;
                startActivity(intent);
            } else {
                FormActivity3.instance = this;
                startActivity(intent);
            }
        }

        saveButton.setIsEnabled(true);
    }

    /**
     * Starts DocumentLinesActivity2 with the same title format as startEditing. With buttonState
     * Active, the form must pass validateInput(false) first; the header is then posted and left in
     * Edit, and a loader dialog may follow. In any other state, the screen opens with no
     * validation or posting. editButton is disabled for the call.
     */
    final void openItemEditor() {
        DocumentEditActivity.controller = this;
        DocumentLinesActivity2.state = this;

        editButton.setIsEnabled(false);

        // In the Active state a failed validation opens nothing; the other branch always opens the
        // lines screen.
        if (buttonState.equals(BaseFormActivity.Back.Active)) {
            if (validateInput(false)) {
                orderHeader.postChanges();
                orderHeader.setState(DataTable.DatasetState.Edit);

                Intent intent = new Intent(this, DocumentLinesActivity2.class);
                String titleKey = decodeString((short) 1307, (short) codeTable[4], (short) codeTable[12]);
                short separatorLength = (short) codeTable[14];
                StringBuilder titleBuilder = new StringBuilder(String.valueOf(orderKey))
                        .append(decodeString((short) 5299, separatorLength, separatorLength));
                String department;
                if (DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])) != null) {
                    department = DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])).toString();
                } else {
                    department = "";
                }
                titleBuilder.append(department).append(decodeString((short) 1680, (short) codeTable[27], (short) codeTable[14]))
                        .append(SettingsLoader.formatNumber(quantityBox.parseValue(), 2));
                short closingLength = (short) codeTable[14];
                intent.putExtra(titleKey, titleBuilder.append(decodeString((short) 5299, closingLength, closingLength)).append(PrintConfig.fieldSeparator).toString());

                // FormActivity3.instance is set to this form before the launch in both branches,
                // unlike startEditing, which can name another form.
                FormActivity3.instance = this;
                startActivity(intent);

                // After launching, non-New records get DokcenpolshLoader in a progress dialog when
                // PrintConfig.askDocumentSave is on and any of the four loaded flags is false. For
                // example, stockLoaded false alone is enough.
                if (PrintConfig.askDocumentSave && !mode.equals(BaseFormActivity.RecordMode.New)
                        && (!pricesLoaded || !discountsLoaded || !stockLoaded || !limitsLoaded))
                    new ProgressDialog(this, new DokcenpolshLoader(this, this));
            }
        } else {
            Intent intent = new Intent(this, DocumentLinesActivity2.class);
            String titleKey = decodeString((short) 1307, (short) codeTable[4], (short) codeTable[12]);
            short separatorLength = (short) codeTable[14];
            StringBuilder titleBuilder = new StringBuilder(String.valueOf(orderKey))
                    .append(decodeString((short) 5299, separatorLength, separatorLength));
            String department;
            if (DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])) != null) {
                department = DataTable.getField(orderHeader.position.getRow(), decodeString((short) 1488, (short) codeTable[27], (short) codeTable[1661])).toString();
            } else {
                department = "";
            }
            titleBuilder.append(department).append(decodeString((short) 1680, (short) codeTable[27], (short) codeTable[14]))
                    .append(SettingsLoader.formatNumber(quantityBox.parseValue(), 2));
            short closingLength = (short) codeTable[14];
            intent.putExtra(titleKey, titleBuilder.append(decodeString((short) 5299, closingLength, closingLength)).append(PrintConfig.fieldSeparator).toString());

            FormActivity3.instance = this;
            startActivity(intent);
        }

        editButton.setIsEnabled(true);
    }

    /**
     * With lines and a selected line, opens DocumentEditActivity for form. When buttonState is
     * Active it first puts the line table in Edit or applies a PromoPaket promotion. With lines
     * but no selection it does nothing. With no lines and an Active state it falls back to
     * startEditing(null), which names this form, not form, as FormActivity3.instance.
     */
    public final void openPreview(FormActivity3 form) {
        if (lineTable.rows.size() != 0) {
            if (lineTable.navigator.getSelectedRecord() != null) {
                if (buttonState.equals(BaseFormActivity.Back.Active)) {
                    DocPromotions.PromoItem item;
                    // item is null when there are no promoRegistry or the current row has no promo
                    // key. Such rows take the plain Edit state.
                    if (promoRegistry == null) {
                        item = null;
                    } else {
                        DocPromotions set = promoRegistry;
                        // The promo key is read from the selected record. A key with no entry in
                        // promos also leaves item null.
                        Object promoKey = lineTable.navigator.getSelectedRecord().get(decodeString((short) 4960, (short) codeTable[4], (short) codeTable[3087]));
                        if (promoKey == null) {
                            item = null;
                        } else {
                            item = set.promos.get(promoKey);
                        }
                    }

                    // PromoPaket items go to applyToRow(null) instead of switching the line table
                    // to Edit.
                    if (item != null && item.promoType.equals(PrintConfig.PriceRuleType.PromoPaket))
                        item.applyToRow(null);
                    else
                        lineTable.setState(DataTable.DatasetState.Edit);
                }
                Intent intent = new Intent(form, DocumentEditActivity.class);
                FormActivity3.instance = form;
                startActivity(intent);
                return;
            }
        } else if (buttonState.equals(BaseFormActivity.Back.Active))
            startEditing((OrderEditActivity) null);
    }

    /**
     * Checks that the description is set, posts the header and, under auto-sync, may require
     * partner rows. It then twice reads whether the record exists and what sum remains. Only when
     * the second reading finds it present with a sum of exactly 0.0 does it reset payment fields
     * and show a dialog with DismissClickListener4. Every other path ends in an error dialog or an
     * early return.
     */
    final void saveOrder() {
        try {
            if (descriptionBox.value == null) {
                // Saving stops here. The ChoiceSelectListener is given this form; nothing below
                // runs on this call.
                new ChoiceDialog(descriptionBox, new ChoiceSelectListener(this), false);
                return;
            }

            // The header is posted and kept in Edit before any check that can stop the save, so a
            // later stop leaves those changes posted.
            orderHeader.postChanges();
            orderHeader.setState(DataTable.DatasetState.Edit);

            orderType = PrintConfig.parsePaymentType(DataTable.getField(orderHeader.position.getRow(),
                    decodeString((short) 1258, (short) codeTable[108], (short) -codeTable[1891])).toString());

            // With auto-sync on, a Broi order whose header flag is true needs a non-zero count
            // from a query on the header's partner field. A count of zero shows a dialog and
            // stops.
            if (PrintConfig.useAutoSync && orderType.equals(PrintConfig.PaymentType.Broi)) {
                if ((Boolean) DataTable.getField(orderHeader.position.getRow(), decodeString((short) 2164, (short) codeTable[4], (short) codeTable[290]))) {
                    // The offsets here are stringSeed | 0xab0 and stringSeed | 0x808, tying both
                    // query pieces to stringSeed.
                    String countQuery = new StringBuilder(decodeString((short) (stringSeed | 0xab0), (short) codeTable[865], (short) codeTable[1650]))
                            .append(DataTable.getField(orderHeader.position.getRow(),
                            decodeString((short) 4488, (short) codeTable[10], (short) -codeTable[1891])).toString())
                            .append(decodeString((short) (stringSeed | 0x808), (short) codeTable[1220], (short) codeTable[108])).toString();
                    String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                    Object countValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = intType;
                        args[0] = countQuery;
                        countValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (Integer.valueOf(countValue.toString()).intValue() == 0) {
                        new MessageDialog(this, decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                                decodeString((short) 713, (short) codeTable[12], (short) (codeTable[125] + 1)),
                                decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
                        return;
                    }
                }
            }

            // The existence query joins schemaPrefix, a table part and tableSuffix. The helper's
            // answer is cast with (Boolean) and unboxed, so a null result throws.
            String existsQuery = new StringBuilder(decodeString((short) codeTable[14], (short) codeTable[1661], (short) codeTable[1650])).append(schemaPrefix)
                    .append(decodeString((short) 3412, (short) codeTable[33], (short) codeTable[108])).append(tableSuffix)
                    .append(decodeString((short) 2128, (short) codeTable[5], (short) codeTable[108])).toString();
            String boolType = decodeString((short) (stringSeed | 0x1420), (short) codeTable[14], (short) codeTable[4022]);
            Object exists;
            try {
                Object[] args = new Object[2];
                args[1] = boolType;
                args[0] = existsQuery;
                exists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            short titleLength;
            if ((Boolean) exists) {
                // The operator id appears twice in the sum query, once after each of two decoded
                // fragments, followed by tableSuffix.
                String sumQuery = new StringBuilder(decodeString((short) 2368, (short) codeTable[82], (short) codeTable[1650]))
                        .append(String.valueOf(PrintConfig.operatorId)).append(decodeString((short) 4059, (short) codeTable[870], (short) codeTable[57]))
                        .append(String.valueOf(PrintConfig.operatorId)).append(decodeString((short) 5253, (short) codeTable[4542], (short) codeTable[57]))
                        .append(tableSuffix).append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                String doubleType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[1220]);
                Object sum;
                try {
                    Object[] args = new Object[2];
                    args[1] = doubleType;
                    args[0] = sumQuery;
                    sum = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Double.equals compares exact bit patterns, so only 0.0 counts as zero. -0.0 or a
                // rounding residue such as 1e-12 counts as non-zero and is reported.
                if (!((Double) sum).equals(0.0)) {
                    titleLength = (short) codeTable[1434];
                    SettingsLoader.reportError((Exception) null, decodeString((short) 1418, titleLength, (short) (titleLength | 0x3d8)),
                            decodeString((short) 4507, (short) codeTable[10], (short) codeTable[5243]));
                    // clearState is called, but execution continues into the recheck below instead
                    // of returning.
                    clearState();
                }
            } else {
                titleLength = (short) codeTable[1434];
                SettingsLoader.reportError((Exception) null, decodeString((short) 1418, titleLength, (short) (titleLength | 0x3d8)),
                        decodeString((short) 4507, (short) codeTable[10], (short) codeTable[5243]));
                clearState();
            }

            // The same existence and sum queries run again after any clearState, and only this
            // second reading decides the result.
            String recheckQuery = new StringBuilder(decodeString((short) codeTable[14], (short) codeTable[1661], (short) codeTable[1650])).append(schemaPrefix)
                    .append(decodeString((short) 3412, (short) codeTable[33], (short) codeTable[108])).append(tableSuffix)
                    .append(decodeString((short) 2128, (short) codeTable[5], (short) codeTable[108])).toString();
            String recheckType = decodeString((short) (stringSeed | 0x1420), (short) codeTable[14], (short) codeTable[4022]);
            Object stillExists;
            try {
                Object[] args = new Object[2];
                args[1] = recheckType;
                args[0] = recheckQuery;
                stillExists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if ((Boolean) stillExists) {
                String restQuery = new StringBuilder(decodeString((short) 2368, (short) codeTable[82], (short) codeTable[1650]))
                        .append(String.valueOf(PrintConfig.operatorId)).append(decodeString((short) 4059, (short) codeTable[870], (short) codeTable[57]))
                        .append(String.valueOf(PrintConfig.operatorId)).append(decodeString((short) 5253, (short) codeTable[4542], (short) codeTable[57]))
                        .append(tableSuffix).append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                String restType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[1220]);
                Object rest;
                try {
                    Object[] args = new Object[2];
                    args[1] = restType;
                    args[0] = restQuery;
                    rest = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // A zero remainder is the one success path. The payment fields already hold their
                // reset values when the dialog appears.
                if (((Double) rest).equals(0.0)) {
                    discountCode = null;
                    total = (Double) DataTable.getField(orderHeader.position.getRow(), decodeString((short) 3019, (short) codeTable[10], (short) codeTable[1661]));
                    payment = 0.0;
                    reference = null;
                    if (DataTable.getField(orderHeader.position.getRow(), decodeString((short) 240, (short) codeTable[27], (short) codeTable[1661])) != null)
                        firstText = DataTable.getField(orderHeader.position.getRow(), decodeString((short) 240, (short) codeTable[27], (short) codeTable[1661])).toString();

                    new MessageDialog(this, decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                            decodeString((short) 1597, (short) codeTable[1128], (short) codeTable[5243]),
                            decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]), new DismissClickListener4(this), null);
                    return;
                }
            }
            // Reached when the record is missing on the recheck or its remaining sum is not
            // exactly 0.0.
            short errorLength = (short) codeTable[1434];
            new MessageDialog(this, decodeString((short) 1418, errorLength, (short) (errorLength | 0x3d8)),
                    decodeString((short) 4109, (short) codeTable[953], (short) (codeTable[4628] - 1)),
                    decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Browse mode always throws. New records go through the payment dialogs. Existing records are
     * validated with the count check, then the partner, promoRegistry, date and minimum quantity, and
     * finally saveOrder.
     */
    static void confirmSave(OrderEditActivity host) {
        try {
            // existing is taken before any branch runs. A New record therefore never reaches the
            // validation block further down, even after its own branch finishes.
            boolean existing = host.mode.equals(BaseFormActivity.RecordMode.Existing);
            if (host.mode.equals(BaseFormActivity.RecordMode.Browse)) {
                throw new RuntimeException(decodeString((short) 5299, (short) codeTable[1220], (short) codeTable[5243]));
            }
            if (host.mode.equals(BaseFormActivity.RecordMode.New)) {
                // hasPaid and fullyPaid are 0/1 flags. hasPaid turns 1 on any line whose first
                // amount field is above 0.0. fullyPaid drops to 0 on any line with a non-zero
                // difference, or with no positive amount.
                int hasPaid = 0;
                int fullyPaid = 1;
                // The mode text decides whether names are gathered for the dialog.
                String modeQuery = decodeString((short) 1786, (short) codeTable[361], (short) codeTable[1650]);
                String textType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                Object modeValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = textType;
                    args[0] = modeQuery;
                    modeValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String modeText = modeValue.toString();
                // updates collects one statement per line, whatever its state. names collects
                // distinct texts looked up per line, only when modeText equals one decoded value.
                ArrayList updates = new ArrayList<>();
                List names = new ArrayList<>();
                for (DataRow row : host.lineTable.rows) {
                    // The (Double) casts need both amount fields to be non-null Doubles on every
                    // line.
                    if ((Double) row.get(decodeString((short) 1640, (short) codeTable[115], (short) codeTable[1661])) > 0.0) {
                        hasPaid = 1;
                        if (((Double) row.get(decodeString((short) 902, (short) codeTable[329], (short) codeTable[1661]))).doubleValue() != 0.0) {
                            if (modeText.equals(decodeString((short) 950, (short) codeTable[83], (short) codeTable[2967]))) {
                                String nameQuery = new StringBuilder(decodeString((short) 2230, (short) -codeTable[1891], (short) codeTable[1650]))
                                        .append(row.get(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891])).toString())
                                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                                String nameType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                                Object nameValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = nameType;
                                    args[0] = nameQuery;
                                    nameValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                            .invoke(null, args);
                                } catch (Throwable e) {
                                    throw e.getCause();
                                }
                                // The text is looked up once to test membership and, when new,
                                // looked up again with the same query before being added.
                                // names.contains keeps each text only once.
                                if (!names.contains(nameValue.toString())) {
                                    String addQuery = new StringBuilder(decodeString((short) 2230, (short) -codeTable[1891], (short) codeTable[1650]))
                                            .append(row.get(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891]))
                                            .toString()).append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108]))
                                            .toString();
                                    String addType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                                    Object addValue;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = addType;
                                        args[0] = addQuery;
                                        addValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                                .invoke(null, args);
                                    } catch (Throwable e) {
                                        throw e.getCause();
                                    }
                                    names.add(addValue.toString());
                                }
                            }
                            fullyPaid = 0;
                        }
                    } else {
                        // Lines with no positive amount also count as not fully paid, and feed
                        // names in the same way.
                        if (modeText.equals(decodeString((short) 950, (short) codeTable[83], (short) codeTable[2967]))) {
                            String nameQuery = new StringBuilder(decodeString((short) 2230, (short) -codeTable[1891], (short) codeTable[1650]))
                                    .append(row.get(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891])).toString())
                                    .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                            String nameType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                            Object nameValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = nameType;
                                args[0] = nameQuery;
                                nameValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                        .invoke(null, args);
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                            if (!names.contains(nameValue.toString())) {
                                String addQuery = new StringBuilder(decodeString((short) 2230, (short) -codeTable[1891], (short) codeTable[1650]))
                                        .append(row.get(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891])).toString())
                                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                                String addType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                                Object addValue;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = addType;
                                    args[0] = addQuery;
                                    addValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                            .invoke(null, args);
                                } catch (Throwable e) {
                                    throw e.getCause();
                                }
                                names.add(addValue.toString());
                            }
                        }
                        fullyPaid = 0;
                    }
                    // Each update uses the line's difference field and key, with tableSuffix minus
                    // its first character. toString on either field throws if that field is null.
                    updates.add(new StringBuilder(decodeString((short) 2158, (short) codeTable[4542], (short) -codeTable[620]))
                            .append(row.get(decodeString((short) 902, (short) codeTable[329], (short) codeTable[1661])).toString())
                            .append(decodeString((short) 2081, (short) codeTable[662], (short) codeTable[108])).append(host.tableSuffix.substring(1))
                            .append(decodeString((short) 2704, (short) codeTable[83], (short) codeTable[108]))
                            .append(row.get(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661])).toString()).toString());
                }
                // For example, two lines with amounts 5.0 and 5.0 and differences 0.0 and 2.0 give
                // hasPaid 1 and fullyPaid 0. The second dialog then lists the names and passes
                // updates to ConfirmDeleteListener. With every amount at 0.0, the
                // NoPaymentListener dialog opens instead.
                if (hasPaid == 0) {
                    new MessageDialog(host.nextButton.getContext(), decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                            decodeString((short) 3086, (short) codeTable[849], (short) (codeTable[4628] - 1)),
                            decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]), new NoPaymentListener(host), null);
                } else if (hasPaid != 0 && fullyPaid == 0) {
                    String namesText = "";
                    if (names.size() > 0) {
                        // The list text starts with a decoded head. Each name gets a prefix, and
                        // every name after the first is preceded by a separator; a tail closes it.
                        // Names A and B give head, prefix A, separator, prefix B, tail. An empty
                        // names list leaves namesText empty.
                        String joined = decodeString((short) 5204, (short) codeTable[1262], (short) codeTable[14]);
                        for (int i = 0; i < names.size(); i++) {
                            if (i > 0) {
                                joined = new StringBuilder(String.valueOf(joined))
                                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[26])).toString();
                            }
                            joined = new StringBuilder(String.valueOf(joined))
                                    .append(decodeString((short) 2390, (short) codeTable[108], (short) codeTable[14]))
                                    .append((String) names.get(i)).toString();
                        }
                        namesText = new StringBuilder(String.valueOf(joined))
                                .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[25])).toString();
                    }
                    new MessageDialog(host.nextButton.getContext(), decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                            new StringBuilder(decodeString((short) (stringSeed | 0xd00), (short) codeTable[1241], (short) (codeTable[4628] - 1)))
                            .append(namesText).append(decodeString((short) 1811, (short) codeTable[662], (short) codeTable[14])).toString(),
                            decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]), new ConfirmDeleteListener(host, updates), null);
                } else {
                    // All lines are paid: the dialog passes the collected updates to
                    // UpdateQueryListener.
                    new MessageDialog(host, decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                            decodeString((short) 1597, (short) codeTable[1128], (short) codeTable[5243]),
                            decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]), new UpdateQueryListener(host, updates), null);
                }
            }
            // Existing records only, and only after validateInput(true) has passed its count check
            // against the header rows.
            if (existing && host.validateInput(true)) {
                int linesValid;
                // An empty line table stops the save with a dialog. Otherwise a second count query
                // is compared with the line rows: for example, 3 local rows against a count of 2
                // logs both numbers and shows the error dialog.
                if (host.lineTable.rows.size() == 0) {
                    host.saveButton.requestFocus();
                    new MessageDialog(host, decodeString((short) 3115, (short) codeTable[88], (short) (codeTable[125] + 1)),
                            decodeString((short) 3549, (short) codeTable[451], (short) codeTable[125]),
                            decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
                    linesValid = 0;
                } else {
                    String countQuery = new StringBuilder(decodeString((short) 2440, (short) codeTable[865], (short) codeTable[1650])).append(host.tableSuffix)
                            .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                    String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                    Object countValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = intType;
                        args[0] = countQuery;
                        countValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    int savedCount;
                    if ((savedCount = Integer.parseInt(countValue.toString())) != host.lineTable.rows.size()) {
                        host.saveButton.requestFocus();
                        SettingsLoader.reportError((Exception) null, decodeString((short) 4472, (short) codeTable[83], (short) codeTable[2441]),
                                new StringBuilder(decodeString((short) 4948, (short) codeTable[57], (short) -codeTable[185]))
                                .append(host.lineTable.rows.size())
                                .append(decodeString((short) 5073, (short) codeTable[33], (short) -codeTable[185])).append(savedCount)
                                .append(decodeString((short) 1330, (short) codeTable[108], (short) codeTable[26])).append(host.tableSuffix).toString());
                        new MessageDialog(host, decodeString((short) 4536, (short) codeTable[83], (short) -codeTable[3688]),
                                decodeString((short) 1728, (short) codeTable[251], (short) codeTable[125]),
                                decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
                        linesValid = 0;
                    } else {
                        linesValid = 1;
                    }
                }
                // Requires noteBox.helpResults to hold at least one element. The promoRegistry check
                // passes when there are none, or when the set reports itself valid.
                if (linesValid != 0 && BarcodeLookup.checkItem(host, host.noteBox.helpResults[0])
                        && (host.promoRegistry == null || host.promoRegistry != null && host.promoRegistry.recalculatePromos())) {
                    if (host.dateBox.date != null) {
                        // The selected date must be earlier than now in milliseconds and also fall
                        // in an earlier year, or on an earlier day of the same year. A date of
                        // today at 08:00, checked at 10:00, therefore still passes.
                        Calendar selected = Calendar.getInstance();
                        Calendar now = Calendar.getInstance();
                        selected.setTime(host.dateBox.date);
                        // a delivery date before today is rejected
                        if (selected.getTime().getTime() < now.getTime().getTime() && (selected.get(Calendar.YEAR)
                                < now.get(Calendar.YEAR)
                                || selected.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                                && selected.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR))) {
                            new MessageDialog(host, decodeString((short) 3427, (short) codeTable[83], (short) (codeTable[125] + 1)),
                                    decodeString((short) (stringSeed | 0xe00), (short) codeTable[3045], (short) (codeTable[4628] - 1)),
                                    decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
                            return;
                        }
                    }
                    // Enforce raises quantityBox to minAmount, revalidates it and stops. Warn
                    // shows a dialog with MinimumAmountListener and stops. saveOrder runs only
                    // under policy None or with a quantity of at least minAmount. For example,
                    // Warn with minAmount 10 and quantity 8 never saves here.
                    if (!host.minAmountMode.equals(BaseFormActivity.MinimumPolicy.None) && host.quantityBox.getDoubleValue() < host.minAmount) {
                        if (host.minAmountMode.equals(BaseFormActivity.MinimumPolicy.Enforce)) {
                            // The box is given the minimum and revalidated before the dialog, so
                            // the raised value is already in place when the user sees the message.
                            GLNumberBox box = host.quantityBox;
                            box.setValue(host.minAmount);
                            box.validate(false, false);
                            short separatorLength = (short) codeTable[14];
                            new MessageDialog(host, decodeString((short) 4457, (short) codeTable[83], (short) (codeTable[125] + 1)),
                                    new StringBuilder(decodeString((short) (stringSeed | 0x998), (short) codeTable[662], (short) 1025))
                                    .append(host.minAmount).append(decodeString((short) 5299, separatorLength, separatorLength))
                                    .append(PrintConfig.fieldSeparator).toString(),
                                    decodeString((short) (stringSeed | 0x1108), (short) codeTable[5], (short) codeTable[246]), null, null);
                            return;
                        }
                        if (host.minAmountMode.equals(BaseFormActivity.MinimumPolicy.Warn)) {
                            short separatorLength = (short) codeTable[14];
                            new MessageDialog(host, decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                                    new StringBuilder(decodeString((short) (stringSeed | 0x998), (short) codeTable[662], (short) 1025))
                                    .append(host.minAmount).append(decodeString((short) 5299, separatorLength, separatorLength))
                                    .append(PrintConfig.fieldSeparator).append(decodeString((short) 1377, (short) codeTable[1262], (short) codeTable[14]))
                                    .toString(), decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]),
                                    new MinimumAmountListener(host), null);
                            return;
                        }
                    } else {
                        // The save continues only on this path; every earlier failure returns or
                        // simply ends the method.
                        host.saveOrder();
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * When editMode is not None, books the total if it is above 0.0 and then exports the header's
     * partner value. Next, when total is above 0.0 and discounts are on, sets payment for the
     * order type, with Broi orders also running applyDiscount. It ends in continueFlow unless
     * something throws.
     */
    static void applyPayment(OrderEditActivity host) throws Throwable {
        boolean tracing = PrintConfig.traceEnabled;
        if (!host.editMode.equals(PrintConfig.EditMode.None)) {
            if (host.total > 0.0) {
                // The total goes into the statement through SettingsLoader.formatNumber with 2
                // places, followed by tableSuffix.
                String paySql = new StringBuilder(decodeString((short) 4908, (short) 190, (short) codeTable[2]))
                        .append(SettingsLoader.formatNumber(Double.valueOf(host.total), 2))
                        .append(decodeString((short) 2497, (short) codeTable[1780], (short) codeTable[26])).append(host.tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {paySql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
            // toString on the header field throws if the field is null, and continueFlow then does
            // not run.
            DocumentService.exportPartner(DataTable.getField(host.orderHeader.position.getRow(),
                    decodeString((short) 4488, (short) codeTable[10], (short) -codeTable[1891])).toString());
        }
        if (host.total > 0.0 && PrintConfig.useDiscount) {
            // Non-Broi orders set payment to 0.0, so a later applyDiscount does nothing for them.
            if (host.orderType.equals(PrintConfig.PaymentType.Broi)) {
                host.payment = host.total;
                host.applyDiscount();
            } else {
                host.payment = 0.0;
            }
        }
        host.continueFlow();
    }

    /**
     * Replaces discountCode with DocumentService.calcDiscount for tableSuffix and payment. It does
     * so only when editMode is neither None nor Zaduljenie, PrintConfig.useDiscount is on and
     * payment is above 0.0. For example, editMode Zaduljenie keeps the previous code.
     */
    public final void applyDiscount() {
        boolean tracing = PrintConfig.traceEnabled;
        if (!editMode.equals(PrintConfig.EditMode.None) && PrintConfig.useDiscount
                && !editMode.equals(PrintConfig.EditMode.Zaduljenie) && payment > 0.0)
            discountCode = DocumentService.calcDiscount(tableSuffix, payment);
    }

    /**
     * Opens TvistdiscntActivity, after publishing draftKey and comment, when
     * PrintConfig.usePrinterSettings is on and the order is Broi or auto-sync is off. The
     * condition reduces to usePrinterSettings && (Broi || !useAutoSync). Otherwise it finishes the
     * record itself with finalizeOrder, then notifyUser. For example, printer settings on with a
     * non-Broi order and auto-sync on skips the activity.
     */
    public final void continueFlow() {
        boolean tracing = PrintConfig.traceEnabled;
        if (PrintConfig.usePrinterSettings && (orderType.equals(PrintConfig.PaymentType.Broi)
                || !orderType.equals(PrintConfig.PaymentType.Broi) && !PrintConfig.useAutoSync)) {
            draftKey = tableSuffix;
            comment = reference;
            Intent intent = new Intent(this, TvistdiscntActivity.class);
            FormActivity3.instance = this;
            startActivity(intent);
            return;
        }

        // finalizeOrder must run before notifyUser, because the statements in notifyUser follow
        // the renumbering and posting done here.
        finalizeOrder();
        notifyUser();
    }

    /**
     * Runs only when a count query on tableSuffix is positive. It posts the header, renumbers
     * lines, runs a statement, calls DocumentService.runCommand with 10 and runs a second
     * statement. It then closes the order, applies discountCode, exports the partner and exports
     * lines. A count of zero does nothing at all.
     */
    public final void finalizeOrder() {
        try {
            String countQuery = new StringBuilder(decodeString((short) 3880, (short) codeTable[1220], (short) codeTable[1650])).append(tableSuffix)
                    .append(decodeString((short) 935, (short) codeTable[9], (short) codeTable[108])).toString();
            String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
            Object rowCount;
            try {
                Object[] args = new Object[2];
                args[1] = intType;
                args[0] = countQuery;
                rowCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if (Integer.valueOf(rowCount.toString()).intValue() > 0) {
                orderHeader.postChanges();
                // Line numbers are rewritten before the statements below run, so those statements
                // see the lines numbered 1, 2, 3 in order.
                this.reindexItems();
                String beginSql = new StringBuilder(decodeString((short) 4006, (short) (stringSeed | 0x28), (short) -codeTable[620])).append(tableSuffix)
                        .append(decodeString((short) 1860, (short) codeTable[849], (short) codeTable[108])).toString();
                try {
                    Object[] args = {beginSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                boolean tracing = PrintConfig.traceEnabled;
                DocumentService.runCommand(decodeString((short) 2662, (short) codeTable[115], (short) codeTable[1661]), 10);
                String commitSql = new StringBuilder(decodeString((short) 4330, (short) codeTable[2441], (short) -codeTable[620])).append(tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {commitSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                // closeOrder gets tableSuffix and true. discountCode may be null, and this call
                // receives it as is.
                DocumentService.closeOrder(tableSuffix, true);
                DocumentService.applyDiscountCode(discountCode);
                DocumentService.exportPartner(DataTable.getField(orderHeader.position.getRow(),
                        decodeString((short) 4488, (short) codeTable[10], (short) -codeTable[1891])).toString());
                // Lines are exported last, after the order is closed and the partner exported.
                this.exportLines();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * After SettingsLoader.sortReport orders the lines by their key, renumbers them 1, 2, 3 in
     * that order. Draft rows with the same old key and string id get the same new number. For
     * example, lines keyed 3, 7 and 9 become 1, 2 and 3, and a draft row keyed 7 with the same id
     * becomes 2. Both tables are then browsed and posted.
     */
    private void reindexItems() {
        int line = 1;
        SettingsLoader.sortReport(lineTable, lineTable.rows, decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]));
        // Both tables enter FastMulitChange before any put, and browse() below ends that state for
        // each.
        lineTable.setState(DataTable.DatasetState.FastMulitChange);
        draftOrder.setState(DataTable.DatasetState.FastMulitChange);

        // The filter is built from the row's old key before row.put below, so it still finds the
        // draft rows that shared that key.
        for (DataRow row : lineTable.rows) {
            HashMap filter = new HashMap<>();
            filter.put(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]),
                    row.get(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661])));
            filter.put(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891]),
                    row.get(decodeString((short) 1323, (short) codeTable[10], (short) -codeTable[1891])));
            // A null or empty result skips the draft step, and the line row is renumbered all the
            // same.
            List draftRows = SettingsLoader.filterRecords(draftOrder.rows, filter);

            if (draftRows != null && draftRows.size() > 0) {
                for (DataRow dataRow : (List<DataRow>) draftRows) {
                    // Taking a snapshot before put, then discarding it and resetting changed,
                    // leaves the renumbered row without a pending-change record.
                    dataRow.saveSnapshot();
                    dataRow.put(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]), line);
                    if (dataRow.snapshot != null) {
                        dataRow.snapshot.clear();
                        dataRow.snapshot = null;
                    }
                    dataRow.changed = false;
                }
            }

            row.saveSnapshot();
            row.put(decodeString((short) codeTable[83], (short) codeTable[10], (short) codeTable[1661]), line);
            // line advances once per line row, not per draft row, so draft rows share their line's
            // number.
            line++;
            if (row.snapshot != null) {
                row.snapshot.clear();
                row.snapshot = null;
            }
            row.changed = false;
        }

        // Each table is browsed and then posted, lines first, so both carry the new numbers when
        // finalizeOrder continues.
        lineTable.browse();
        lineTable.postChanges();

        draftOrder.browse();
        draftOrder.postChanges();
    }

    /**
     * Acts only when a table check and a per-record row check both return true. For each line in a
     * cursor, it inserts a row tagged with PrintConfig.deviceTag if none exists for the line's
     * partner and id. It then updates that row with net and gross prices and final prices, the
     * unit name and five percentage values.
     */
    private void exportLines() throws Throwable {
        String tableQuery = decodeString((short) 2276, (short) codeTable[3045], (short) codeTable[1650]);
        String boolType = decodeString((short) (stringSeed | 0x1420), (short) codeTable[14], (short) codeTable[4022]);
        Object tableExists;
        try {
            Object[] args = new Object[2];
            args[1] = boolType;
            args[0] = tableQuery;
            tableExists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
        } catch (Throwable e) {
            throw e.getCause();
        }
        if ((Boolean) tableExists) {
            String rowsQuery = new StringBuilder(decodeString((short) 5045, (short) -codeTable[620], (short) codeTable[1650])).append(tableSuffix)
                    .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
            String rowsType = decodeString((short) (stringSeed | 0x1420), (short) codeTable[14], (short) codeTable[4022]);
            Object rowsExist;
            try {
                Object[] args = new Object[2];
                args[1] = rowsType;
                args[0] = rowsQuery;
                rowsExist = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            if ((Boolean) rowsExist) {
                String linesQuery = new StringBuilder(decodeString((short) 678, (short) 329, (short) codeTable[1650])).append(tableSuffix)
                        .append(decodeString((short) 2651, (short) codeTable[732], (short) codeTable[108])).toString();
                Cursor cursor;
                try {
                    Object[] args = {linesQuery};
                    cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                while (cursor.moveToNext()) {
                    String lineQuery = new StringBuilder(decodeString((short) 328, (short) codeTable[732], (short) codeTable[1650]))
                            .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 4488, (short) codeTable[10],
                            (short) -codeTable[1891])))).append(decodeString((short) 811, (short) codeTable[9], (short) codeTable[108]))
                            .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 1323, (short) codeTable[10],
                            (short) -codeTable[1891])))).append(decodeString((short) 2128, (short) codeTable[5], (short) codeTable[108])).toString();
                    String lineType = decodeString((short) (stringSeed | 0x1420), (short) codeTable[14], (short) codeTable[4022]);
                    Object lineExists;
                    try {
                        Object[] args = new Object[2];
                        args[1] = lineType;
                        args[0] = lineQuery;
                        lineExists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The insert uses the line's two id columns plus PrintConfig.deviceTag. An
                    // existing row is left for the update below, so each line is updated whether
                    // or not it was just inserted.
                    if (!(Boolean) lineExists) {
                        StringBuilder builder = new StringBuilder(decodeString((short) 2948, (short) codeTable[319], (short) codeTable[2]))
                                .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 4488, (short) codeTable[10],
                                (short) -codeTable[1891]))));
                        short quoteLength = (short) codeTable[6];
                        builder.append(decodeString(quoteLength, quoteLength, (short) codeTable[108]))
                                .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 1323, (short) codeTable[10],
                                (short) -codeTable[1891]))));
                        short closingLength = (short) codeTable[6];
                        String insertSql = builder.append(decodeString(closingLength, closingLength, (short) codeTable[108])).append(PrintConfig.deviceTag)
                                .append(decodeString((short) 2128, (short) codeTable[5], (short) codeTable[108])).toString();
                        try {
                            Object[] args = {insertSql};
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                    // The five percentage columns are applied as multipliers of 1 + rate/100. For
                    // example, rates of 10, 0, 0, 0 and 0 multiply by 1.1 overall.
                    double rate1 = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 1894, (short) codeTable[4], (short) codeTable[1661])));
                    double rate2 = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 1900, (short) codeTable[4], (short) codeTable[1661])));
                    double rate3 = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 1882, (short) codeTable[4], (short) codeTable[1661])));
                    double rate4 = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 1888, (short) codeTable[4], (short) codeTable[1661])));
                    double rate5 = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 1876, (short) codeTable[4], (short) codeTable[1661])));
                    String unitName = cursor.getString(cursor.getColumnIndex(decodeString((short) 5060, (short) codeTable[108],
                            (short) codeTable[1661])));
                    double grossPrice;
                    double grossFinal;
                    double netPrice;
                    double netFinal;
                    // A positive flag column means the cursor's price is gross. Net is gross / (1
                    // + percentage/100), the net final is net times the five factors, and the
                    // gross final comes from the cursor. For example, gross 120 with 20 gives net
                    // 100.0, and a first rate of 10 gives a net final of 110.00000000000001 in
                    // double arithmetic.
                    if (cursor.getInt(cursor.getColumnIndex(decodeString((short) 2960, (short) codeTable[26], (short) codeTable[1661]))) > 0) {
                        grossPrice = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 2681, (short) codeTable[25], (short) codeTable[1661])));
                        grossFinal = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 4919, (short) codeTable[115], (short) codeTable[1661])));
                        netFinal = (netPrice = grossPrice / (cursor.getDouble(cursor.getColumnIndex(decodeString((short) 2502, (short) codeTable[27],
                                (short) -codeTable[1891]))) / 100.0 + 1.0)) * (rate1 / 100.0 + 1.0) * (rate2 / 100.0 + 1.0)
                                * (rate3 / 100.0 + 1.0) * (rate4 / 100.0 + 1.0) * (rate5 / 100.0 + 1.0);
                    } else {
                        // Otherwise the cursor's price is net. Gross is net * (1 +
                        // percentage/100), the gross final is gross times the five factors, and
                        // the net final is read from the cursor. For example, net 100 with 20
                        // gives gross 120.0, and a first rate of 10 gives 132.0.
                        netPrice = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 2681, (short) codeTable[25], (short) codeTable[1661])));
                        netFinal = cursor.getDouble(cursor.getColumnIndex(decodeString((short) 4919, (short) codeTable[115], (short) codeTable[1661])));
                        grossFinal = (grossPrice = (cursor.getDouble(cursor.getColumnIndex(decodeString((short) 2502, (short) codeTable[27],
                                (short) -codeTable[1891]))) / 100.0 + 1.0) * netPrice) * (rate1 / 100.0 + 1.0) * (rate2 / 100.0 + 1.0)
                                * (rate3 / 100.0 + 1.0) * (rate4 / 100.0 + 1.0) * (rate5 / 100.0 + 1.0);
                    }
                    // String.valueOf writes doubles in Double.toString form, so the net final
                    // above goes into the statement as 110.00000000000001 and ten million as
                    // 1.0E7. The row is found by the same partner and id columns used for the
                    // insert.
                    String updateSql = new StringBuilder(decodeString((short) 1629, (short) codeTable[1674], (short) -codeTable[620]))
                            .append(String.valueOf(netPrice)).append(decodeString((short) 2762, (short) codeTable[102], (short) codeTable[26]))
                            .append(String.valueOf(grossPrice)).append(decodeString((short) 4597, (short) codeTable[74], (short) codeTable[26]))
                            .append(String.valueOf(netFinal)).append(decodeString((short) 4543, (short) codeTable[108], (short) codeTable[26]))
                            .append(String.valueOf(grossFinal)).append(decodeString((short) 1301, (short) codeTable[10], (short) codeTable[26]))
                            .append(unitName).append(decodeString((short) 2879, (short) codeTable[4], (short) codeTable[108]))
                            .append(String.valueOf(rate1)).append(decodeString((short) 2235, (short) codeTable[27], (short) codeTable[26]))
                            .append(String.valueOf(rate2)).append(decodeString((short) 2281, (short) codeTable[27], (short) codeTable[26]))
                            .append(String.valueOf(rate3)).append(decodeString((short) 2395, (short) codeTable[27], (short) codeTable[26]))
                            .append(String.valueOf(rate4)).append(decodeString((short) 2532, (short) codeTable[27], (short) codeTable[26]))
                            .append(String.valueOf(rate5)).append(decodeString((short) (stringSeed | 0x380), (short) codeTable[17], (short) codeTable[14]))
                            .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 4488, (short) codeTable[10],
                            (short) -codeTable[1891])))).append(decodeString((short) 811, (short) codeTable[9], (short) codeTable[108]))
                            .append(cursor.getString(cursor.getColumnIndex(decodeString((short) 1323, (short) codeTable[10],
                            (short) -codeTable[1891])))).append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                    try {
                        Object[] args = {updateSql};
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Runs one statement for Existing records. New records get three statements, then the parent
     * list is reloaded at the last key when the parent is a RecordListActivity. Unless
     * PrintConfig.syncMode is Auto or Choice, it then calls closeOrConfirm. With those modes it
     * hands off to SyncDialog2 with refresh and reload callbacks and does not close the form
     * itself. Browse and other modes run no statement but still reach this last step.
     */
    public final void notifyUser() {
        try {
            if (mode.equals(BaseFormActivity.RecordMode.Existing)) {
                String saveSql = new StringBuilder(decodeString((short) 4420, (short) codeTable[2441], (short) -codeTable[620])).append(tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {saveSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } else if (mode.equals(BaseFormActivity.RecordMode.New)) {
                // New records use tableSuffix whole and again without its first character, so the
                // suffix must be non-empty here too.
                String saveSql = new StringBuilder(decodeString((short) 5180, (short) codeTable[2392], (short) -codeTable[620])).append(tableSuffix)
                        .append(decodeString((short) 2873, (short) -codeTable[1891], (short) codeTable[108])).append(tableSuffix.substring(1))
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {saveSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String linesSql = new StringBuilder(decodeString((short) 1483, (short) -codeTable[185], (short) codeTable[1661])).append(tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {linesSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String resetSql = new StringBuilder(decodeString((short) 1293, (short) codeTable[12], (short) codeTable[1661])).append(tableSuffix)
                        .append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108])).toString();
                try {
                    Object[] args = {resetSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                // Only a RecordListActivity parent is told which record to load; any other parent
                // type is left as it is.
                if (parentForm instanceof RecordListActivity) {
                    String lastQuery = new StringBuilder(decodeString((short) 3604, (short) -codeTable[2937], (short) codeTable[1650]))
                            .append(tableSuffix.substring(1)).append(decodeString((short) 5299, (short) codeTable[14], (short) codeTable[108]))
                            .toString();
                    String textType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                    Object lastValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = textType;
                        args[0] = lastQuery;
                        lastValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // toString throws if the last-key lookup returns null, and loadRecord is then
                    // not called.
                    String last = lastValue.toString();
                    ((RecordListActivity) parentForm).loadRecord(last);
                }
            }

            // Any mode other than Auto or Choice closes through closeOrConfirm and skips the sync
            // dialog.
            if (!PrintConfig.syncMode.equals(PrintConfig.AutoMode.Auto) && !PrintConfig.syncMode.equals(PrintConfig.AutoMode.Choice)) {
                closeOrConfirm();
                return;
            }
            new SyncDialog2(this, PrintConfig.syncMode, new RefreshCallback3(this), new ReloadCallback2(this));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Existing records get a confirmation dialog with ConfirmClickListener9 and
     * CloseClickListener2, and the form stays open. Any other mode clears pendingAction and
     * modified and finishes at once.
     */
    final void closeOrConfirm() {
        if (mode.equals(BaseFormActivity.RecordMode.Existing)) {
            new MessageDialog(this, decodeString((short) 2689, (short) codeTable[10], (short) -codeTable[2291]),
                    decodeString((short) 1675, (short) codeTable[12], (short) codeTable[5243]),
                    decodeString((short) codeTable[88], (short) codeTable[74], (short) codeTable[0]), new ConfirmClickListener9(this), new CloseClickListener2(this));
            return;
        }
        pendingAction = null;
        modified = false;
        finish();
    }

    // The print options screen's (PrinterSettingsActivity) names of the two steps continueFlow runs
    // when it does not open that screen, and the next button's (ButtonClickListener2) names of
    // applyPayment and offerPrint.
    // The lines screen's quantity dialog (ConfirmQuantityListener) names refreshTotals refreshUi and
    // reads the sum its caption shows, the one in quantityBox, as lines.current().
    public final void refreshUi() {
        refreshTotals();
    }

    public final LineTotals lines = new LineTotals();

    public final class LineTotals {
        public Number current() {
            return quantityBox.parseValue();
        }
    }

    final void resetDocument() {
        finalizeOrder();
    }

    final void closeDocument() {
        notifyUser();
    }

    /**
     * Lets callers without a throws clause run applyPayment. Any Throwable leaves through rethrow
     * unchanged.
     */
    static void applyPaymentUnchecked(OrderEditActivity host) {
        try {
            applyPayment(host);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Collects up to two print options and shows them in a ChoiceDialog with PrintChoiceListener,
     * only when at least one applies. Options are considered only when nextHidden is false and
     * PrintConfig.usePrinterSettings is on. related is looked up first and may be null, which
     * rules out the second option.
     */
    static void offerPrint(OrderEditActivity host) {
        try {
            String relatedQuery = new StringBuilder(decodeString((short) 3225, (short) codeTable[635], (short) codeTable[1650])).append(host.tableSuffix)
                    .append(decodeString((short) 4229, (short) codeTable[1128], (short) codeTable[108])).toString();
            Object related;
            try {
                Object[] args = new Object[2];
                args[1] = null;
                args[0] = relatedQuery;
                // The type argument passed is null here, unlike the other scalar lookups, and the
                // result is used as is without toString.
                related = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            decodeString((short) 915, (short) codeTable[33], (short) (codeTable[4557] - 1));
            decodeString((short) 4601, (short) codeTable[74], (short) -codeTable[3688]);
            decodeString((short) 3464, (short) codeTable[26], (short) -codeTable[3688]);
            decodeString((short) 4480, (short) codeTable[10], (short) 1008);
            decodeString((short) 5317, (short) codeTable[329], (short) codeTable[5243]);
            decodeString((short) 1551, (short) codeTable[4], (short) -codeTable[3688]);
            decodeString((short) 3024, (short) codeTable[27], (short) 1025);
            ArrayList options = new ArrayList<>();
            if (!host.nextHidden && PrintConfig.usePrinterSettings) {
                int printed;
                // printed is a 0/1 flag: it is 1 when PrintConfig.checkPending is on and a count
                // query for this record is positive.
                if (PrintConfig.checkPending) {
                    String printedQuery = new StringBuilder(decodeString((short) 3011, (short) codeTable[2160], (short) codeTable[1650]))
                            .append(host.tableSuffix).append(decodeString((short) 3370, (short) codeTable[119], (short) codeTable[108])).toString();
                    String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                    Object printedValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = intType;
                        args[0] = printedQuery;
                        printedValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (Integer.valueOf(printedValue.toString()).intValue() > 0) {
                        printed = 1;
                    } else {
                        printed = 0;
                    }
                } else {
                    printed = 0;
                }
                String modeQuery = decodeString((short) 1786, (short) codeTable[361], (short) codeTable[1650]);
                String textType = decodeString((short) 5204, (short) codeTable[14], (short) codeTable[894]);
                Object modeValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = textType;
                    args[0] = modeQuery;
                    modeValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                String modeText = modeValue.toString();
                // In one decoded mode, an unprinted record still counts as printed unless its
                // header date is today. For example, a date of yesterday sets printed to 1 and
                // drops the first option. The (Date) field must be non-null, or setTime throws.
                if (printed == 0 && modeText.equals(decodeString((short) 4442, (short) codeTable[115], (short) codeTable[427]))) {
                    Calendar today = Calendar.getInstance();
                    Date date = (Date) DataTable.getField(host.orderHeader.position.getRow(),
                            decodeString((short) 4494, (short) codeTable[4], (short) codeTable[1661]));
                    Calendar documentDay = Calendar.getInstance();
                    documentDay.setTime(date);
                    if (today.get(Calendar.YEAR) == documentDay.get(Calendar.YEAR) && today.get(Calendar.MONTH) == documentDay.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) == documentDay.get(Calendar.DAY_OF_MONTH)) {
                        printed = 0;
                    } else {
                        printed = 1;
                    }
                }
                if (printed == 0) {
                    options.add(decodeString((short) 4601, (short) codeTable[74], (short) -codeTable[3688]));
                }
                int relatedPrinted;
                // The same check for the related record, with related itself placed in the query.
                // With checkPending off, the related record counts as unprinted.
                if (PrintConfig.checkPending && related != null) {
                    String relatedPrintedQuery = new StringBuilder(decodeString((short) 3011, (short) codeTable[2160], (short) codeTable[1650])).append(related)
                            .append(decodeString((short) 3370, (short) codeTable[119], (short) codeTable[108])).toString();
                    String intType = decodeString((short) 5212, (short) codeTable[14], (short) codeTable[3045]);
                    Object relatedPrintedValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = intType;
                        args[0] = relatedPrintedQuery;
                        relatedPrintedValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (Integer.valueOf(relatedPrintedValue.toString()).intValue() > 0) {
                        relatedPrinted = 1;
                    } else {
                        relatedPrinted = 0;
                    }
                } else {
                    relatedPrinted = 0;
                }
                // The second option also needs PrintConfig.showCheckBox, besides a related record
                // not yet printed.
                if (PrintConfig.showCheckBox && related != null && relatedPrinted == 0) {
                    options.add(decodeString((short) 3464, (short) codeTable[26], (short) -codeTable[3688]));
                }
            }
            if (!options.isEmpty()) {
                // host is passed twice to PrintChoiceListener, together with the option list and
                // related. The ChoiceDialog gets true as its last flag.
                new ChoiceDialog(host, decodeString((short) 857, (short) codeTable[108], (short) codeTable[5243]), options,
                        new PrintChoiceListener(host, options, host, related), true);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a string from the delta-encoded table starting at the given offset.
    static String decodeString(short offset, short length, short start) {
        // The result has length + 1 characters. The first comes from start alone and each later
        // one reads one table entry, so length 0 gives a single character and reads nothing.
        int size = length + 1;
        int index = 0;
        // start is shifted by 32 to give the first character code; for example, start 40 gives
        // code 72.
        int current = start + 32;
        short[] table = codeTable;
        // Offsets count back from 5329, so offset 5299 reads from index 30 onward and a larger
        // offset reads earlier entries. The entries read must lie inside codeTable, or
        // ArrayIndexOutOfBoundsException is thrown.
        int position = 5329 - offset;
        char[] chars = new char[size];
        int last = size - 1;
        while (true) {
            // The (char) cast keeps the low 16 bits, so a negative or oversized code wraps around
            // instead of failing.
            chars[index] = (char) current;
            if (index == last) {
                // intern returns the pooled instance, so equal results share one String object.
                return new String(chars).intern();
            }
            index++;
            short delta = table[position];
            position++;
            // Each step adds the entry and subtracts 4. From code 72, an entry of 5 gives 73 and
            // an entry of 4 repeats 72.
            current = delta + current - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original throwable is thrown as is. The
        // declared RuntimeException return type only lets callers write throw rethrow(e), so the
        // compiler sees the method end there.
        throw (T) thrown;
    }
}
