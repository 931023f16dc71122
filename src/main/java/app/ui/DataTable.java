/*
 * Keeps an in-memory table of rows, its field definitions and a state machine (Close, Loading,
 * Browse, Edit, Insert, FastMulitChange) that decides which operations are allowed. readFields and
 * buildFieldsFor fill the fields map through defineField. buildFilter and buildSqlParts turn those
 * definitions into a select statement with lookup joins, and requery runs it through fetchRows or
 * fetchGroupedRows before the GridSetAdapter navigator takes over the selection. setValue and
 * notifyBindings keep the selected row and the bound Views in step, while postChanges and
 * deleteRows build write statements from the key fields. Statement text comes from decode
 * fragments, and database calls go through static methods reached by reflection.
 */
package app.ui;

import android.database.Cursor;
import android.database.SQLException;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cyneno.global2mobile.Controls.GLNumberBox;

/**
 * Rows are DataRow objects held by this table. The inner classes FieldDef, GroupColumn,
 * SummaryLevel and ControlBinding are non-static, so each instance belongs to one DataTable.
 */
public final class DataTable {

	// Encoded string table read by decode()
	private static final short[] ENCODED = {125, -24, 119, -128, 3, -11, 10, -4, 1, 20, -81, 68, -48, 72, 9, -3, 3, -8, -4,
            18, -2, -7, 1, 7, -52, 56, -48, 71, -10, 9, 6, -10, 15, -5, 4, 6, -1, 10, -5, -65, 73, 15, 0, 1, -74, 69,
            10, -4, 2, 16, -10, 14, -10, 23, -11, 18, 4, -2, -77, 68, -62, 77, 8, -3, 8, -75, 69, 10, -4, 2, 16, -10,
            14, -73, 69, -63, 82, 2, -75, 11, 60, -48, 55, 10, -4, 2, 16, -10, 14, -10, 7, -35, 40, -49, 55, 10, -4, 2,
            16, -10, 14, -10, 7, -55, -6, 90, -12, 0, 16, -10, -66, 9, -3, -17, 5, 16, -10, 14, -10, 7, 8, -5, 32, 22,
            -16, -10, 16, 4, 13, -4, -66, 29, -23, 54, 21, 18, -27, 14, 14, 12, -13, -66, 1028, 36, -1, -2, 7, 4, 6, 4,
            3, -15, -1037, 1061, 1, 18, -27, 4, 1, -1037, 1047, -1, -1037, 1048, -1042, 44, 40, 9, -12, 5, 1, 16, 9, -3,
            2, -14, 28, -24, 7, 11, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, 1, 18, 7, -8, 9, 2, 8, -5, 32, 22, -16, -10, 16,
            4, 13, -4, -66, 29, -23, 42, 33, 18, -27, 14, 14, 12, -13, -15, 36, 1, -6, 8, -4, -68, 16, -10, 1024, 27,
            13, 2, -4, 9, -10, 21, -1055, 1061, -7, 10, -1052, 1058, 2, 0, -3, -1042, 27, 36, 16, -7, 8, 0, -58, 8, -6,
            -8, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 37, 42, 8, -7, -30, 47, 2, 9, 1, 0, 0, -73, 16,
            -10, 1024, 27, -1042, 1048, -1042, 1056, -10, 15, -4, 14, -8, 11, 4, -1051, 1058, 2, 0, -3, -1042, 0, 5, 4,
            0, -8, 1, 9, 0, 6, -3, -1, 8, 0, 22, -16, 27, 0, 5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 22, 0, 11, -17, 15, 0, 6,
            6, -6, 8, -4, 0, 5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 11, 14, 0, 9, -2, -1, -4, 20, -14, 10, 76, 13, -80, 81,
            10, -6, 3, -73, 68, 16, -7, -65, -11, 10, -4, 1, 20, -81, 86, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -52, 74,
            9, -3, -10, 6, -1, 10, -5, 18, -8, -4, 18, -2, -7, 13, 7, -8, -53, 74, 9, -3, -10, 6, -1, 10, -5, 18, -8,
            -4, 18, -2, -7, 11, 7, -5, -54, 69, -10, 15, -5, 4, 6, -1, 10, -5, -53, 74, 9, -3, 3, -8, -4, 18, -2, -7,
            17, 7, -2, -63, 74, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -14, 7, -52, 74, 9, -3, 3, -8, -4, 18, -2,
            -7, 1, 7, -1, 20, -12, 20, -10, 12, 9, -69, 58, 1, 18, 7, -8, 9, 2, -75, 73, 15, 0, 1, -74, 86, 9, -3, 3,
            -8, -4, 18, -2, -7, -62, 90, -12, 0, 16, -10, -66, 86, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -35, -19, -49,
            55, 10, -4, 2, 16, -10, 14, -10, 13, 13, 5, 1, -11, 7, 8, -7, 14, -1, -43, -9, 8, -5, 32, 22, -16, -10, 16,
            4, 13, -4, -66, 29, -23, 42, 33, 18, -27, 14, 14, 12, -13, -15, 36, 1, -6, 8, -4, -68, 16, -10, 1024, 53,
            -16, -9, -1037, 1061, -15, 13, 7, -9, 1, -1037, 1058, 2, 0, -3, -1042, 1045, -1039, 1061, -15, 4, 13, 0, 17,
            -19, 21, -15, -1037, 68, 21, -80, 3, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 86, -11, 18, -30,
            36, -16, 22, -12, -66, 29, -23, 1024, 27, 13, 2, -4, -2, 15, 0, -3, 11, -1050, 1060, 4, -15, 21, -10, -1042,
            40, 34, 8, 14, -81, 1057, 7, -1055, 1060, 4, -15, 21, -10, -1042, 1059, -13, 10, 7, 0, 18, -15, 11, -1050,
            1057, 7, -1055, 37, 51, 0, 11, -1, -11, -66, 74, 14, 0, 9, -2, -77, 69, 26, -86, 68, -48, 72, 9, -3, 3, -8,
            -4, 18, -2, -7, 1, 7, -52, 56, -48, 71, -10, 9, 6, -10, 15, -5, 4, 6, -1, 10, -5, 27, 36, 16, -10, 14, 1, 8,
            -3, 8, 8, -72, -23, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 44, 40, -2, 14, -45, 36, 4, -2,
            23, -6, 11, -27, 14, 14, 12, -13, 17, -80, 16, -10, 1024, 27, 17, 1, 1, -7, 22, -8, 4, -1051, 1050, -4, 7,
            -1, 5, 1, 16, -5, -1042, 1056, -10, -1037, 39, 36, 4, -2, 23, -6, 11, -27, 14, 14, 12, -13, -66, 2, -1, 11,
            -5, 4, -10, 37, -5, 27, 36, 16, -10, 14, -3, 6, -1, 10, -5, 18, -5, -3, 23, -78, 9, -3, -10, 6, -1, 10, -5,
            18, -8, -4, 18, -2, -7, 13, 7, -8, 5, -14, 9, 9, -9, -30, 87, -16, 4, 13, -4, -3, 13, 8, -5, 12, -68, 2, 0,
            5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 22, 0, 11, 0, 8, -6, -8, -7, 20, -18, 6, 3, -1, 13, -2, -2, -3, 23, 22, 27,
            -8, -1051, 1050, -4, -1037, 1046, 16, 6, -1, -12, -1037, 76, 13, -80, 81, 10, -6, 3, -64, -6, 82, 6, -79,
            11, 73, 4, 8, -81, -49, 55, 10, -4, 2, 16, -10, 14, -10, 13, 13, 5, 1, -11, 7, 8, 8, -5, 4, -44, -9, 8, -5,
            32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 54, 21, 18, -27, 14, 14, 12, -13, -66, 1028, 36, -1, -2, 7,
            4, 6, 4, 3, -15, -1037, 1061, 1, 18, -27, 4, 1, -1037, 1047, -1, -1037, 1048, -1042, 39, 32, 22, -12, 8, -5,
            32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 47, 38, -11, 6, -29, 32, 22, -16, -62, 16, -10, 1014, 48, -8,
            22, -11, -7, -1037, 1058, 4, -5, -1045, 1051, 2, 11, 14, -12, 5, -5, 11, -2, 0, -1042, 1056, -10, -1037,
            1050, -4, 34, -26, 11, -7, -1037, 46, 0, 9, -2, -11, 10, -4, 1, 20, -81, 9, -3, -17, 7, 15, 1, -8, 16, 10,
            -18, 14, 7, -63, 72, 9, -3, -17, 7, 15, 1, -8, 16, 10, -18, 14, -10, 7, -35, -19, -10, 9, 6, -10, 15, -5, 4,
            6, -1, 10, -5, -11, 10, -4, 1, 20, -81, 69, -49, 72, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -52, 56, -48, 71,
            -10, 9, 6, -10, 15, -5, 4, 6, -1, 10, -5, -65, 73, 15, 0, 1, -74, 71, 14, -1, 11, -11, 18, 4, -2, 6, -11,
            18, 4, -2, -77, 68, -62, 77, 8, -3, 8, -75, 86, 9, -3, 3, -8, -4, 18, -2, -7, -62, 69, -63, 82, 2, -75, 11,
            60, -48, 72, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -35, 40, -49, 72, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -55,
            -6, 90, -12, 0, 16, -10, -66, 68, -48, 57, 14, -1, 11, -11, 18, 4, -2, 6, -11, 18, 4, -2, 6, -8, -6, 7, -64,
            76, 8, -75, 11, 78, -11, 10, -4, 1, 20, -81, 71, 14, -1, 11, -11, 18, 4, -2, 6, -11, 18, 4, -2, 6, -8, -6,
            7, -64, 73, 15, 0, 1, -74, 69, 10, -4, 16, 4, 5, -79, 90, -12, 0, 16, -10, -66, 85, -10, 14, -1, -8, 5, 5,
            -58, 63, 14, -1, 12, 8, -6, -8, -54, -2, 41, 5, -10, -24, 8, -2, 3, 5, -6, 76, 8, -75, 11, 22, 27, -8,
            -1051, 1050, -4, -1037, 1060, 1, 4, -13, 5, 11, -7, 21, -15, -11, 10, -4, 1, 20, -81, 86, 9, -3, -17, 6, 10,
            -4, 20, -11, 18, 4, -2, -14, 7, -52, 74, 9, -3, -10, 6, -1, 10, -5, 18, -8, -4, 18, -2, -7, 13, 7, -8, -65,
            73, 15, 0, 1, -74, 86, 9, -3, 3, -8, -4, 18, -2, -7, -62, 90, -12, 0, 16, -10, -66, 86, 9, -3, 3, -8, -4,
            18, -2, -7, 1, 7, -35, -19, 6, 3, -1, 13, -2, -7, 6, 6, 11, -12, 16, -11, 10, -4, 1, 20, -81, 86, 9, -3,
            -10, 6, -1, 10, -5, 10, 7, -8, -65, 73, 15, 0, 1, -74, 86, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -77,
            90, -12, 0, 16, -10, -66, 86, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -14, 7, -35, -19, 1053, 7, -7, 8,
            -6, -8, 4, 6, -1, 10, -5, 14, 6, -1, 10, -5, 15, 5, -10, 4, 6, 18, -24, 2, 8, 76, 13, -80, 81, 10, -6, 3, 8,
            -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 53, 22, -1, 6, -29, 36, 4, -2, 23, -6, 11, -27, 14, 14,
            12, -13, 17, -42, 47, 0, 1, -40, 34, 21, -11, -66, 29, -23, 1024, 53, -16, -9, -1037, 1050, -4, 7, -1, 7, 4,
            11, -1050, 49, 22, 15, -5, -14, 16, 4, 13, -4, 2, -1, -4, 14, -1, -9, 39, -7, 7, -7, 3, -6, 74, 14, 0, 9,
            -2, -77, 69, 26, -86, 69, -49, 72, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -52, 56, -48, 71, -10, 9, 6, -10, 15,
            -5, 4, 6, -1, 10, -5, 9, -3, -5, 7, -8, 0, 16, -7, 13, -10, 15, -5, 0, 5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 23,
            5, -5, -3, 14, 0, 9, -2, -10, 15, -5, 4, 6, -1, 10, -5, 1, 8, 6, 3, -1, 13, -2, 5, -10, 17, 5, -6, 11, -11,
            10, -4, 1, 20, -81, 86, 9, -3, -10, 6, -1, 10, -5, 10, 7, -8, -53, 74, 9, -3, -10, 6, -1, 10, -5, 8, 7, -5,
            -54, 69, -10, 15, -5, 18, -16, 4, 13, -4, -66, 73, 15, 0, 1, -74, 86, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4,
            -2, -77, 90, -12, 0, 16, -10, -66, 86, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -14, 7, -35, -19, -2, -9,
            0, 22, -12, -66, 5, 9, 11, -18, 26, -18, 14, 12, -13, -4, 68, 16, -7, -65, 81, 4, 8, -81, 86, 0, 5, 4, 0,
            -8, 1, 9, 0, 6, -3, -1, 23, 5, -5, -3, 14, 0, 9, -2, -77, 76, 13, -80, 81, 10, -6, 3, 9, -3, -17, 7, 15, 1,
            -8, 16, 10, -18, 14, 7, -1, 15, 1, -8, 16, -9, 1, 18, 7, -8, 9, 2, -6, 89, -18, 14, 12, -13, 17, -80, 11, 8,
            -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 86, -11, 18, -30, 36, -16, 22, -12, -66, 29, -23, 1024,
            27, 13, 2, -4, -2, 15, 0, -3, 11, -1050, 1060, 4, -15, 21, -10, -1042, 44, 40, 8, -11, 16, 5, -81, 1057, 7,
            -1055, 1060, 4, -15, 21, -10, -1042, 1059, -13, 10, 7, 0, 18, -15, 11, -1050, 1057, 7, -1055, 37, 51, 0, 11,
            -1, -11, -66, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -14, 7, 9, -3, -10, 6, -1, 10, -5, 8, 7, -5, 0, 5,
            4, 0, -8, 1, 9, 0, 6, -3, -1, 8, 4, 4, -2, 23, -6, 11, -8, 8, -7, 4, 22, -10, 15, -5, 18, -16, 4, 13, -4,
            -19, 9, -3, 3, -8, -4, 18, -2, -7, 17, 7, -2, 36, 16, -7, -33, 11, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4,
            -66, 29, -23, 42, 33, 18, -27, 14, 14, 12, -13, -66, 16, -10, 1024, 53, -16, -9, -1037, 1061, -15, 13, 7,
            -9, 1, -1037, 1058, 2, 0, -3, -1042, 1045, -1039, 1061, -15, 4, 13, 0, 17, -19, 21, -15, -1037, 1051, 7, -4,
            15, 1, -8, 16, -1, -3, 23, 6, 3, -1, 13, -2, 7, -16, 4, 13, -4, 24, 21, 4, 8, -5, 32, 22, -16, -10, 16, 4,
            13, -4, -66, 29, -23, 86, -11, 18, -30, 36, -16, 22, -12, -66, 29, -23, 1024, 27, 13, 2, -4, -2, 15, 0, -3,
            11, -1050, 1060, 4, -15, 21, -10, -1042, 40, 34, 8, 14, -81, 1024, 53, -16, -9, -1037, 1061, -10, 8, 12, 9,
            -1062, 1059, -8, 2, -5, 38, 12, 4, 4, 31, 3, 3, 3, 3, 3, 3, 3, 3, 4, 7, -4, 8, -5, 32, 22, -16, -10, 16, 4,
            13, -4, -66, 29, -23, 38, 50, -10, -1, 22, -12, -28, 38, -1, 10, -5, 18, -80, 16, -10, 1014, 48, -8, 22, -8,
            4, -1051, 1058, 2, 6, 0, 12, -15, 11, -1050, 1061, -7, 10, -1052, 1050, -4, -1037, 1060, 5, -4, -9, -1037,
            1045, -1039, 1060, 1, 4, -13, 5, 11, -7, 21, -15, -1037, -10, 13, -7, -4, 13, -4, -11, 10, -4, 1, 20, -81,
            71, 14, -1, 11, -11, 18, 4, -2, 6, -11, 18, 4, -2, 6, -8, -6, 7, -64, 73, 15, 0, 1, -74, 71, 14, -1, 11,
            -11, 18, 4, -2, -77, 90, -12, 0, 16, -10, -66, 71, 14, -1, 12, 8, -6, -8, -66, 76, 8, -75, 11, 1, 8, -7,
            -10, 15, -5, 4, 6, -1, 10, -5, 82, 2, -75, 11, -11, 10, -4, 1, 20, -81, 68, -48, 59, 6, -1, 10, -5, 13, -10,
            15, -5, -54, 56, -48, 64, 1, 8, -7, -53, 56, -48, 73, 8, -6, -8, 4, 6, -1, 10, -5, -53, 56, -48, 72, -7, 20,
            -18, -54, 56, -48, 67, -10, 15, -5, 4, 6, -1, 10, -5, 1, 8, -56, 56, -48, 65, -8, 4, 6, 10, -61, 56, -48,
            72, 9, -3, 2, -14, 28, -24, 7, -52, 56, -48, 64, -3, 23, -16, 6, -1, 10, -5, -53, 56, -48, 65, 6, 3, -1, 13,
            -2, -2, -3, 23, -74, 56, -48, 65, 6, 3, -1, 13, -2, 7, -16, 4, 13, -4, -54, 56, -48, 65, 6, 3, -1, 13, -2,
            -7, 6, 6, 11, -12, 16, -67, 56, -48, 65, 6, 3, -1, 13, -2, 5, -10, 17, 5, -6, 11, -69, 56, -48, 56, 15, 1,
            -8, 16, 10, -18, 14, -10, 7, -52, 56, -48, 72, 9, -3, -17, 5, 16, -10, 14, 4, -9, 11, 8, -5, 6, -1, 10, -5,
            -53, 56, -48, 72, 9, -3, -17, 5, 16, -10, 14, -10, 7, -52, 56, -48, 72, 9, -3, -17, 6, 10, -4, 20, -11, 18,
            4, -2, -14, 7, -52, -1, 62, 1, 21, -11, -66, 90, -12, 0, 12, -75, 70, 15, -11, 14, -4, 17, -13, 5, -58, 61,
            -49, 72, 9, -3, -17, 25, 1, -11, 9, 7, -8, -53, 8, -5, 23, -10, -13, 87, -9, 0, 12, -75, 19, -13, 72, 10,
            10, -11, -66, 68, -48, 75, -10, 13, -7, -4, 13, -4, -66, 72, 12, -7, -56, -6, 68, 21, -80, 89, -10, 13, -7,
            -4, 13, -4, -54, 56, -48, 54, 14, 0, 1, 10, 2, -5, 12, 9, -81, 73, 15, 0, 1, -74, 86, 9, -3, -17, 8, 0, 22,
            -16, 21, -11, 18, 2, -17, 7, 15, 0, 12, -5, 4, 8, -80, 68, -62, 79, -4, 4, 17, -81, 77, 8, -3, 8, -75, 86,
            9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -77, 69, -63, 82, 2, -75, 11, 60, -48, 59, 6, -1, 10, -5, 13,
            -10, 15, -5, -37, 40, -49, 72, 9, -3, -10, 6, -1, 10, -5, 10, 7, -8, -56, -6, 90, -12, 0, 16, -10, -66, 68,
            -48, 72, 9, -3, -17, 8, 0, 22, -16, 21, -11, 18, 2, -17, 7, 15, 0, 12, -5, 4, 8, -17, 7, -35, -19, 0, 5, 4,
            0, -8, 1, 9, 0, 6, -3, -1, 23, 5, -5, 10, 8, -6, -8, 10, -6, 3, -4, 82, 6, -11, 4, 16, -79, 69, 26, -86, 68,
            -48, 53, 12, 8, -7, 4, 22, -21, 9, -3, -17, 23, 0, 5, -16, 23, 9, -3, 3, -8, -4, 18, -2, -7, 8, 6, -1, 10,
            -5, 18, 0, -1, -8, 5, 5, -6, 88, -4, -2, 9, 2, -75, 27, -10, 15, -5, 68, 16, -7, -65, 8, -5, 32, 22, -16,
            -10, 16, 4, 13, -4, -66, 29, -23, 54, 21, 18, -27, 14, 14, 12, -13, -66, 16, -10, 1024, 27, -1042, 1060, -2,
            -4, -1042, 1045, -1039, 40, 34, 8, 14, -81, 44, 40, 8, -11, 16, 5, -81, 14, 0, 1, 10, 2, -5, 12, 9, 79, -4,
            4, 17, -81, 77, 8, -3, 8, -75, 9, -3, -10, 6, -1, 10, -5, 10, 7, -8, -3, 23, -16, 6, -1, 10, -5, 27, 36, 16,
            -10, 14, 14, -12, 0, 16, -10, 1, 12, -8, 23, 1, -11, -58, 9, -3, 76, 13, -80, 81, 10, -6, 3, -73, 68, 16,
            -7, -65, 81, 4, 8, -81, 7, 15, 1, -8, 16, 10, -18, 14, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23,
            54, 21, 18, -27, 14, 14, 12, -13, -66, 1028, 36, -1, -2, 7, 4, 6, 4, 3, -15, -1037, 1061, 1, 18, -27, 4, 1,
            -1037, 1047, -1, -1037, 1048, -1042, 37, 48, 3, 0, -4, -1, 16, 8, 8, -11, 16, 5, -81, 76, 8, 9, -2, -76, 68,
            16, -7, -65, 11, 15, 1, -8, 16, 10, -18, 14, -10, 7, -11, 10, -4, 1, 20, -81, 68, -48, 59, 6, -1, 10, -5,
            13, -10, 15, -5, -54, 56, -48, 72, 0, 5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 23, 5, -5, -3, 14, 0, 9, -2, -65, 56,
            -48, 72, 0, 5, 4, 0, -8, 1, 9, 0, 6, -3, -1, 23, 5, -5, 10, 8, -6, -8, -66, 73, 15, 0, 1, -74, 86, 9, -3,
            -17, 8, 0, 22, -16, 21, -11, 18, 2, -17, 7, 15, 0, 12, -5, 4, 8, -80, 68, -62, 90, -12, 0, 16, -10, -66, 68,
            -48, 72, 9, -3, -17, 8, 0, 22, -16, 21, -11, 18, 2, -17, 7, 15, 0, 12, -5, 4, 8, -17, 7, -35, -19, -11, 10,
            -4, 1, 20, -81, 68, -48, 72, 9, -3, -10, 6, -1, 10, -5, 18, -8, -4, 18, -2, -7, 13, 7, -8, -53, 56, -48, 72,
            9, -3, -10, 6, -1, 10, -5, 18, -8, -4, 18, -2, -7, 11, 7, -5, -54, 57, -49, 67, -10, 15, -5, 18, -16, 4, 13,
            -4, -54, 57, -49, 72, 9, -3, -10, 6, -1, 10, -5, 10, 7, -8, -53, 57, -49, 72, 9, -3, -10, 6, -1, 10, -5, 8,
            7, -5, -66, 73, 15, 0, 1, -74, 86, 9, -3, 3, -8, -4, 18, -2, -7, -62, 68, -62, 77, 8, -3, 8, -75, 86, 9, -3,
            -17, 6, 10, -4, 20, -11, 18, 4, -2, -77, 69, -63, 82, 2, -75, 11, 60, -48, 72, 9, -3, -17, 6, 10, -4, 20,
            -11, 18, 4, -2, -14, 7, -35, 40, -49, 72, 9, -3, -17, 6, 10, -4, 20, -11, 18, 4, -2, -14, 7, -55, -6, 90,
            -12, 0, 16, -10, -66, 68, -48, 72, 9, -3, -10, 6, -1, 10, -5, 18, -8, -4, 18, -2, -7, 13, 7, -8, -36, -19,
            8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23, 54, 21, 18, -27, 14, 14, 12, -13, -66, 1028, 36, -1,
            -2, 7, 4, 6, 4, 3, -15, -1037, 1061, 1, 18, -27, 4, 1, -1037, 1047, -1, -1037, 1048, -1042, 39, 46, 9, -16,
            13, -4, 5, -4, 68, 16, -7, -65, 68, -48, 72, 9, -3, -17, 8, 0, 22, -16, 21, -11, 18, 2, -17, 7, 15, 0, 12,
            -5, 4, 8, -17, 24, 8, -6, -8, -37, -19, 27, 58, -12, 0, 16, -10, 7, 0, -58, 86, -11, 18, -81, 4, 10, -4, 18,
            -12, -66, 73, 15, 0, 1, -74, -4, 12, -4, 16, -9, -8, 4, 6, 10, 48, 6, -1, -12, -1037, 9, -3, -10, 6, -1, 10,
            -5, 18, -8, -4, 18, -2, -7, 11, 7, -5, 27, 36, 16, -10, 14, -3, 6, -1, 10, -5, 18, -72, 6, -1, 10, -5, 13,
            -10, 15, -5, -10, 15, -5, 4, 6, -1, 10, -5, 8, 7, -5, 8, -5, 32, 22, -16, -10, 16, 4, 13, -4, -66, 29, -23,
            55, 40, -6, -8, 17, -1, 6, -12, 5, -14, 33, -14, 16, 8, -4, -8, 22, -12, 2, -65, 29, -23, 1024, 27, 13, 2,
            -4, 9, -10, 21, -1055, 55, 40, -6, -8, -15, 31, 6, -12, 5, -66, 9, -3, -17, 5, 16, -10, 14, 4, -9, 11, 8,
            -5, 6, -1, 10, -5, 90, -12, 0, 16, -10, -66, 73, 15, 0, 1, -74, 9, -3, 3, -8, -4, 18, -2, -7, 1, 7, -1, 20,
            -12, 20, -10, 12, 9};
	/**
	 * Mixed into many decode arguments through bit operations such as seed | 0x208 or seed &
	 * 0x16f. It is a non-final static, so any change to its value shifts every one of those
	 * fragments at once.
	 */
	private static int seed = 244;

	/**
	 * Set by defineField to the most recently defined AnalComboField. While it is non-null,
	 * applyParentLookup rebuilds this field's text for every fetched row, and again whenever
	 * setValue changes one of its comboItems.
	 */
	public FieldDef parentField;
	/**
	 * True from entering Loading until the switch back to Browse. notifyBindings returns without
	 * touching any View while it is set, so rows being fetched are not pushed to controls.
	 */
	public boolean loading = false;
	/**
	 * Starts as Close. setState checks every transition, and requery relies on the table being
	 * Close because Loading is accepted only from there.
	 */
	public DatasetState state = DatasetState.Close;
	/**
	 * Keyed by field name. Its iteration order is the HashMap's, so postChanges builds the column
	 * list and the value list in the same loop to keep their positions aligned.
	 */
	public HashMap<String, FieldDef> fields = new HashMap<String, FieldDef>();
	/**
	 * Only setState synchronizes on this object.
	 */
	public Object lock = new Object();
	/**
	 * Every row the table holds, including the header, summary and footer rows that
	 * fetchGroupedRows adds. The navigator keeps its own rows list, which the code updates
	 * alongside this one.
	 */
	public ArrayList<DataRow> rows = new ArrayList<DataRow>();
	/**
	 * Key for the field metadata query in readFields and for loadSummaryConfig. While it is null,
	 * readFields defines no fields at all.
	 */
	public String selectTable = null;
	/**
	 * Table that the statements from buildFilter, postChanges and deleteRows refer to.
	 * loadFieldLabels throws when it is null.
	 */
	public String tableName = null;
	public String orderBy = null;
	/**
	 * Chooses which of the two names getDatasetName returns, and so which metadata rows readFields
	 * and loadSummaryConfig read.
	 */
	public DatasetKind datasetKind = DatasetKind.FormDataset;
	/**
	 * Output of buildFilter. requery fetches only when it is non-empty, and loadLookupValues
	 * appends a key condition to it.
	 */
	public String selectSql = null;
	/**
	 * When non-empty, buildFilter expands its placeholders and uses the result as the whole
	 * statement instead of generating one from the fields.
	 */
	public String filterTemplate = null;
	/**
	 * Extra condition appended by buildFilter. It is cleared at the start of every buildFilter
	 * call and then set from the parent key.
	 */
	public String filterValue = null;
	private String parentKey = null;
	/**
	 * Makes readFields define the five helper columns and read the group and summary settings, and
	 * makes fetchRows hand over to fetchGroupedRows.
	 */
	public boolean groupingEnabled = false;
	/**
	 * Value that loadSubQueries builds its query around. When it is null or empty, that method
	 * does nothing.
	 */
	public String keyName = null;
	/**
	 * View over rows that owns the selection. getValue, the binding notifications, deleteRows and
	 * cancel all work on its selected record and index.
	 */
	public GridSetAdapter navigator = new GridSetAdapter(this);
	/** The order form's names of navigator. */
	public GridSetAdapter position = navigator;
	public GridSetAdapter dataSet = navigator;
	/** Other names of navigator. */
	public GridSetAdapter cursor = navigator;
	public GridSetAdapter rowCursor = navigator;
	/** Other names of fields and of navigator. */
	public HashMap<String, FieldDef> meta = fields;
	public GridSetAdapter row = navigator;
	/**
	 * Created on the first addSubQuery call. setState refreshes every entry on Browse and clears
	 * them on Close, and deleteRows removes deleted rows from each.
	 */
	private ArrayList subQueries = null;
	/**
	 * One entry per bound View and field, so a View bound to several fields appears several times.
	 */
	private ArrayList<ControlBinding> controlBindings = new ArrayList<ControlBinding>();
	/**
	 * Used by createSpecialRow to hold the one-based position of the last header or footer row,
	 * which is copied into the data and summary rows that follow it.
	 */
	private int sumCounter = 0;
	/**
	 * Used by createSpecialRow. It grows by one for every special row and for the first data row
	 * of each run, so consecutive data rows share a number.
	 */
	private int groupCounter = 0;
	/**
	 * GroupColumn entries from setGroupFields. The list position is the grouping level, with 0
	 * outermost.
	 */
	public ArrayList groupColumns = null;
	/**
	 * SummaryLevel entries from loadSummaryConfig: one with level -1 for the overall totals and
	 * one per group column.
	 */
	private ArrayList summaries = null;

	/**
	 * Creates a row with one addColumn call per field defined at this moment; fields defined later
	 * are not added to rows made earlier. getRowValue throws for a name the row lacks, so rows are
	 * made here or in createSpecialRow.
	 */
	public final DataRow createRow() {
		DataRow row = new DataRow(this);
		for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
			row.addColumn(entry.getValue().fieldName);
		}
		return row;
	}

	/**
	 * Moves the table between states and throws, with the current state appended, when a move is
	 * not allowed. Edit and Insert are accepted only from Browse, and Edit also needs a selected
	 * record. Loading is accepted only from Close, and FastMulitChange from Browse or Close.
	 * Browse and Close are accepted from any state. Loading and FastMulitChange first load the
	 * field definitions when none exist. The whole method holds lock.
	 */
	public final void setState(DatasetState state) {
		synchronized (lock) {
			if (state.equals(DatasetState.Edit)) {
				if (this.state.equals(DatasetState.Browse)) {
					if (navigator.getSelectedRecord() != null) {
						this.state = state;
						// The snapshot taken here is what cancel copies back into the row if the
						// edit is abandoned.
						navigator.getSelectedRecord().saveSnapshot();
					} else {
						throw new RuntimeException(decode((short) 1011, 1478, 351));
					}
				} else {
					throw new RuntimeException(decode((short) 1011, 2912, 337) + this.state.toString());
				}
			} else if (state.equals(DatasetState.Insert)) {
				if (this.state.equals(DatasetState.Browse)) {
					this.state = state;
					// The order matters. The state is already Insert and the new row is selected
					// before applyDefaultValues runs, because that method writes through setValue
					// to the selected record, and setValue throws outside Edit, Insert and
					// FastMulitChange.
					DataRow NewRow = createRow();
					rows.add(NewRow);
					// When the navigator's list equals rows after the add, as it does when both
					// are the same list, adding the row again would list it twice.
					if (!navigator.rows.equals(rows)) {
						navigator.rows.add(NewRow);
					}
					navigator.selectRecord(NewRow);
					NewRow.saveSnapshot();
					applyDefaultValues();
					// Pushes every bound field, so the controls show the defaults just applied.
					notifyBindings(null);
				} else {
					throw new RuntimeException(decode((short) 1011, 1701, 335) + this.state.toString());
				}
			} else if (state.equals(DatasetState.Loading)) {
				if (this.state.equals(DatasetState.Close)) {
					// Field definitions are loaded lazily, on the first load of an empty table.
					if (fields.size() == 0) loadFields();
					this.state = state;
					// Keeps notifyBindings silent while fetchRows fills rows.
					loading = true;
				} else {
					throw new RuntimeException(decode((short) 1011, 2912, 337) + this.state.toString());
				}
			} else if (state.equals(DatasetState.FastMulitChange)) {
				if (this.state.equals(DatasetState.Browse) || this.state.equals(DatasetState.Close)) {
					if (fields.size() == 0) loadFields();
					this.state = state;
				} else {
					throw new RuntimeException(decode((short) 1011, 2912, 337) + this.state.toString());
				}
			} else if (state.equals(DatasetState.Browse)) {
				if (this.state.equals(DatasetState.FastMulitChange) || this.state.equals(DatasetState.Loading)) {
					// Remembered before the state changes. When a fast change leaves a row
					// selected, the bindings are refreshed here, so the controls show values that
					// were written while notifications were suppressed.
					boolean wasFastChange = this.state.equals(DatasetState.FastMulitChange);
					loading = false;
					this.state = state;
					// The navigator rebuilds its view of rows and reapplies its index before any
					// selection is made. selectIndex(0) therefore works on the refreshed list.
					navigator.refreshRows();
					navigator.applyIndex();
					if (navigator.getSelectedIndex() == -1) {
						navigator.selectIndex(0);
					} else if (wasFastChange) {
						notifyBindings(null);
					}
					navigator.notifyDataChanged();
				} else if (this.state.equals(DatasetState.Insert) || this.state.equals(DatasetState.Edit)) {
					this.state = state;
				} else {
					this.state = state;
				}

				// The selected row is held across the sub-query refresh and the re-filter below.
				// It is selected again afterwards if the navigator's selection moved.
				DataRow rec = navigator.getSelectedRecord();
				if (subQueries != null) {
					for (Object subQuery : subQueries) {
						FilterableRowList sq = (FilterableRowList) subQuery;
						sq.refreshRows();
					}
				}
				// Filter text takes priority: refreshRows is used when a filter is set, and
				// applyIndex when only a sort is set.
				if (navigator.filterText != null) {
					navigator.refreshRows();
				} else if (navigator.indexSpec.sortSpec != null) {
					navigator.applyIndex();
				}
				if (rec != null) {
					if (!rec.equals(navigator.getSelectedRecord())) navigator.selectRecord(rec);
				}
			} else if (state.equals(DatasetState.Close)) {
				// Close empties rows, the navigator list and each sub-query, and leaves nothing
				// selected (index -1). Field definitions stay, so a later load skips loadFields.
				this.state = state;
				rows.clear();
				navigator.rows.clear();
				navigator.selectIndex(-1);
				if (subQueries != null) {
					for (Object subQuery : subQueries) {
						FilterableRowList sq = (FilterableRowList) subQuery;
						sq.rows.clear();
						sq.buildIndex();
					}
				}
			}
			// Every branch that did not throw ends with the requested state stored here.
			this.state = state;
		}
	}

	public final FieldDef getField(String fieldName) {
		return fields.get(fieldName);
	}

	/**
	 * Rebuilds the parentField column of fromRow. The row's value in the column named by
	 * parentField.analComboTable keys an AnalysisLoader in PrintConfig.itemCache. One placeholder
	 * in its template is replaced by analComboPrefix. Then, for each comboItems field, the token
	 * made of a fixed prefix, the field name and a fixed suffix is replaced by that field's
	 * formatted value, or removed when the value is null. A null key or a cache miss stores null
	 * instead.
	 */
	private void applyParentLookup(DataRow fromRow) {
		if (parentField != null) {
			if (fromRow.get(parentField.analComboTable) != null) {
				AnalysisLoader al = PrintConfig.itemCache.get(fromRow.get(parentField.analComboTable).toString());
				if (al != null) {
					String result = al.template.replace(decode((short) 991, 2051, 399), parentField.analComboPrefix);
					for (FieldDef fd : (ArrayList<FieldDef>) parentField.comboItems) {
						// Only tokens present in the text are replaced, so template fields with no
						// matching combo item stay as written.
						if (result.contains(decode((short) -ENCODED[164], 3205, 410) + fd.fieldName + decode((short) 1041, 2789, 411))) {
							String val = formatValue(fromRow, fd.fieldName);
							if (val != null) {
								result = result.replace(decode((short) -ENCODED[164], 3205, 410) + fd.fieldName + decode((short) 1041, 2789, 411), val);
							} else {
								result = result.replace(decode((short) -ENCODED[164], 3205, 410) + fd.fieldName + decode((short) 1041, 2789, 411), "");
							}
						}
					}
					fromRow.put(parentField.fieldName, result);
				} else {
					fromRow.put(parentField.fieldName, null);
				}
			} else {
				fromRow.put(parentField.fieldName, null);
			}
		}
	}

	/**
	 * Reads from the navigator's selected record. With no selection the result is null rather than
	 * an error.
	 */
	public final Object getValue(String fieldName) {
		DataRow selectedRecord = navigator.getSelectedRecord();
		return getRowValue(selectedRecord, fieldName);
	}

	/** The record and order forms' names of getRowValue. */
	public static Object createQuery(DataRow row, String fieldName) {
		return getRowValue(row, fieldName);
	}

	public static Object getValue(DataRow row, String fieldName) {
		return getRowValue(row, fieldName);
	}

	public static Object getField(DataRow row, String fieldName) {
		return getRowValue(row, fieldName);
	}

	/**
	 * There are three outcomes. A null row gives null. A row without the name throws with the name
	 * appended. A present column returns its value, which may itself be null.
	 */
	public static Object getRowValue(DataRow row, String fieldName) {
		if (row == null) return null;
		if (row.containsKey(fieldName)) {
			return row.get(fieldName);
		} else {
			throw new RuntimeException(decode((short) 1011, 1554, 358) + fieldName);
		}
	}

	public final String getStringValue(String fieldName) {
		DataRow selectedRecord = navigator.getSelectedRecord();
		return formatValue(selectedRecord, fieldName);
	}

	/**
	 * Turns a stored value into display text according to the field's type. String, Memo, Time and
	 * Integer use toString, Numeric uses SettingsLoader.formatNumber at the field's scale, Boolean
	 * becomes one of two fixed texts, and Date and DateTime go through SettingsLoader. Bytea and
	 * Unknown throw. A null row or a null value gives null, and a missing column throws.
	 */
	public final String formatValue(DataRow row, String fieldName) {
		if (row == null)
			return null;
		if (row.containsKey(fieldName)) {
			if (row.get(fieldName) != null) {
				FieldDef field = fields.get(fieldName);
				if (field.type.equals(FieldType.String) || field.type.equals(FieldType.Memo) || field.type.equals(FieldType.Time) || field.type.equals(FieldType.Integer)) {
					return row.get(fieldName).toString();
				} else if (field.type.equals(FieldType.Numeric)) {
					return SettingsLoader.formatNumber(row.get(fieldName), field.scale);
				} else if (field.type.equals(FieldType.Boolean)) {
					// The cast relies on setValue accepting only Boolean values for Boolean
					// fields.
					if ((Boolean) row.get(fieldName)) {
						return decode((short) ENCODED[999], 1413, 410);
					} else {
						return decode((short) ENCODED[131], 772, 410);
					}
				} else if (field.type.equals(FieldType.Date)) {
					return SettingsLoader.formatDate((Date) row.get(fieldName));
				} else if (field.type.equals(FieldType.DateTime)) {
					return SettingsLoader.formatDateDisplay(row.get(fieldName));
				} else {
					throw new RuntimeException(decode((short) 1011, (short) (seed | 0xc08), 363) + field.type.toString());
				}
			} else {
				return null;
			}
		} else {
			throw new RuntimeException(decode((short) 1011, 2975, 352) + fieldName);
		}
	}

	/**
	 * Stores a value in row. It is allowed only in Edit, Insert and FastMulitChange; otherwise it
	 * throws with the state appended. A null row is ignored, and null is stored for any type.
	 * Non-null values must match the field type exactly, so a Long for an Integer field or a Float
	 * for a Numeric field throws. Numeric values pass through SettingsLoader.roundTo with the
	 * field's scale before they are stored.
	 */
	public final void setValue(DataRow row, String fieldName, Object value, boolean suppressNotify) {
		FieldDef field = fields.get(fieldName);
		if (state.equals(DatasetState.Edit) || state.equals(DatasetState.Insert) || state.equals(DatasetState.FastMulitChange)) {
			if (row != null) {
				if (value == null) {
					row.put(fieldName, value);
				} else {
					if (field.type.equals(FieldType.Numeric)) {
						if (value instanceof Double) {
							row.put(fieldName, SettingsLoader.roundTo(((Double) value).doubleValue(), field.scale));
						} else {
							throw new RuntimeException(decode((short) 1011, 252, 360));
						}
					} else if (field.type.equals(FieldType.Integer)) {
						if (value instanceof Integer) {
							row.put(fieldName, value);
						} else {
							throw new RuntimeException(decode((short) 1011, 3400, 359));
						}
					} else if (field.type.equals(FieldType.Date) || field.type.equals(FieldType.DateTime)) {
						if (value instanceof Date) {
							row.put(fieldName, value);
						} else {
							throw new RuntimeException(decode((short) 1011, 2584, 362));
						}
					} else if (field.type.equals(FieldType.Boolean)) {
						if (value instanceof Boolean) {
							row.put(fieldName, value);
						} else {
							throw new RuntimeException(decode((short) 1011, 641, 359));
						}
					} else {
						// String, Memo, Time and Bytea fields take the value as given, without a
						// type check.
						row.put(fieldName, value);
					}
				}
				// Controls are updated only when row is the selected record. With suppressNotify
				// set, this call updates no control.
				if (row.equals(navigator.getSelectedRecord()) && !suppressNotify) {
					notifyBindings(fieldName);
				}
				// Changing a field that feeds parentField's template recomputes the parent text
				// for this row at once.
				if (parentField != null) {
					if (parentField.comboItems.contains(field)) {
						applyParentLookup(row);
					}
				}
			}
		} else {
			throw new RuntimeException(decode((short) 1011, (short) (seed | 0x208), 366) + state.toString());
		}
	}

	/**
	 * The returned name is a key for the metadata queries in readFields and loadSummaryConfig. The
	 * FormDataset name is also what buildFieldsFor compares datasetType with.
	 */
	public final String getDatasetName() {
		if (datasetKind.equals(DatasetKind.FormDataset)) {
			return decode((short) 1017, 2479, 411);
		} else if (datasetKind.equals(DatasetKind.HelpDataSet)) {
			return decode((short) 1016, 2475, 411);
		} else {
			throw new RuntimeException(decode((short) 1011, (short) ENCODED[362], 357) + datasetKind.toString());
		}
	}

	/**
	 * Registered sub-queries are kept in step by setState and deleteRows. The given text becomes
	 * the list's index key, and no filter text is set.
	 */
	public final FilterableRowList addSubQuery(String _filterText) {
		FilterableRowList sq = new FilterableRowList(this);
		sq.setFilterText(null);
		sq.setIndexKey(_filterText);
		if (subQueries == null)
			subQueries = new ArrayList();
		subQueries.add(sq);
		return sq;
	}

	/**
	 * Unlike addSubQuery, this list is not registered, so nothing here refreshes it when rows
	 * change.
	 */
	public final FilterableRowList createQuery(String filterExpr, String filterText) {
		FilterableRowList sq = new FilterableRowList(this);
		sq.setFilterText(filterText);
		sq.setIndexKey(filterExpr);
		return sq;
	}

	/**
	 * Adds one binding per field name. For a GLNumberBox, the grouping and precision are copied
	 * from the field, and an unknown field throws. Other Views accept any name; a wrong name
	 * throws later, when notifyBindings reads it with a row selected.
	 */
	public final void bindControls(View control, String[] field) {
		int i = 0,
		fieldsLength = field.length;
		for (i = 0; i < fieldsLength; i++) {
			String bfield = field[i];
			controlBindings.add(new ControlBinding(control, bfield));
			if (control instanceof GLNumberBox) {
				FieldDef fld = fields.get(bfield);
				if (fld != null) {
					((GLNumberBox) control).setRazriadnost(fld.groupType);
					((GLNumberBox) control).numericPrecision = fld.scale;
				} else {
					throw new RuntimeException(decode((short) 1011, 3266, 365) + bfield);
				}
			}
		}
	}

	/**
	 * Walks from the end so that removals do not shift entries still to be checked. The binding's
	 * view is cleared before the binding is removed.
	 */
	public final void unbindControl(View control) {
		for (int i = controlBindings.size() - 1; i >= 0; i--) {
			if (controlBindings.get(i).view.equals(control)) {
				controlBindings.get(i).view = null;
				controlBindings.remove(controlBindings.get(i));
			}
		}
	}

	/**
	 * Acts only when loading is false and the state is Browse, Edit or Insert. A null fieldName
	 * pushes every binding; otherwise only the bindings for that field are pushed. Each push calls
	 * a static method found by reflection with the View, the field name and the selected record's
	 * value, which is null when nothing is selected.
	 */
	public final void notifyBindings(String fieldName) {
		try {
			if (!loading) {
				if (state.equals(DatasetState.Browse) || state.equals(DatasetState.Edit) || state.equals(DatasetState.Insert)) {
					for (ControlBinding binding : controlBindings) {
						if (fieldName == null) {
							Object value = getRowValue(navigator.getSelectedRecord(), binding.fieldName);
							String binddfName = binding.fieldName;
							View bindViewName = binding.view;
							try {
								Object[] args = new Object[] {bindViewName, binddfName, value};
								ReflectionLoader.forName("prn.\ufeab")
										.getMethod("\u02ca", Object.class, String.class, Object.class).invoke(null, args);
							} catch (Throwable t) {
								// Method.invoke wraps exceptions from the called method in
								// InvocationTargetException. Rethrowing getCause passes the
								// original exception up, and sneakyThrow lets it leave unchecked.
								throw t.getCause();
							}
						} else if (binding.fieldName.equals(fieldName)) {
							Object value = getRowValue(navigator.getSelectedRecord(), binding.fieldName);
							String binddfName = binding.fieldName;
							View bindViewName = binding.view;
							try {
								Object[] args = new Object[] {bindViewName, binddfName, value};
								ReflectionLoader.forName("prn.\ufeab")
										.getMethod("\u02ca", Object.class, String.class, Object.class).invoke(null, args);
							} catch (Throwable t) {
								throw t.getCause();
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/** A data field of the given name and type (a type name defineField reads), with its caption and digit grouping. */
	public final FieldDef addField(String fieldName, String fieldType, String caption, String groupType, boolean editable, boolean primaryKey) {
		// Passes the type name through to defineField's parsing, with no size, scale or lookup
		// data, so the scale comes from the grouping alone.
		return defineField(fieldName, null, caption, editable, fieldType, null, groupType, null, null,
				primaryKey ? FieldKind.DataPKey : FieldKind.Data, null, null, null, null, null, null, null, null, null);
	}

	/**
	 * Creates or updates the FieldDef for fieldName and registers it. An existing definition with
	 * the same name is updated in place, so references held elsewhere see the change. Kind and
	 * type may be given as enums or as codes read from metadata. The kind decides which lookup
	 * data is stored, and the type decides whether grouping, scale or size apply. A comboColumn
	 * adds a companion field, and an AnalComboField loads its comboItems and becomes parentField.
	 */
	public final FieldDef defineField(
			String fieldName, String sourceTable, String caption, Serializable editable,
			Object fieldType, Object size, Object groupType, Integer scale,
			Object expType, Serializable fieldKind, String lookupTable,
			String lookupKey, String lookupValues, String lookupCaption,
			String lookupFilter, String treebibsetupcode, String comboColumn,
			String prefixListTable, String datasetCode) {
		try {
			String fieldNameStr = fieldName.toString();
			FieldDef field = fields.get(fieldNameStr);
			if (field == null) {
				field = new FieldDef();
			}

			field.fieldName = fieldName.toString();
			field.sourceTable = sourceTable == null ? null : sourceTable.toString();
			field.caption = caption == null ? null : caption.toString();
			field.comboSource = expType == null ? null : expType.toString();
			// Accepts null (editable), a Boolean, or any value whose text parses as an int, where
			// a value above zero means editable. "1" gives true, "0" gives false, and non-numeric
			// text throws NumberFormatException.
			field.editable = (editable == null ? true : editable instanceof Boolean ? ((Boolean) editable).booleanValue() : Integer.parseInt(editable.toString()) > 0);
			//FieldKind
			if (fieldKind instanceof FieldKind) {
				field.kind = (FieldKind) fieldKind;
			} else {
				// Letter codes from metadata: D is Data, K DataPKey, L LookUp, C Calculated, J
				// DataLookUp, T TreeViewCaption and A AnalComboField. Any other letter throws.
				// ComboBoxValue, Oid and None have no letter.
				if ((fieldKind).toString().equals("D")) {
					field.kind = FieldKind.Data;
				} else if ((fieldKind).toString().equals("K")) {
					field.kind = FieldKind.DataPKey;
				} else if ((fieldKind).toString().equals("L")) {
					field.kind = FieldKind.LookUp;
				} else if ((fieldKind).toString().equals("C")) {
					field.kind = FieldKind.Calculated;
				} else if ((fieldKind).toString().equals("J")) {
					field.kind = FieldKind.DataLookUp;
				} else if ((fieldKind).toString().equals("T")) {
					field.kind = FieldKind.TreeViewCaption;
				} else if ((fieldKind).toString().equals("A")) {
					field.kind = FieldKind.AnalComboField;
				} else {
					throw new RuntimeException("GLDataTable : GLField : SetKind - Непознат Kind " + fieldKind.toString());
				}
			}
			//LookupData
			if ((field.kind == FieldKind.LookUp) || (field.kind == FieldKind.ComboBoxValue)) {
				field.lookupTable = lookupTable == null ? null : lookupTable.toString();
				field.lookupKeys = lookupKey.toString().split(";");
				field.lookupValues = (lookupValues == null || lookupValues.toString().isEmpty()) ? null : lookupValues.toString().split(";");
				field.lookupCaption = (lookupCaption == null || lookupCaption.toString().isEmpty()) ? null : lookupCaption.toString();
				field.lookupCondition = (lookupFilter == null || lookupFilter.toString().isEmpty()) ? null : lookupFilter.toString();
			} else if ((field.kind == FieldKind.TreeViewCaption)) {
				field.lookupTable = "sys_treeview_elements";
				field.lookupKeys = new String[] {"child"};
				field.lookupValues = new String[] {"child"};
				field.lookupCaption = "captiontree";
				field.treeId = treebibsetupcode.toString();
				field.lookupCondition = "sys_treeview_elements.sys_bibsetup_c='" + field.treeId + "'";
			} else if (field.kind.equals(FieldKind.AnalComboField)) {
				// The prefix depends only on whether datasetCode is exactly "0000000001".
				// applyParentLookup puts it into the template.
				field.analComboTable = prefixListTable.toString();
				field.analComboPrefix = datasetCode.toString().equals("0000000001") ? "pokskl_" : "pokdok_";
			}
			//Type
			if ((fieldType) instanceof FieldType) {
				field.type = (FieldType) fieldType;
			} else {
				// Codes and SQL type names are matched without regard to case. For example, "n" or
				// "numeric" gives Numeric and "bit" gives Boolean. An unknown name throws.
				if (fieldType.toString().equalsIgnoreCase("S") || fieldType.toString().equalsIgnoreCase("nvarchar") || fieldType.toString().equalsIgnoreCase("varchar") || fieldType.toString().equalsIgnoreCase("char")) {
					field.type = FieldType.String;
				} else if (fieldType.toString().equalsIgnoreCase("M") || fieldType.toString().equalsIgnoreCase("text")) {
					field.type = FieldType.Memo;
				} else if (fieldType.toString().equalsIgnoreCase("I") || fieldType.toString().equalsIgnoreCase("INTEGER")) {
					field.type = FieldType.Integer;
				} else if (fieldType.toString().equalsIgnoreCase("N") || fieldType.toString().equalsIgnoreCase("NUMERIC")) {
					field.type = FieldType.Numeric;
				} else if (fieldType.toString().equalsIgnoreCase("D") || fieldType.toString().equalsIgnoreCase("DATE")) {
					field.type = FieldType.Date;
				} else if (fieldType.toString().equalsIgnoreCase("T") || fieldType.toString().equalsIgnoreCase("TIME")) {
					field.type = FieldType.Time;
				} else if (fieldType.toString().equalsIgnoreCase("DT")) {
					field.type = FieldType.DateTime;
				} else if (fieldType.toString().equalsIgnoreCase("B") || fieldType.toString().equalsIgnoreCase("BOOLEAN") || fieldType.toString().equalsIgnoreCase("bit")) {
					field.type = FieldType.Boolean;
				} else if (fieldType.toString().equalsIgnoreCase("G") || fieldType.toString().equalsIgnoreCase("BYTEA") || fieldType.toString().equalsIgnoreCase("BYTE[]")) {
					field.type = FieldType.Bytea;
				} else {
					throw new RuntimeException("GLDataTable : GLField : setFieldType - Непознат FieldType " + fieldType.toString());
				}
			}

			// Digit grouping and scale only for numeric types, size only for strings
			if (field.type.equals((FieldType.Integer)) || field.type.equals((FieldType.Numeric))) {
				// Integer and Numeric fields must come with a grouping. The scale is derived from
				// it by SettingsLoader.getScale and is replaced by an explicit scale when one is
				// given.
				if (groupType == null) {
					throw new RuntimeException("GLDataTable : GLField : setRazriadnost - Не е подадена разрядност!!!");
				} else {
					field.groupType = (groupType instanceof PrintConfig.RazType) ? (PrintConfig.RazType) groupType : SettingsLoader.parseRazType(groupType == null ? null : groupType.toString());
					field.scale = SettingsLoader.getScale(field.groupType);
					if (scale != null) {
						field.scale = (int) scale;
					}
				}
			} else if (field.type.equals(FieldType.String)) {
				// A size of null or "-1" leaves the field's size as it was, while "40" sets 40.
				if (size != null && !size.toString().equals("-1")) {
					field.size = Integer.valueOf(size.toString());
				} else if ((field.type.equals((FieldType.String))) && size != null && !size.toString().equals("-1") && field.size == 0) {
					field.size = -1;
				}
			}

			// FieldDef does not override equals, so this checks for this very object, and an
			// updated definition is not put again.
			if (!fields.containsValue(field)) {
				fields.put(field.fieldName, field);
			}
			field.comboColumn = comboColumn == null ? null : comboColumn.toString();
			// A combo column gets a companion ComboBoxValue field
			if (field.comboColumn != null) {
				defineField(
						field.fieldName + decode((short) 987, 649, 403), field.sourceTable, field.caption, field.editable,
						FieldType.String, Integer.valueOf(255), null, null,
						expType, FieldKind.ComboBoxValue, decode((short) 967, 1734, 399), field.fieldName,
						decode((short) 983, 1498, 404), decode((short) 983, 1721, 400),
						decode((short) 967, 2469, 382) + field.comboColumn + decode((short) 1043, 2789, 411),
						null, null, null, null);
				field.editable = false;
			}
			// Reads one row per linked list from a query chosen by comparing datasetCode with a
			// fixed code. For each row, buildFieldsFor defines the fields with the matching
			// prefix, and the returned definitions become comboItems.
			if (field.kind.equals(FieldKind.AnalComboField)) {
				field.comboItems = new ArrayList<FieldDef>();
				String GetValsql = decode((short) 967, 3515, 305)
						+ (datasetCode.toString().equals(decode((short) 1034, 1412, 402)) ? decode((short) 984, 2605, 390) : decode((short) 984, 2996, 390))
						+ decode((short) ENCODED[774], 2838, 374);
				Cursor cursor;
				try {
					Object[] args = new Object[] {GetValsql};
					cursor = ((Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args));
				} catch (Throwable t) {
					throw t.getCause();
				}
				while (cursor.moveToNext()) {
					FieldDef[] FilterFields = buildFieldsFor(cursor.getString(cursor.getColumnIndex(decode((short) 967, 3340, 401))),
							cursor.getString(cursor.getColumnIndex(decode((short) 968, 2440, 400))), null,
							(datasetCode.toString().equals(decode((short) 1034, 1412, 402)) ? decode((short) 970, 2721, 405) : decode((short) 970, 1967, 405)),
							false, false);
					int fieldsLength = FilterFields.length, i = 0;
					for (i = 0; i < fieldsLength; i++) {
						FieldDef cm = FilterFields[i];
						field.comboItems.add(cm);
					}
				}
				cursor.close();
				// Only one parent is kept; a later AnalComboField replaces this one as
				// parentField.
				parentField = field;
			}
			// The index is the current field count minus one, for example 2 when this is the third
			// field in the map.
			field.index = fields.size() - 1;
			return field;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads the field definitions without group fields, so setGroupFields adds no group columns on
	 * this path.
	 */
	private void loadFields() {
		readFields(null);
	}

	/**
	 * Reads the field metadata rows for selectTable and this dataset's name and defines one field
	 * per row. A row whose name column equals a marker triggers loadSubQueries instead. Grouped
	 * tables first get five helper fields and afterwards read their group columns and summary
	 * settings; other tables read default values. Does nothing when selectTable is null.
	 */
	public final void readFields(List<HashMap<String, Object>> groupFields) {
		try {
			if (selectTable != null) {
				// Helper columns used by grouped output
				if (groupingEnabled) {
					// These five names are the columns createSpecialRow writes for the band,
					// caption, level, summary reference and group number. fetchGroupedRows skips
					// them when it reads data.
					defineField(decode((short) 967, 2664, 393), decode((short) 967, 2664, 393), decode((short) 967, 2664, 393), Boolean.valueOf(false), FieldType.Memo, null, null, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null);
					defineField(decode((short) 967, 3220, 396), decode((short) 967, 3220, 396), decode((short) 967, 3220, 396), Boolean.valueOf(false), FieldType.Memo, null, null, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null);
					defineField(decode((short) 967, 3182, 390), decode((short) 967, 3182, 390), decode((short) 967, 3182, 390), Boolean.valueOf(false), FieldType.Integer, null, PrintConfig.RazType.RazCeliChisla, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null);
					defineField(decode((short) 967, 3204, 389), decode((short) 967, 3204, 389), decode((short) 967, 3204, 389), Boolean.valueOf(false), FieldType.Integer, null, PrintConfig.RazType.RazCeliChisla, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null);
					defineField(decode((short) 967, 1602, 388), decode((short) 967, 1602, 388), decode((short) 967, 1602, 388), Boolean.valueOf(false), FieldType.Integer, null, PrintConfig.RazType.RazCeliChisla, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null);
				}
				String GetValsql = decode((short) 967, 1257, (short) ENCODED[42]) + selectTable
						+ decode((short) 1043, 200, 377) + getDatasetName() + decode((short) 1043, 825, 392);
				Cursor cursor;
				try {
					Object[] args = new Object[] {GetValsql};
					cursor = ((Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args));
				} catch (Throwable t) {
					throw t.getCause();
				}
				while (cursor.moveToNext()) {
					// The same name column gives the field name for defineField. The other columns
					// map one to one onto defineField's parameters, with scale left null so that
					// it follows the grouping.
					if (cursor.getString(cursor.getColumnIndex(decode((short) 980, (short) (seed & 0x16f), 403))).equals(decode((short) 967, 806, 384))) {
						loadSubQueries();
					} else {
						defineField(cursor.getString(cursor.getColumnIndex(decode((short) 980, (short) (seed & 0x16f), 403))),
								cursor.getString(cursor.getColumnIndex(decode((short) 974, 137, 407))),
								cursor.getString(cursor.getColumnIndex(decode((short) 972, 1887, 401))),
								Integer.valueOf(cursor.getInt(cursor.getColumnIndex(decode((short) 964, 1334, 405)))),
								cursor.getString(cursor.getColumnIndex(decode((short) 966, 2059, 403))),
								Integer.valueOf(cursor.getInt(cursor.getColumnIndex(decode((short) 967, 2646, 408)))),
								cursor.getString(cursor.getColumnIndex(decode((short) 967, 3348, 404))),
								null,
								cursor.getString(cursor.getColumnIndex(decode((short) 985, 719, 403))),
								cursor.getString(cursor.getColumnIndex(decode((short) 975, 1272, 408))),
								cursor.getString(cursor.getColumnIndex(decode((short) 974, 1491, 401))),
								cursor.getString(cursor.getColumnIndex(decode((short) 975, 691, 404))),
								cursor.getString(cursor.getColumnIndex(decode((short) 974, 2643, 403))),
								cursor.getString(cursor.getColumnIndex(decode((short) 974, 1877, 400))),
								cursor.getString(cursor.getColumnIndex(decode((short) 974, 2131, 400))),
								cursor.getString(cursor.getColumnIndex(decode((short) 967, 1625, 398))),
								cursor.getString(cursor.getColumnIndex(decode((short) 983, 573, 402))),
								cursor.getString(cursor.getColumnIndex(decode((short) 967, (short) ENCODED[227], 395))),
								cursor.getString(cursor.getColumnIndex(decode((short) 967, 3409, 402))));
					}
				}
				cursor.close();
				// Default values are read only for ungrouped tables. Grouped tables read their
				// group columns from the caller's list and then the summary settings.
				if (!groupingEnabled) {
					loadFieldLabels();
				} else {
					setGroupFields(groupFields);
					loadSummaryConfig();
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Reads the default values of the fields
	private void loadFieldLabels() throws Throwable {
		// Copies default values from a per-table query onto the matching fields. Rows for unknown
		// fields and null defaults are skipped, so an earlier default is never cleared. Throws
		// when tableName is null.
		if (tableName != null) {
			String GetValsql = decode((short) 1002, 2682, 393) + tableName + decode((short) 1043, 201, 410);
			Cursor cursor;
			try {
				Object[] args = new Object[] {GetValsql};
				cursor = ((Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args));
			} catch (Throwable t) {
				throw t.getCause();
			}
			while (cursor.moveToNext()) {
				FieldDef field = fields.get(cursor.getString(cursor.getColumnIndex(decode((short) 972, 771, 408))));
				if (field != null) {
					if (cursor.getString(cursor.getColumnIndex(decode((short) 982, (short) (seed | 0x600), 402))) != null) {
						field.defaultValue = cursor.getString(cursor.getColumnIndex(decode((short) 982, (short) (seed | 0x600), 402)));
					}
				}
			}
			cursor.close();
		} else {
			throw new RuntimeException(decode((short) 1011, 2030, 348));
		}
	}

	/**
	 * Writes each Data or DataPKey field's default into the selected row, parsing the text by
	 * type. Integer uses parseInt, Numeric uses parseDouble, and Boolean is read as an integer
	 * above zero ("1" gives true, "true" fails). Date, DateTime, Time and Bytea defaults are
	 * ignored. A parse or setValue failure is reported through SettingsLoader.reportError with the
	 * field name and the default, and the loop goes on.
	 */
	private void applyDefaultValues() {
		for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
			FieldDef field = entry.getValue();
			if (field.defaultValue != null) {
				if (field.kind.equals(FieldKind.Data) || field.kind.equals(FieldKind.DataPKey)) {
					try {
						if (field.type.equals(FieldType.String) || field.type.equals(FieldType.Memo)) {
							setValue(navigator.getSelectedRecord(), field.fieldName, field.defaultValue.toString(), false);
						} else if (field.type.equals(FieldType.Integer)) {
							setValue(navigator.getSelectedRecord(), field.fieldName, Integer.parseInt(field.defaultValue.toString()), false);
						} else if (field.type.equals(FieldType.Numeric)) {
							setValue(navigator.getSelectedRecord(), field.fieldName, Double.parseDouble(field.defaultValue.toString()), false);
						} else if (field.type.equals(FieldType.Boolean)) {
							setValue(navigator.getSelectedRecord(), field.fieldName, (Integer.parseInt(field.defaultValue.toString()) > 0), false);
						}
					} catch (Exception exc) {
						SettingsLoader.reportError(exc, decode((short) 1011, 2789, 343) + field.fieldName
								+ decode((short) ENCODED[774], 2913, 411) + field.defaultValue.toString(), null);
					}
				}
			}
		}
	}

	// Builds the select statement from the filter template or from the field definitions
	public final void buildFilter(String parent_key) {
		// Both outputs are cleared first, so a call that produces nothing leaves selectSql null
		// and requery skips fetching. With a template, the parent-key placeholders are filled or
		// removed, three kinds of tokens are expanded through buildSqlParts, and the template is
		// restored afterwards. Without a template, or if the template produced nothing, a
		// statement is built from all fields and tableName, with the parent key as its condition.
		selectSql = null;
		filterValue = null;
		// Working copy, kept so that filterTemplate can be rewritten in place and put back at the
		// end.
		String template = filterTemplate;
		if (!(filterTemplate == null || filterTemplate.isEmpty())) {
			// A non-empty parent key replaces one placeholder with a condition fragment plus the
			// key, and another with the key wrapped in fixed text. With no key, both placeholders
			// are removed.
			if (parent_key != null && !parent_key.isEmpty()) {
				filterTemplate = filterTemplate.replace(decode((short) -ENCODED[164], 166, 402), decode((short) ENCODED[774], (short) ENCODED[79], 405) + parent_key)
						.replace(decode((short) -ENCODED[164], 3276, 404), decode((short) ENCODED[774], 578, 406) + parent_key + decode((short) 1041, 2789, 411));
			} else {
				filterTemplate = filterTemplate.replace(decode((short) -ENCODED[164], 166, 402), "").replaceAll(decode((short) -ENCODED[164], 3276, 404), "");
			}
			// Each pass expands the first remaining three-part token. The text between the start
			// and end markers is split into a field name, a table and another table. buildSqlParts
			// on that field's comboItems then supplies the columns, joins, data columns and
			// compare expression for four related tokens.
			while (filterTemplate.contains(decode((short) -ENCODED[164], 684, 394))) {
				int s = filterTemplate.indexOf(decode((short) -ENCODED[164], 684, 394));
				// The end marker is two characters long, since decode's length is 412 minus 410.
				// Adding 2 and then subtracting its length puts the substring end at the marker:
				// for a token starting at 10 whose marker is found at 30, e is 32 and the text is
				// taken up to 30.
				int e = filterTemplate.indexOf(decode((short) 1041, 2913, 410), s) + 2;
				String f = filterTemplate.substring(decode((short) -ENCODED[164], 684, 394).length() + s, e - decode((short) 1041, 2913, 410).length());
				String[] params = f.split(decode((short) 1038, 2713, 411));
				String skl = params[0];
				// The first part must name a defined field whose comboItems is set, that is an
				// AnalComboField; otherwise this throws.
				String[] result = buildSqlParts(fields.get(skl).comboItems, params[1], params[2]);
				filterTemplate = filterTemplate.replace(decode((short) -ENCODED[164], (short) (seed & 0x178), 399) + params[0] + decode((short) 1038, 2713, 411) + params[1] + decode((short) 1041, 2913, 410),
						result[0] != null && !result[0].isEmpty() ? decode((short) 1038, 2713, 411) + result[0] : "")
						.replace(decode((short) -ENCODED[164], 2801, 400) + params[0] + decode((short) 1038, 2713, 411) + params[1] + decode((short) 1041, 2913, 410), result[1])
						.replace(decode((short) -ENCODED[164], 2713, 396) + params[0] + decode((short) 1038, 2713, 411) + params[1] + decode((short) 1041, 2913, 410),
								result[2] != null && !result[2].isEmpty() ? decode((short) 1038, 2713, 411) + result[2] : "")
						.replace(decode((short) -ENCODED[164], 684, 394) + f + decode((short) 1041, 2913, 410),
								result[3] != null && !result[3].isEmpty() ? decode((short) ENCODED[774], 768, 407) + result[3] : "");
			}
			// Two-part tokens hold a field name and a table. They are expanded without a compare
			// expression, so only the columns, joins and data columns are filled.
			while (filterTemplate.contains(decode((short) -ENCODED[164], (short) (seed & 0x178), 399))) {
				int s = filterTemplate.indexOf(decode((short) -ENCODED[164], (short) (seed & 0x178), 399));
				int e = filterTemplate.indexOf(decode((short) 1041, 2913, 410), s) + 2;
				String f = filterTemplate.substring(decode((short) -ENCODED[164], (short) (seed & 0x178), 399).length() + s, e - decode((short) 1041, 2913, 410).length());
				String[] t = f.split(decode((short) 1038, 2713, 411));
				String skl = t[0];
				String[] result = buildSqlParts(fields.get(skl).comboItems, t[1], null);
				filterTemplate = filterTemplate.replace(decode((short) -ENCODED[164], (short) (seed & 0x178), 399) + f + decode((short) 1041, 2913, 410),
						result[0] != null && !result[0].isEmpty() ? decode((short) 1038, 2713, 411) + result[0] : "")
						.replace(decode((short) -ENCODED[164], 2801, 400) + f + decode((short) 1041, 2913, 410), result[1])
						.replace(decode((short) -ENCODED[164], 2713, 396) + f + decode((short) 1041, 2913, 410),
								result[2] != null && !result[2].isEmpty() ? decode((short) 1038, 2713, 411) + result[2] : "");
			}
			while (filterTemplate.contains(decode((short) -ENCODED[164], 2713, 396))) {
				int s = filterTemplate.indexOf(decode((short) -ENCODED[164], 2713, 396));
				int e = filterTemplate.indexOf(decode((short) 1041, 2913, 410), s) + 2;
				String f = filterTemplate.substring(decode((short) -ENCODED[164], 2713, 396).length() + s, e - decode((short) 1041, 2913, 410).length());
				String[] t = f.split(decode((short) 1038, 2713, 411));
				String skl = t[0];
				String[] result = buildSqlParts(fields.get(skl).comboItems, t[1], null);
				filterTemplate = filterTemplate.replace(decode((short) -ENCODED[164], (short) (seed & 0x178), 399) + f + decode((short) 1041, 2913, 410),
						result[0] != null && !result[0].isEmpty() ? decode((short) 1038, 2713, 411) + result[0] : "")
						.replace(decode((short) -ENCODED[164], 2801, 400) + f + decode((short) 1041, 2913, 410), result[1])
						.replace(decode((short) -ENCODED[164], 2713, 396) + f + decode((short) 1041, 2913, 410),
								result[2] != null && !result[2].isEmpty() ? decode((short) 1038, 2713, 411) + result[2] : "");
			}
			selectSql = filterTemplate;
			// Restores the original template text saved at the start, so a later call starts from
			// it.
			filterTemplate = template;
		}

		if (selectSql != null && !selectSql.isEmpty()) {
			return;
		}
		// With a parent key, filterValue becomes the key text itself and is appended as the
		// condition below.
		if (parent_key != null) {
			if (filterValue != null && !filterValue.isEmpty()) {
				filterValue = filterValue + decode((short) ENCODED[774], 1559, 406) + parent_key + decode((short) 1041, 2789, 411);
			} else {
				filterValue = parent_key;
			}
		}
		// No other table is passed, so the compare part stays empty. result[0] is the column list
		// and result[1] holds the joins.
		String[] result = buildSqlParts(new ArrayList(fields.values()), tableName, null);
		// When no field is of a stored or lookup kind, the column list is empty and selectSql
		// stays null.
		if (!result[0].isEmpty()) {
			selectSql = decode((short) 967, 2475, 405) + result[0] + decode((short) ENCODED[774], (short) ENCODED[114], 406)
					+ tableName + decode((short) ENCODED[774], 2913, 411) + result[1];
			if (filterValue != null) {
				String cCondition = selectSql;
				selectSql = cCondition + decode((short) ENCODED[774], (short) ENCODED[79], 405) + filterValue;
			}
		}
	}

	// Returns column list, joins, plain data columns and comparison expression
	private String[] buildSqlParts(ArrayList fieldList, String table, String otherTable) {
		// Builds four texts from fieldList: the select columns, the join clauses, the columns of
		// Data and DataPKey fields, and, when otherTable is given, a comparison between table and
		// otherTable for each data column. Other kinds, such as Calculated or AnalComboField, are
		// skipped. Lookup fields share a join when their keys, values, table and condition are all
		// equal, and each field's lookupAlias is set here.
		StringBuilder columns = new StringBuilder();
		StringBuilder dataColumns = new StringBuilder();
		ArrayList joins = new ArrayList<Object[]>();
		StringBuilder compare = new StringBuilder();
		for (FieldDef field : (ArrayList<FieldDef>) fieldList) {
			if (!field.kind.equals(FieldKind.Data) && !field.kind.equals(FieldKind.DataPKey) && !field.kind.equals(FieldKind.LookUp)
					&& !field.kind.equals(FieldKind.ComboBoxValue) && !field.kind.equals(FieldKind.TreeViewCaption)) {
				continue;
			}
			if (columns.length() > 0) {
				columns.append(decode((short) 1038, 2713, 411));
			}
			if (!field.kind.equals(FieldKind.Data) && !field.kind.equals(FieldKind.DataPKey)) {
				if (!field.kind.equals(FieldKind.LookUp) && !field.kind.equals(FieldKind.ComboBoxValue)
						&& !field.kind.equals(FieldKind.TreeViewCaption)) {
					continue;
				}
				// Aliases are rebuilt on every call, so an alias from an earlier call does not
				// reach this statement.
				field.lookupAlias = null;
				for (Object[] join : (ArrayList<Object[]>) joins) {
					if (Arrays.equals((String[]) join[0], field.lookupKeys) && Arrays.equals((String[]) join[1], field.lookupValues)
							&& join[2].equals(field.lookupTable)
							&& (join[3] == null && field.lookupCondition == null || join[3] != null && join[3].equals(field.lookupCondition))) {
						field.lookupAlias = join[4].toString();
						break;
					}
				}
				if (field.lookupAlias == null) {
					// A new alias is the lookup table plus the join count; for example, the second
					// distinct join on table t gets t1.
					field.lookupAlias = String.valueOf(field.lookupTable) + joins.size();
					// Join record layout: keys, values, table, condition, alias, and the
					// on-clause, which the next loop fills.
					joins.add(new Object[] {field.lookupKeys, field.lookupValues, field.lookupTable, field.lookupCondition, field.lookupAlias, ""});
				}
				columns.append(field.lookupAlias + decode((short) 1036, 2682, 411) + field.lookupCaption
						+ decode((short) ENCODED[774], 2916, 408) + field.fieldName);
				continue;
			}
			columns.append(table + decode((short) 1036, 2682, 411) + field.fieldName);
			if (dataColumns.length() > 0) {
				dataColumns.append(decode((short) 1038, 2713, 411));
			}
			dataColumns.append(table + decode((short) 1036, 2682, 411) + field.fieldName);
			if (otherTable != null) {
				if (compare.length() > 0) {
					compare.append(decode((short) ENCODED[774], 768, 407));
				}
				compare.append(decode((short) -ENCODED[164], 3516, 410) + table
						+ decode((short) 1036, 2682, 411) + field.fieldName + decode((short) ENCODED[774], 3161, 399)
						+ otherTable + decode((short) 1036, 2682, 411) + field.fieldName
						+ decode((short) ENCODED[774], 2622, 394) + table + decode((short) 1036, 2682, 411)
						+ field.fieldName + decode((short) ENCODED[774], 665, 395) + otherTable
						+ decode((short) 1036, 2682, 411) + field.fieldName + decode((short) ENCODED[774], 3161, 399)
						+ table + decode((short) 1036, 2682, 411) + field.fieldName
						+ decode((short) (seed | 0x309), 2584, 411) + otherTable + decode((short) 1036, 2682, 411)
						+ field.fieldName + decode((short) 1041, 2913, 410));
			}
		}
		// Join condition of every lookup join
		nextField:
		for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
			// Goes over every field of the table, not only fieldList, and finds the join whose
			// keys, values, table and condition match. Fields whose join was not created in this
			// call are skipped through the labeled continue.
			FieldDef value = entry.getValue();
			if (!value.kind.equals(FieldKind.LookUp) && !value.kind.equals(FieldKind.ComboBoxValue)
					&& !value.kind.equals(FieldKind.TreeViewCaption)) {
				continue;
			}
			Iterator iterator = joins.iterator();
			Object[] join;
			do {
				if (!iterator.hasNext()) {
					continue nextField;
				}
				join = (Object[]) iterator.next();
			} while (!Arrays.equals((String[]) join[0], value.lookupKeys) || !Arrays.equals((String[]) join[1], value.lookupValues)
					|| !join[2].equals(value.lookupTable)
					|| (join[3] != null || value.lookupCondition != null) && (join[3] == null || !join[3].equals(value.lookupCondition)));
			StringBuilder condition = new StringBuilder();
			// Pairs key i with value i. A key that is itself a lookup field with an alias refers
			// to that alias's caption column, so one join can depend on another. Other keys refer
			// to the table's own column.
			for (int i = 0; i < value.lookupKeys.length; i++) {
				if (condition.length() > 0) {
					condition.append(decode((short) ENCODED[774], 768, 407));
				}
				String keyColumn = value.lookupKeys[i];
				FieldDef keyField = fields.get(keyColumn);
				if (keyField != null && keyField.lookupAlias != null) {
					condition.append(keyField.lookupAlias + decode((short) 1036, 2682, 411) + keyField.lookupCaption);
				} else {
					condition.append(table + decode((short) 1036, 2682, 411) + value.lookupKeys[i]);
				}
				condition.append(decode((short) (seed | 0x309), 2584, 411) + value.lookupAlias
						+ decode((short) 1036, 2682, 411) + value.lookupValues[i]);
			}
			if (value.lookupCondition != null) {
				if (condition.length() > 0) {
					condition.append(decode((short) ENCODED[774], 768, 407));
				}
				condition.append(decode((short) -ENCODED[164], 2789, 411));
				// Every occurrence of the lookup table's name becomes the alias. For example,
				// sys_treeview_elements in a tree condition becomes sys_treeview_elements0 when
				// that is its alias.
				condition.append(value.lookupCondition.replace(value.lookupTable, value.lookupAlias));
				condition.append(decode((short) 1041, 2789, 411));
			}
			join[5] = condition.toString();
		}
		// Joins are emitted so that a join comes after the joins it refers to
		StringBuilder joinSql = new StringBuilder();
		// Each pass emits the first join whose on-clause mentions no other remaining join's alias
		// followed by the qualifying separator, then removes it, so a join that refers to another
		// is emitted after it. For joins A and B where A's clause uses B's alias, B comes first.
		// There are at most as many passes as joins, and a pass that finds none emits nothing.
		if (columns.length() > 0) {
			for (int size = joins.size(); size > 0; size--) {
				for (int i = 0; i < joins.size(); i++) {
					boolean dependent = false;
					for (int j = 0; j < joins.size(); j++) {
						if (j != i && ((Object[]) joins.get(i))[5].toString()
								.contains(((Object[]) joins.get(j))[4].toString() + decode((short) 1036, 2682, 411))) {
							dependent = true;
							break;
						}
					}
					if (!dependent) {
						joinSql.append(decode((short) ENCODED[774], 711, 401)
								+ ((Object[]) joins.get(i))[2].toString() + decode((short) ENCODED[774], 2913, 411)
								+ ((Object[]) joins.get(i))[4].toString() + decode((short) ENCODED[774], 1261, 407)
								+ ((Object[]) joins.get(i))[5].toString() + decode((short) 1041, 2789, 411));
						joins.remove(i);
						break;
					}
				}
			}
		}
		// Returned in this order: columns, joins, data columns, compare.
		return new String[] {columns.toString(), joinSql.toString(), dataColumns.toString(), compare.toString()};
	}

	public final void reload() {
		requery(null);
	}

	// Another name of reload (DocumentActivity).
	public final void load() {
		reload();
	}

	public final void requery(String parent_key) {
		// Loading is accepted only from Close, so an open table must be closed before it is
		// queried again. Fetching is skipped when buildFilter produced no statement. The final
		// switch to Browse refreshes the navigator and calls selectIndex(0) when nothing is
		// selected.
		setState(DatasetState.Loading);
		buildFilter(parent_key);
		if ((selectSql != null) && !selectSql.isEmpty()) {
			fetchRows();
		}
		setState(DatasetState.Browse);
	}

	/**
	 * Rereads the lookup columns of the selected row after an insert. The key condition uses each
	 * DataPKey field's value from the selected record. String and Memo keys are quoted through
	 * quoteText, Integer and Numeric keys are used as text with one separator fragment replaced by
	 * another, and other key types are left out. The condition is joined to selectSql with one of
	 * two fragments, chosen by whether selectSql already contains the first.
	 */
	private void loadLookupValues() throws Throwable {
		String tablename = "";
		// Key columns are qualified with tableName and a separator unless tableName is empty.
		if (!tableName.isEmpty()) tablename = tableName + decode((short) 1036, 2682, 411);
		StringBuilder condition = new StringBuilder();
		for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
			if (entry.getValue().kind.equals(FieldKind.DataPKey)) {
				if (entry.getValue().type.equals(FieldType.String) || entry.getValue().type.equals(FieldType.Memo)) {
					if (!condition.toString().isEmpty())
						condition.append(decode((short) ENCODED[774], 768, 407));
					condition.append(tablename + entry.getValue().fieldName);
					condition.append(decode((short) (seed | 0x309), 1571, 410)
							+ quoteText(navigator.getSelectedRecord().get(entry.getValue().fieldName)) + decode((short) 1043, 2789, 411));
				} else if (entry.getValue().type.equals(FieldType.Integer) || entry.getValue().type.equals(FieldType.Numeric)) {
					if (!condition.toString().isEmpty())
						condition.append(decode((short) ENCODED[774], 768, 407));
					condition.append(tablename + entry.getValue().fieldName);
					condition.append(decode((short) (seed | 0x309), 2584, 411)
							+ navigator.getSelectedRecord().get(entry.getValue().fieldName).toString()
									.replace(decode((short) 1038, 2713, 411), decode((short) 1036, 2682, 411)));
				}
			}
		}
		String sql = decode((short) ENCODED[774], (short) ENCODED[79], 405) + condition.toString();
		if (selectSql.contains(decode((short) ENCODED[774], (short) ENCODED[79], 405))) sql = decode((short) ENCODED[774], 768, 407) + condition.toString();
		sql = selectSql + sql;
		Cursor lookupCursor;
		try {
			Object[] args = new Object[] {sql};
			lookupCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
		} catch (Throwable t) {
			throw t.getCause();
		}
		if (lookupCursor != null) {
			// Each returned row overwrites only the LookUp columns of the selected record, and the
			// parent text is then rebuilt from them.
			while (lookupCursor.moveToNext()) {
				DataRow row = navigator.getSelectedRecord();
				for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
					FieldDef field = entry.getValue();
					if (field.kind.equals(FieldKind.LookUp)) {
						row.put(field.fieldName, SettingsLoader.readCursorValue(field.fieldName, field.type, lookupCursor));
					}
				}
				applyParentLookup(row);
			}
		}
		lookupCursor.close();
		navigator.notifyDataChanged();
	}

	/**
	 * Grouped tables go through fetchGroupedRows. Otherwise each result row becomes a row from
	 * createRow, filled for the stored and lookup kinds through SettingsLoader.readCursorValue;
	 * Calculated, DataLookUp and AnalComboField columns are not read from the result. The parent
	 * text is rebuilt before the row is added. The navigator sees the new rows only when setState
	 * switches to Browse.
	 */
	private void fetchRows() {
		try {
			try {
				if (groupingEnabled) {
					fetchGroupedRows();
					return;
				}
				String sql = selectSql;
				Cursor dbCursor;
				try {
					Object[] args = new Object[] {sql};
					dbCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
				} catch (Throwable t) {
					throw t.getCause();
				}
				if (dbCursor != null) {
					while (dbCursor.moveToNext()) {
						DataRow row = createRow();
						for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
							FieldDef field = entry.getValue();
							if (field.kind.equals(FieldKind.Data) || field.kind.equals(FieldKind.DataPKey) || (field.kind.equals(FieldKind.LookUp)) || (field.kind.equals(FieldKind.ComboBoxValue)) || (field.kind.equals(FieldKind.TreeViewCaption))) {
								row.put(field.fieldName, SettingsLoader.readCursorValue(field.fieldName, field.type, dbCursor));
							}
						}
						applyParentLookup(row);
						rows.add(row);
					}
				}
				dbCursor.close();
			} catch (SQLException e) {
				throw new RuntimeException(decode((short) 1011, 2535, 355) + selectSql);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * These five wrappers only request a state. The checks and side effects are all in setState.
	 */
	public final void beginFastChange() {
		setState(DatasetState.FastMulitChange);
	}

	public final void browse() {
		setState(DatasetState.Browse);
	}

	public final void close() {
		setState(DatasetState.Close);
	}

	public final void insert() {
		setState(DatasetState.Insert);
	}

	public final void edit() {
		setState(DatasetState.Edit);
	}

	/**
	 * Runs only in Browse with a non-empty list; in any other state nothing happens and no error
	 * is raised. Rows are handled from last to first. For each row, a condition is built from its
	 * DataPKey values as loadLookupValues does it, but with unqualified column names. The
	 * statement is passed to a reflected static method, and the row leaves rows, the navigator
	 * list and every sub-query.
	 */
	public final void deleteRows(List<DataRow> rowsToDelete) {
		try {
			if ((rowsToDelete != null) && (rowsToDelete.size() > 0)) {
				if (state.equals(DatasetState.Browse)) {
					for (int i = rowsToDelete.size() - 1; i >= 0; i--) {
						StringBuilder condition = new StringBuilder();
						for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
							if (entry.getValue().kind.equals(FieldKind.DataPKey)) {
								if (entry.getValue().type.equals(FieldType.String) || entry.getValue().type.equals(FieldType.Memo)) {
									if (!condition.toString().isEmpty()) condition.append(decode((short) ENCODED[774], 768, 407));
									condition.append(entry.getValue().fieldName);
									condition.append(decode((short) (seed | 0x309), 1571, 410)
											+ quoteText(rowsToDelete.get(i).get(entry.getValue().fieldName)) + decode((short) 1043, 2789, 411));
								} else if (entry.getValue().type.equals(FieldType.Integer) || entry.getValue().type.equals(FieldType.Numeric)) {
									if (!condition.toString().isEmpty()) condition.append(decode((short) ENCODED[774], 768, 407));
									condition.append(entry.getValue().fieldName);
									condition.append(decode((short) (seed | 0x309), 2584, 411)
											+ rowsToDelete.get(i).get(entry.getValue().fieldName).toString()
													.replace(decode((short) 1038, 2713, 411), decode((short) 1036, 2682, 411)));
								}
							}
						}
						String sql = decode((short) 982, 153, 400) + tableName + decode((short) ENCODED[774], (short) ENCODED[79], 405) + condition.toString();
						try {
							Object[] args = new Object[] {sql};
							ReflectionLoader.forName("prn.\u025f")
									.getMethod("\u02ca", String.class).invoke(null, args);
						} catch (Throwable t) {
							throw t.getCause();
						}
						// Keeps the same selected position where possible. With five rows and
						// index 4 selected, the list shrinks to four and 4 is no longer valid, so
						// index 3 is chosen. An emptied list gives -1.
						int selectedRowIndex = navigator.getSelectedIndex();
						rows.remove(rowsToDelete.get(i));
						navigator.rows.remove(rowsToDelete.get(i));
						if (selectedRowIndex < navigator.rows.size()) {
							navigator.selectIndex(selectedRowIndex);
						} else if (navigator.rows.size() > 0) {
							navigator.selectIndex(navigator.rows.size() - 1);
						} else {
							navigator.selectIndex(-1);
						}
						if (subQueries != null) {
							for (Object subQuery : subQueries) {
								FilterableRowList sq = (FilterableRowList) subQuery;
								sq.rows.remove(rowsToDelete.get(i));
								sq.buildIndex();
							}
						}
					}
					// One change notification is sent after all deletions rather than one per row.
					navigator.notifyDataChanged();
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Abandons the current change. In Edit, the snapshot's values are copied back over the row and
	 * the snapshot is dropped. In Insert, the new row is removed and the selection moves as in
	 * deleteRows. Any state then becomes Browse, and all bindings are pushed again.
	 */
	public final void cancel() {
		if (state.equals(DatasetState.Edit)) {
			DataRow selectedRow = navigator.getSelectedRecord();
			if (selectedRow.snapshot != null) {
				selectedRow.putAll(selectedRow.snapshot);
				selectedRow.snapshot.clear();
				selectedRow.snapshot = null;
			}
			selectedRow.changed = false;
		} else if (state.equals(DatasetState.Insert)) {
			DataRow selectedRow = navigator.getSelectedRecord();
			int selectedRowIndex = navigator.getSelectedIndex();
			rows.remove(selectedRow);
			navigator.rows.remove(selectedRow);
			if (selectedRowIndex < navigator.rows.size()) {
				navigator.selectIndex(selectedRowIndex);
			} else if (navigator.rows.size() > 0) {
				navigator.selectIndex(navigator.rows.size() - 1);
			} else {
				navigator.selectIndex(-1);
			}
		}
		setState(DatasetState.Browse);
		notifyBindings(null);
	}

	/**
	 * Unlike cancel, the snapshot is dropped without being copied back, so edited values stay in
	 * the row while changed is cleared.
	 */
	public final void cancelEdit() {
		DataRow selectedRow = navigator.getSelectedRecord();
		if (selectedRow.snapshot != null) {
			selectedRow.snapshot.clear();
			selectedRow.snapshot = null;
		}
		selectedRow.changed = false;
		setState(DatasetState.Browse);
	}

	/**
	 * Collects the rows whose hasChanges reports pending edits; postChanges writes these outside
	 * Insert.
	 */
	private ArrayList<DataRow> getModifiedRows() {
		ArrayList<DataRow> result = new ArrayList<DataRow>();
		for (DataRow dataRow : rows) {
			if (dataRow.hasChanges()) {
				result.add(dataRow);
			}
		}
		return result;
	}

	public final void flushRows() {
		for (DataRow dr : rows) {
			dr.discardSnapshot();
		}
	}

	/** The record form's name of postChanges. */
	public final String resetRows() {
		return postChanges();
	}

	/** The document form's name of postChanges: pending line edits are written before its statements run. */
	public final void reset() {
		postChanges();
	}

	/**
	 * Writes pending changes and returns the last statement built, or an empty string when nothing
	 * was written. In Insert, one statement is built for the selected row from all Data and
	 * DataPKey fields. Column names and values are added in the same loop so they stay in matching
	 * order, and SettingsLoader.formatValue formats each value by type. In other states, every
	 * changed row gets a statement that assigns all such fields, limited by a condition on its key
	 * fields. The table ends in Browse.
	 */
	public final String postChanges() {
		try {
			String sql = "";
			if (state.equals(DatasetState.Insert)) {
				DataRow selectedRow = navigator.getSelectedRecord();
				if (selectedRow.snapshot != null) {
					selectedRow.snapshot.clear();
					selectedRow.snapshot = null;
				}
				selectedRow.changed = false;
				StringBuilder keyColumns = new StringBuilder();
				StringBuilder newValues = new StringBuilder();
				for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
					if (entry.getValue().kind.equals(FieldKind.DataPKey) || (entry.getValue().kind.equals(FieldKind.Data))) {
						if (!keyColumns.toString().isEmpty()) keyColumns.append(decode((short) 1038, 2713, 411));
						keyColumns.append(entry.getValue().fieldName);
						if (!newValues.toString().isEmpty()) newValues.append(decode((short) 1038, 2713, 411));
						newValues.append(SettingsLoader.formatValue(entry.getValue().type, selectedRow.get(entry.getValue().fieldName)));
					}
				}
				// The statement joins tableName, the column list and the value list with fixed
				// fragments.
				sql = decode((short) 977, 589, 400) + tableName.toString() + decode((short) ENCODED[774], 3341, 410)
						+ keyColumns.toString() + decode((short) 1041, 1710, 402) + newValues.toString() + decode((short) 1041, 2789, 411);
				try {
					Object[] args = new Object[] {sql};
					ReflectionLoader.forName("prn.\u025f")
							.getMethod("\u02ca", String.class).invoke(null, args);
				} catch (Throwable t) {
					throw t.getCause();
				}
				selectedRow.discardSnapshot();
				// When PrintConfig.lookupsEnabled is set, the new row's lookup columns are read
				// back, since the statement wrote only Data and DataPKey columns.
				if (PrintConfig.lookupsEnabled) {
					loadLookupValues();
				}
			} else {
				ArrayList<DataRow> modifiedRows = getModifiedRows();
				for (DataRow row : modifiedRows) {
					if (row.snapshot != null) {
						row.snapshot.clear();
						row.snapshot = null;
					}
					row.changed = false;
					StringBuilder updateValues = new StringBuilder();
					StringBuilder condition = new StringBuilder();
					for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
						if (entry.getValue().kind.equals(FieldKind.DataPKey) || (entry.getValue().kind.equals(FieldKind.Data))) {
							if (!updateValues.toString().isEmpty()) updateValues.append(decode((short) 1038, 2713, 411));
							updateValues.append(entry.getValue().fieldName);
							updateValues.append(decode((short) (seed | 0x309), 2584, 411)
									+ SettingsLoader.formatValue(entry.getValue().type, row.get(entry.getValue().fieldName)));
							if (entry.getValue().kind.equals(FieldKind.DataPKey)) {
								if (!condition.toString().isEmpty()) condition.append(decode((short) ENCODED[774], 768, 407));
								condition.append(entry.getValue().fieldName);
								// The key condition takes the value from row.original when that
								// map exists, and the current value otherwise.
								String value = SettingsLoader.formatValue(entry.getValue().type, row.original != null ? row.original.get(entry.getValue().fieldName) : row.get(entry.getValue().fieldName));
								// A key whose formatted text equals one fixed literal gets a
								// separate fixed condition fragment instead of a comparison with
								// the value.
								if (value.equals(decode((short) 972, 828, 408))) {
									short base = (short) ENCODED[774];
									short offset = (short) (seed | 0x701);
									condition.append(decode(base, offset, (short) (offset & 0x19e)));
								} else {
									condition.append(decode((short) (seed | 0x309), 2584, 411) + value);
								}
							}
						}
					}
					// Without key fields, the statement has no condition part.
					if (condition.toString().isEmpty()) {
						sql = decode((short) 965, 1786, 405) + tableName + decode((short) ENCODED[774], 157, 407) + updateValues.toString();
					} else {
						sql = decode((short) 965, 1786, 405) + tableName + decode((short) ENCODED[774], 157, 407) + updateValues.toString()
								+ decode((short) ENCODED[774], (short) ENCODED[79], 405) + condition.toString();
					}
					try {
						Object[] args = new Object[] {sql};
						ReflectionLoader.forName("prn.\u025f")
								.getMethod("\u02ca", String.class).invoke(null, args);
					} catch (Throwable t) {
						throw t.getCause();
					}
					row.discardSnapshot();
				}
			}
			setState(DatasetState.Browse);
			return sql;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void loadSubQueries() throws Throwable {
		// Runs only when keyName is set. The query uses keyName in two places. Each result row
		// names a table and an element that buildFieldsFor turns into editable fields in
		// form-table mode. The returned array is not needed, because defineField already registers
		// every field.
		if (keyName != null && !keyName.isEmpty()) {
			String keysplit = decode((short) 967, 2429, 202) + keyName + decode((short) 1041, 779, 404)
					+ decode((short) 967, 1328, 355) + keyName + decode((short) 1041, 1957, 372);
			Cursor dbCursor;
			try {
				Object[] args = new Object[] {keysplit};
				dbCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
			} catch (Throwable t) {
				throw t.getCause();
			}
			while (dbCursor.moveToNext()) {
				buildFieldsFor(dbCursor.getString(dbCursor.getColumnIndex(decode((short) 967, 3340, 401))),
						dbCursor.getString(dbCursor.getColumnIndex(decode((short) 968, 2440, 400))),
						null, null, true, true);
			}
			dbCursor.close();
		}
	}

	public final FieldDef[] buildFieldsFor(String tableName, String tableElem, String sumid, String fieldsPrefix, boolean editable, boolean formTableMode) throws Throwable {
		// Defines the fields for one table element and returns the ones newly created. A model row
		// for tableName supplies the code, caption, data and master columns, the dataset type, a
		// parent model and a default caption, which replaces a null sumid. A FormDataset type
		// reads the master row and adds code, caption or element lookup fields; the other
		// recognized type adds one Data field. Fields already defined with a kind other than None
		// are left as they are and are not returned.
		String sql = decode((short) 967, 3149, 258) + tableName.toString() + decode((short) 1043, 2789, 411);
		Cursor cursor;
		try {
			Object[] args = new Object[] {sql};
			cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
		} catch (Throwable t) {
			throw t.getCause();
		}
		// Only the first model row is read.
		cursor.moveToFirst();
		String modelKey = cursor.getString(cursor.getColumnIndex(decode((short) 967, 3340, 401)));
		String codeField = cursor.getString(cursor.getColumnIndex(decode((short) 967, 2698, 395)));
		short captionOffset = (short) -ENCODED[3];
		String captionField = cursor.getString(cursor.getColumnIndex(decode((short) 967, captionOffset, (short) (captionOffset | 0x10b))));
		String masterKey = cursor.getString(cursor.getColumnIndex(decode((short) 967, 1625, 398)));
		String dataField = cursor.getString(cursor.getColumnIndex(decode((short) 972, (short) (seed | 0x401), 403)));
		String datasetType = cursor.getString(cursor.getColumnIndex(decode((short) 967, 1570, 400)));
		short parentOffset = (short) ENCODED[42];
		String parentModel = cursor.getString(cursor.getColumnIndex(decode((short) 967, parentOffset, (short) (parentOffset | 0x18a))));
		String defaultCaption = cursor.getString(cursor.getColumnIndex(decode((short) 983, 3330, 405)));
		cursor.close();
		if (sumid == null) {
			sumid = defaultCaption;
		}
		List<FieldDef> result = new ArrayList<FieldDef>();
		if (fieldsPrefix == null || fieldsPrefix.isEmpty()) {
			fieldsPrefix = "";
		}
		// The dataset type is compared, ignoring case, with the name getDatasetName returns for
		// FormDataset.
		if (datasetType.equalsIgnoreCase(decode((short) 1017, 2479, 411))) {
			String masterSql = decode((short) 967, 1866, 331) + masterKey + decode((short) 1043, 2789, 411);
			Cursor cursor1;
			try {
				Object[] args = new Object[] {masterSql};
				cursor1 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
			} catch (Throwable t) {
				throw t.getCause();
			}
			cursor1.moveToFirst();
			String valueColumn = cursor1.getString(cursor1.getColumnIndex(decode((short) 967, 701, 401)));
			String captionColumn = cursor1.getString(cursor1.getColumnIndex(decode((short) 967, 1612, 401)));
			String lookupTable = cursor1.getString(cursor1.getColumnIndex(decode((short) 972, 1579, 403)));
			cursor1.close();
			// One particular element name stands for the code and caption pair itself; any other
			// element is a column of the lookup table.
			if (tableElem.toString().equalsIgnoreCase(decode((short) 967, 1918, 399))) {
				String codeName = fieldsPrefix + codeField;
				FieldDef codeDef = fields.get(codeName);
				String captionName = fieldsPrefix + captionField;
				FieldDef captionDef = fields.get(captionName);
				if (codeDef == null || codeDef.kind.equals(FieldKind.None) || captionDef == null || captionDef.kind.equals(FieldKind.None)) {
					String parentAlias = null;
					String parentKeyField = null;
					// A parent model adds its key field, and an alias from a reflected lookup, in
					// front of this model's key and value column, joined by a separator, so the
					// caption lookup is keyed on both.
					if (parentModel != null) {
						String parentSql = decode((short) 967, 2204, 338) + parentModel + decode((short) 1043, 2789, 411);
						Cursor cursor2;
						try {
							Object[] args = new Object[] {parentSql};
							cursor2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
						} catch (Throwable t) {
							throw t.getCause();
						}
						if (cursor2.moveToFirst()) {
							String aliasSql = decode((short) 967, 2120, 353)
									+ cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 1625, 398))).toString()
									+ decode((short) 1043, 2789, 411);
							String aliasColumn = decode((short) 999, 2051, 411);
							Object alias;
							try {
								Object[] args = new Object[] {aliasSql, aliasColumn};
								alias = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
							} catch (Throwable t) {
								throw t.getCause();
							}
							// The alias is the text a reflected call returns for the statement and
							// a column name.
							parentAlias = alias.toString();
							parentKeyField = fieldsPrefix + cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 2698, 395))).toString();
						}
						cursor2.close();
					}
					if (codeDef == null || codeDef.kind.equals(FieldKind.None)) {
						String name = fieldsPrefix + codeField;
						short base = (short) ENCODED[122];
						result.add(defineField(name, decode(base, (short) (base | 0x789), 409),
								sumid.toString() + decode((short) ENCODED[774], 2062, 408), Boolean.valueOf(editable), FieldType.String,
								null, null, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null));
					}
					if (captionDef == null || captionDef.kind.equals(FieldKind.None)) {
						// In form-table mode the caption is stored as a plain Data column.
						// Otherwise it is a LookUp joined through the code field to the master's
						// value column.
						if (!formTableMode) {
							result.add(defineField(fieldsPrefix + captionField, sumid,
									sumid.toString() + decode((short) ENCODED[774], 1501, 408), Boolean.valueOf(editable), FieldType.String,
									null, null, null, null, FieldKind.LookUp, lookupTable,
									(parentKeyField != null ? parentKeyField + decode((short) (seed | 0x30b), 2605, 411) : "") + fieldsPrefix + codeField,
									(parentAlias != null ? parentAlias + decode((short) (seed | 0x30b), 2605, 411) : "") + valueColumn,
									captionColumn, null, null, null, null, null));
						} else {
							result.add(defineField(fieldsPrefix + captionField, sumid,
									sumid.toString() + decode((short) ENCODED[774], 1501, 408), Boolean.valueOf(editable), FieldType.String,
									null, null, null, null, FieldKind.Data, null, null, null, null, null, null, null, null, null));
						}
					}
				}
			} else {
				// The column definition is looked up by the element name first and, failing that,
				// by the lookup table and the element name.
				String definitionKey = tableElem.toString();
				HashMap definition;
				try {
					Object[] args = new Object[] {definitionKey};
					definition = (HashMap) ReflectionLoader.forName("prn.\u025f").getMethod("\u02bc", String.class).invoke(null, args);
				} catch (Throwable t) {
					throw t.getCause();
				}
				if (definition == null) {
					String columnName = tableElem.toString();
					try {
						Object[] args = new Object[] {lookupTable, columnName};
						definition = (HashMap) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class, String.class).invoke(null, args);
					} catch (Throwable t) {
						throw t.getCause();
					}
				}
				// Element names that contain the separator fragment, or that have no definition,
				// define nothing.
				if (!tableElem.toString().contains(decode((short) (seed | 0x30b), 2605, 411)) && definition != null) {
					String prefix = fieldsPrefix;
					String namePrefix;
					// The name prefix is the fields prefix, or a fixed one when that is empty,
					// followed by the model key without leading zeros, so 0007 gives 7. In the
					// other branch the first three characters are kept and the rest is parsed, so
					// a key of that form written abc012 gives abc12. A part that is not numeric
					// throws NumberFormatException.
					if (!modelKey.contains(decode((short) 970, (short) (seed | 0x703), 409))
							&& !modelKey.contains(decode((short) 967, 667, 409))) {
						namePrefix = (!prefix.isEmpty() ? prefix : decode((short) 980, 1906, 411))
								+ String.valueOf(Integer.parseInt(modelKey));
					} else {
						namePrefix = (!prefix.isEmpty() ? prefix : decode((short) 980, 1906, 411))
								+ modelKey.substring(0, 3) + String.valueOf(Integer.parseInt(modelKey.substring(3)));
					}
					String parentAlias = null;
					String parentKeyField = null;
					if (parentModel != null) {
						String parentSql = decode((short) 967, 2204, 338) + parentModel + decode((short) 1043, 2789, 411);
						Cursor cursor2;
						try {
							Object[] args = new Object[] {parentSql};
							cursor2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
						} catch (Throwable t) {
							throw t.getCause();
						}
						if (cursor2.moveToFirst()) {
							String aliasSql = decode((short) 967, 2120, 353)
									+ cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 1625, 398))).toString()
									+ decode((short) 1043, 2789, 411);
							String aliasColumn = decode((short) 999, 2051, 411);
							Object alias;
							try {
								Object[] args = new Object[] {aliasSql, aliasColumn};
								alias = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
							} catch (Throwable t) {
								throw t.getCause();
							}
							parentAlias = alias.toString();
							parentKeyField = fieldsPrefix + cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 2698, 395))).toString();
						}
						cursor2.close();
					}
					String elementSql = decode((short) 967, 441, 222) + tableElem.toString() + decode((short) 1043, 2789, 411);
					Cursor cursor2;
					try {
						Object[] args = new Object[] {elementSql};
						cursor2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
					} catch (Throwable t) {
						throw t.getCause();
					}
					// When the element has its own row, two LookUp fields are defined. The first
					// looks up the element through this model's key. The second is keyed on the
					// first field's name and looks up the element's own lookup table. Without such
					// a row, only a field of the first kind is defined, captioned with sumid.
					if (cursor2.moveToFirst()) {
						String name = namePrefix + tableElem.toString();
						short base = (short) ENCODED[122];
						String caption = decode(base, (short) (base | 0x789), 409);
						StringBuilder builder = new StringBuilder(String.valueOf(sumid.toString()));
						short suffixBase = (short) ENCODED[42];
						result.add(defineField(name, caption, builder.append(decode(suffixBase, (short) (suffixBase | 0x7a7), 409)).toString(),
								Boolean.valueOf(editable), definition.get(decode((short) 966, 3269, 408)),
								definition.get(decode((short) 974, 142, 406)), definition.get(decode((short) 967, 3348, 404)), null, null,
								FieldKind.LookUp, lookupTable,
								(parentKeyField != null ? parentKeyField + decode((short) (seed | 0x30b), 2605, 411) : "") + fieldsPrefix + codeField,
								(parentAlias != null ? parentAlias + decode((short) (seed | 0x30b), 2605, 411) : "") + valueColumn,
								tableElem.toString(), null, null, null, null, null));
						String elementTable = cursor2.getString(cursor2.getColumnIndex(decode((short) 972, 1579, 403)));
						String elementColumn = cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 1612, 401)));
						HashMap elementDefinition;
						try {
							Object[] args = new Object[] {elementTable, elementColumn};
							elementDefinition = (HashMap) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class, String.class).invoke(null, args);
						} catch (Throwable t) {
							throw t.getCause();
						}
						StringBuilder builder1 = new StringBuilder(String.valueOf(namePrefix));
						short elementOffset = (short) -ENCODED[3];
						String elementName = builder1.append(cursor2.getString(cursor2.getColumnIndex(decode((short) 967, elementOffset,
								(short) (elementOffset | 0x10b))))).toString();
						StringBuilder builder2 = new StringBuilder(String.valueOf(sumid.toString()));
						short elementSuffix = (short) ENCODED[48];
						result.add(defineField(elementName, sumid, builder2.append(decode(elementSuffix, (short) (elementSuffix | 0x579), 409)).toString(),
								Boolean.valueOf(editable), elementDefinition.get(decode((short) 966, 3269, 408)),
								elementDefinition.get(decode((short) 974, 142, 406)), null, null, null, FieldKind.LookUp,
								cursor2.getString(cursor2.getColumnIndex(decode((short) 972, 1579, 403))),
								namePrefix + tableElem.toString(),
								cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 701, 401))),
								cursor2.getString(cursor2.getColumnIndex(decode((short) 967, 1612, 401))), null, null, null,
								null, null));
					} else {
						String name = namePrefix + tableElem.toString();
						String caption = sumid;
						result.add(defineField(name, caption, caption, Boolean.valueOf(editable), definition.get(decode((short) 966, 3269, 408)),
								definition.get(decode((short) 974, 142, 406)), definition.get(decode((short) 967, 3348, 404)), null, null,
								FieldKind.LookUp, lookupTable,
								(parentKeyField != null ? parentKeyField + decode((short) (seed | 0x30b), 2605, 411) : "") + fieldsPrefix + codeField,
								(parentAlias != null ? parentAlias + decode((short) (seed | 0x30b), 2605, 411) : "") + valueColumn,
								tableElem.toString(), null, null, null, null, null));
					}
					cursor2.close();
				}
			}
		} else if (datasetType.equalsIgnoreCase(decode((short) (seed | 0x303), 2469, 411))) {
			// The second type defines one Data field, named from the prefix and the data column.
			// Its type is converted from the definition's type name by a reflected call.
			String dataName = fieldsPrefix + dataField;
			FieldDef dataDef = fields.get(dataName);
			if (dataDef == null || dataDef.kind.equals(FieldKind.None)) {
				String definitionKey = fieldsPrefix + dataField;
				HashMap definition;
				try {
					Object[] args = new Object[] {definitionKey};
					definition = (HashMap) ReflectionLoader.forName("prn.\u025f").getMethod("\u02bc", String.class).invoke(null, args);
				} catch (Throwable t) {
					throw t.getCause();
				}
				if (definition == null) {
					String ownerTable = this.tableName;
					String columnName = fieldsPrefix + dataField;
					try {
						Object[] args = new Object[] {ownerTable, columnName};
						definition = (HashMap) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class, String.class).invoke(null, args);
					} catch (Throwable t) {
						throw t.getCause();
					}
				}
				String name = fieldsPrefix + dataField;
				String caption = sumid;
				Boolean isEditable = editable;
				String typeName = definition.get(decode((short) 966, 3269, 408)).toString();
				Object fieldType;
				try {
					Object[] args = new Object[] {typeName};
					fieldType = ReflectionLoader.forName("prn.\u025f").getMethod("\u02bb", String.class).invoke(null, args);
				} catch (Throwable t) {
					throw t.getCause();
				}
				result.add(defineField(name, caption, caption, isEditable, fieldType, definition.get(decode((short) 974, 142, 406)),
						definition.get(decode((short) 967, 3348, 404)), null, null, FieldKind.Data, null, null, null, null, null, null,
						null, null, null));
			}
		}
		// Only fields created in this call are returned; existing ones are not.
		return result.toArray(new FieldDef[result.size()]);
	}

	// Reads rows with group headers and summary rows
	private void fetchGroupedRows() throws Throwable {
		// Writes rows in print order. The first result row opens a header for every group column.
		// Each later row is compared level by level with the previous data row. At the first
		// differing level i, the summaries from the deepest level up to i are closed, then headers
		// from i to the last are opened. With group columns A and B and rows (a1,b1), (a1,b2),
		// (a2,b1), the change of B closes only level 1, and the change of A closes levels 1 and 0.
		// At the end, all levels and then the overall totals (-1) are closed.
		String sql = selectSql;
		Cursor dbCursor;
		try {
			Object[] args = new Object[] {sql};
			dbCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
		} catch (Throwable t) {
			throw t.getCause();
		}
		DataRow lastRow = null;
		if (dbCursor != null) {
			int level = 0;
			while (dbCursor.moveToNext()) {
				if (groupColumns != null) {
					if (rows.size() == 0) {
						for (int i = 0; i < groupColumns.size(); i++) {
							rows.add(createSpecialRow(PrintConfig.BandType.GroupHeder, i,
									decode((short) ENCODED[786], 133, 406) + formatGroupKey((GroupColumn) groupColumns.get(i), dbCursor)));
						}
						level = groupColumns.size() - 1;
					} else {
						for (int i = 0; i < groupColumns.size(); i++) {
							GroupColumn column = (GroupColumn) groupColumns.get(i);
							String field1 = lastRow.get(column.sourceField) == null ? null : lastRow.get(column.sourceField).toString();
							// The stored value and the new cursor value are compared as text.
							String field2 = SettingsLoader.readCursorValue(column.sourceField, column.type, dbCursor).toString();
							if (field1 == null && field2 != null || field1 != null && !field1.equals(field2)) {
								for (int k = groupColumns.size() - 1; k >= i; k--) {
									addSummaryRows(k, lastRow);
								}
								for (; i < groupColumns.size(); i++) {
									rows.add(createSpecialRow(PrintConfig.BandType.GroupHeder, i,
											decode((short) ENCODED[786], 133, 406) + formatGroupKey((GroupColumn) groupColumns.get(i), dbCursor)));
								}
								level = groupColumns.size() - 1;
								break;
							}
						}
					}
				}
				// Data rows take the deepest level, or 0 when there are no group columns.
				lastRow = createSpecialRow(PrintConfig.BandType.Data, level, null);
				for (Map.Entry<String, FieldDef> entry : fields.entrySet()) {
					FieldDef field = entry.getValue();
					// The helper columns are skipped, because createSpecialRow has already filled
					// them.
					if (!field.fieldName.equals(decode((short) 967, 2664, 393)) && !field.fieldName.equals(decode((short) 967, 3182, 390))
							&& !field.fieldName.equals(decode((short) 967, 1602, 388))
							&& !field.fieldName.equals(decode((short) 967, 3220, 396))
							&& !field.fieldName.equals(decode((short) 967, 3204, 389))
							&& (field.kind.equals(FieldKind.Data)
							|| field.kind.equals(FieldKind.DataPKey)
							|| field.kind.equals(FieldKind.LookUp)
							|| field.kind.equals(FieldKind.ComboBoxValue)
							|| field.kind.equals(FieldKind.TreeViewCaption))) {
						lastRow.put(field.fieldName, SettingsLoader.readCursorValue(field.fieldName, field.type, dbCursor));
					}
				}
				applyParentLookup(lastRow);
				// Each data row is added into every level's totals before it is stored.
				// addSummaryRows empties a level's buckets when it closes that level.
				if (summaries != null) {
					for (Object summary : summaries) {
						SummaryLevel sumlevel = (SummaryLevel) summary;
						sumlevel.accumulate(lastRow);
					}
				}
				rows.add(lastRow);
			}

			if (rows.size() > 0) {
				if (groupColumns != null) {
					// Closing runs from the deepest level outwards, so inner totals appear before
					// outer ones.
					for (int i = groupColumns.size() - 1; i >= 0; i--) {
						addSummaryRows(i, lastRow);
					}
				} else {
					createSpecialRow(PrintConfig.BandType.SumFooter, 0, null);
				}
				addSummaryRows(-1, null);
			}
		}
		dbCursor.close();
	}

	/**
	 * Closes one level's totals. The level's buckets are read position by position: the groups at
	 * position n of all buckets are merged into one map, and the walk stops at the first position
	 * no bucket reaches. For example, buckets holding two groups and one group give two maps, the
	 * first merged from both. All buckets are then emptied. When maps exist, a SumHeader row, one
	 * SumData row per map and, except for level -1, a SumFooter row are added.
	 */
	private void addSummaryRows(int level, DataRow lastRow) {
		if (findSummary(level) != null) {
			SummaryLevel summary = findSummary(level);
			List summaryData = new ArrayList<HashMap<String, Object>>();
			int iterator = 0;
			while (true) {
				boolean dataExists = false;
				HashMap newGroup = new HashMap();
				for (SummaryLevel.SummaryBucket row : (ArrayList<SummaryLevel.SummaryBucket>) summary.buckets) {
					if (row.groups.size() > iterator) {
						for (String elem : (Set<String>) ((HashMap) row.groups.get(iterator)).keySet()) {
							newGroup.put(elem, ((HashMap) row.groups.get(iterator)).get(elem));
						}
						dataExists = true;
					}
				}
				if (!dataExists) {
					for (SummaryLevel.SummaryBucket row : (ArrayList<SummaryLevel.SummaryBucket>) summary.buckets) {
						row.groups.clear();
					}
					if (summaryData.size() > 0) {
						// Level -1 gets a fixed caption. Group levels get the column's label
						// followed by the last data row's value, formatted by the column type, or
						// the label alone when that value is null.
						if (level == -1) {
							rows.add(createSpecialRow(PrintConfig.BandType.SumHeader, level, decode((short) ENCODED[176], 2220, 395)));
						} else {
							GroupColumn column = (GroupColumn) groupColumns.get(level);
							String key = column.altField != null ? column.altField : column.sourceField;
							String label = column.fieldName + decode((short) ENCODED[226], 2790, 410);
							rows.add(createSpecialRow(PrintConfig.BandType.SumHeader, level, decode((short) ENCODED[176], 2635, 398)
									+ (lastRow.get(key) == null ? label
									: column.type.equals(FieldType.Numeric)
									? label + SettingsLoader.formatNumber((Double) lastRow.get(key), column.decimals)
									: column.type.equals(FieldType.Boolean)
									? label + (((Boolean) lastRow.get(key)).booleanValue() ? decode((short) ENCODED[999], 1722, 410) : decode((short) ENCODED[131], 1418, 410))
									: column.type.equals(FieldType.Date)
									? label + SettingsLoader.formatDate(lastRow.get(key))
									: column.type.equals(FieldType.DateTime)
									? label + SettingsLoader.formatDateDisplay(lastRow.get(key))
									: label + lastRow.get(key).toString())));
						}
						for (int i = 0; i < summaryData.size(); i++) {
							DataRow newRow = createSpecialRow(PrintConfig.BandType.SumData, level, null);
							for (String key : (Set<String>) ((HashMap) summaryData.get(i)).keySet()) {
								newRow.put(key, ((HashMap) summaryData.get(i)).get(key));
							}
							rows.add(newRow);
						}
						if (level != -1) {
							rows.add(createSpecialRow(PrintConfig.BandType.SumFooter, level, null));
						}
					}
					return;
				}
				summaryData.add(newGroup);
				iterator++;
			}
		}
	}

	/**
	 * Creates a row and fills the helper columns: the band ordinal, the level, the caption, the
	 * group number and the summary reference. The group number grows for every special row and for
	 * a data row that follows a special row, so two headers followed by two data rows get 1, 2, 3,
	 * 3.
	 */
	private DataRow createSpecialRow(PrintConfig.BandType rowType, int level, String name) {
		DataRow row = createRow();
		row.put(decode((short) 967, 2664, 393), rowType.ordinal());
		row.put(decode((short) 967, 3182, 390), level);
		row.put(decode((short) 967, 3220, 396), name);
		// This check runs before the new row is added, so the last entry of rows is the previous
		// row. Its band column is read back as the ordinal this method wrote.
		if (!rowType.equals(PrintConfig.BandType.Data) || rows.size() > 0 && !PrintConfig.BandType.values()[((Integer) rows.get(rows.size()
				- 1).get(decode((short) 967, 2664, 393).toString())).intValue()].equals(PrintConfig.BandType.Data)) {
			groupCounter++;
		}
		row.put(decode((short) 967, 1602, 388), groupCounter);
		// A header or footer records rows.size() + 1, the one-based position it takes when it is
		// added next, and stores -1 itself. The data and SumData rows after it carry that
		// position. With five rows present, a header stores 6.
		if (!rowType.equals(PrintConfig.BandType.SumData) && !rowType.equals(PrintConfig.BandType.Data)) {
			sumCounter = rows.size() + 1;
			row.put(decode((short) 967, 3204, 389), -1);
		} else {
			row.put(decode((short) 967, 3204, 389), sumCounter);
		}
		return row;
	}

	/**
	 * Builds header text from the cursor: the column's label, then the value of the alternative
	 * field when one is set, or of the source field otherwise, formatted by type. Cursor type 0 is
	 * Cursor.FIELD_TYPE_NULL, so a null value gives the label alone. Boolean values are read as an
	 * int above zero.
	 */
	private static String formatGroupKey(GroupColumn column, Cursor cursor) {
		String key = (column.altField != null ? column.altField : column.sourceField);
		String name = column.fieldName + decode((short) ENCODED[226], 2790, 410);
		if (cursor.getType(cursor.getColumnIndex(key)) == 0) {
			return name;
		} else {
			if (column.type.equals(FieldType.Numeric)) {
				return name + SettingsLoader.formatNumber(Double.valueOf(cursor.getDouble(cursor.getColumnIndex(key))), column.decimals);
			} else if (column.type.equals(FieldType.Boolean)) {
				return name + ((cursor.getInt(cursor.getColumnIndex(key)) > 0) ? decode((short) ENCODED[999], 1722, 410) : decode((short) ENCODED[131], 1418, 410));
			} else if (column.type.equals(FieldType.Date)) {
				return name + SettingsLoader.formatDate(SettingsLoader.parseDate(cursor.getString(cursor.getColumnIndex(key))));
			} else if (column.type.equals(FieldType.DateTime)) {
				return name + SettingsLoader.formatDateDisplay(SettingsLoader.parseDateTime(cursor.getString(cursor.getColumnIndex(key))));
			} else {
				return name + cursor.getString(cursor.getColumnIndex(key));
			}
		}
	}

	private void setGroupFields(List<HashMap<String, Object>> groupFields) {
		// Each map gives a field name, an optional alternative display field and a label. The type
		// and decimals come from the alternative field when one is present. The named field must
		// be defined, or this throws. A null list adds no columns, and groupColumns stays null.
		if (groupFields != null) {
			for (HashMap tableRow : groupFields) {
				String name = tableRow.get(decode((short) 972, (short) (seed | 0x401), 403)).toString();
				FieldDef field = this.fields.get(name);
				FieldDef altField = null;
				if (tableRow.get(decode((short) 972, 92, 400)) != null) {
					String altFieldName = tableRow.get(decode((short) 972, 92, 400)).toString();
					altField = this.fields.get(altFieldName);
				}
				if (groupColumns == null) {
					groupColumns = new ArrayList<GroupColumn>();
				}
				groupColumns.add(new GroupColumn(tableRow.get(decode((short) 974, 137, 407)).toString(), field.fieldName,
						altField != null ? altField.fieldName : null, altField != null ? altField.type : field.type,
						altField != null ? altField.scale : field.scale));
			}
		}
	}

	/**
	 * Linear search in which level -1 stands for the overall totals.
	 */
	private SummaryLevel findSummary(int level) {
		if (summaries == null) {
			return null;
		} else {
			for (Object summary : summaries) {
				SummaryLevel s = (SummaryLevel) summary;
				if (s.level == level) {
					return s;
				}
			}
			return null;
		}
	}

	private void loadSummaryConfig() throws Throwable {
		// Reads the summary settings for selectTable and this dataset's name into a map from an
		// integer key to a map of field name to position kind. Each row's code must be one of four
		// fixed texts, for Group, Sum, First or Last; any other code throws. Each level then gets
		// its own SummaryLevel built from the same map.
		String sql = decode((short) 967, 564, 288) + selectTable + decode((short) 1043, 200, 377)
				+ getDatasetName() + decode((short) 1043, 1771, 374);
		Cursor cursor;
		try {
			Object[] args = new Object[] {sql};
			cursor = (Cursor) ReflectionLoader.forName("prn.\u025f")
					.getMethod("\u02ce", String.class).invoke(null, args);
		} catch (Throwable t) {
			throw t.getCause();
		}
		HashMap<Integer, HashMap<String, PrintConfig.GroupPosition>> summaryConfig = null;
		while (cursor.moveToNext()) {
			if (summaryConfig == null) {
				summaryConfig = new HashMap<Integer, HashMap<String, PrintConfig.GroupPosition>>();
			}
			PrintConfig.GroupPosition groupType = PrintConfig.GroupPosition.Sum;
			if (cursor.getString(cursor.getColumnIndex(decode((short) 967, 846, 393))).equals(decode((short) 1011, 2479, 407))) {
				groupType = PrintConfig.GroupPosition.Group;
			} else if (cursor.getString(cursor.getColumnIndex(decode((short) 967, 846, 393))).equals(decode((short) 999, 2715, 409))) {
				groupType = PrintConfig.GroupPosition.Sum;
			} else if (cursor.getString(cursor.getColumnIndex(decode((short) 967, 846, 393))).equals(decode((short) (seed | 0x300), 1417, 407))) {
				groupType = PrintConfig.GroupPosition.First;
			} else if (cursor.getString(cursor.getColumnIndex(decode((short) 967, 846, 393))).equals(decode((short) 1006, 1481, 408))) {
				groupType = PrintConfig.GroupPosition.Last;
			} else {
				throw new RuntimeException(decode((short) 1011, 1401, 344) + cursor.getString(cursor.getColumnIndex(decode((short) 967, 846, 393))));
			}
			if (summaryConfig.containsKey(cursor.getInt(cursor.getColumnIndex(decode((short) 967, 1906, 392))))) {
				summaryConfig.get(cursor.getInt(cursor.getColumnIndex(decode((short) 967, 1906, 392))))
						.put(cursor.getString(cursor.getColumnIndex(decode((short) 980, (short) (seed & 0x16f), 403))), groupType);
			} else {
				HashMap<String, PrintConfig.GroupPosition> row = new HashMap<String, PrintConfig.GroupPosition>();
				row.put(cursor.getString(cursor.getColumnIndex(decode((short) 980, (short) (seed & 0x16f), 403))), groupType);
				summaryConfig.put(cursor.getInt(cursor.getColumnIndex(decode((short) 967, 1906, 392))), row);
			}
		}
		cursor.close();
		// With no settings rows, summaryConfig stays null, summaries stays null, and
		// addSummaryRows adds nothing.
		if (groupingEnabled && summaryConfig != null) {
			summaries = new ArrayList();
			summaries.add(new SummaryLevel(-1, summaryConfig));
			if (groupColumns != null) {
				for (int i = 0; i < groupColumns.size(); i++) {
					summaries.add(new SummaryLevel(i, summaryConfig));
				}
			}
		}
	}

	/**
	 * Rebuilds a string from ENCODED. The first character is 1082 - base, reading starts at index
	 * 3519 - offset, and each later character is the previous one plus the next table entry minus
	 * 3. The length is 412 - lengthKey, so 411 gives one character and 410 gives two; lengthKey
	 * must stay below 412. The result is interned, so equal fragments are the same String object.
	 */
	private static String decode(short base, int offset, int lengthKey) {
		short[] data = ENCODED;
		int index = 3519 - offset;
		int ch = 1082 - base;
		int pos = -1;
		int length = 412 - lengthKey;
		char[] chars = new char[length];
		int last = length - 1;
		while (true) {
			pos++;
			chars[pos] = (char) ch;
			if (pos == last) {
				return new String(chars).intern();
			}
			index++;
			ch = data[index] + ch - 3;
		}
	}

	// Doubles single quotes so that the value stays inside its SQL string literal
	private static String quoteText(Object value) {
		// String.valueOf turns null into the text null. An input of it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * At call sites T is inferred as RuntimeException, so any Throwable, checked or not, is thrown
	 * without being declared. The declared return type lets callers write throw sneakyThrow(t),
	 * which ends the branch for flow analysis.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Pairs a View with one field name; unbindControl clears view before it removes the binding.
	 */
	public final class ControlBinding {
		private DataTable owner = DataTable.this;
		public View view = null;
		public String fieldName = null;

		public ControlBinding(View _view, String _fieldName) {
			view = _view;
			fieldName = _fieldName;
		}
	}

	/**
	 * New FieldDef objects start as None, and buildFieldsFor treats None like an undefined field.
	 * ComboBoxValue is given only to the companion fields that defineField creates.
	 */
	public enum FieldKind {
		Oid(1), Data(2), LookUp(3), Calculated(4), DataLookUp(5), DataPKey(6), TreeViewCaption(7), ComboBoxValue(8), AnalComboField(9), None(0);

		private int code;

		private FieldKind(int c) {
			code = c;
		}
	}

	/**
	 * defineField maps the codes S, M, I, N, D, T, DT, B and G, and the listed SQL names, to these
	 * values. Unknown is the starting type and makes formatValue throw.
	 */
	public enum FieldType {
		Unknown(0), String(1), Memo(2), Integer(3), Numeric(4), Date(5), Time(6), DateTime(7), Boolean(8), Bytea(9);

		private int code;

		private FieldType(int c) {
			code = c;
		}
	}

	/**
	 * Filled by defineField. The package-private lookup members describe the join that
	 * buildSqlParts generates, and lookupAlias is reassigned on every buildSqlParts call.
	 */
	public final class FieldDef {
		private DataTable owner = DataTable.this;
		public String fieldName = null;
		public String caption = null;
		public String sourceTable = null;
		public Boolean editable = true;
		public int size = -1;
		public int scale = -1;
		String lookupTable = null;
		String lookupAlias = null;
		String[] lookupKeys = null;
		String[] lookupValues = null;
		String lookupCaption = null;
		String lookupCondition = null;
		String treeId = null;
		public String comboSource = null;
		/**
		 * Set only for Integer and Numeric fields; bindControls copies it into GLNumberBox
		 * controls.
		 */
		public PrintConfig.RazType groupType = PrintConfig.RazType.None;
		String comboColumn = null;
		public String defaultValue = null;
		public FieldKind kind = FieldKind.None;
		public FieldType type = FieldType.Unknown;
		String analComboTable = null;
		String analComboPrefix = null;
		/**
		 * Set only for AnalComboField definitions. It holds the fields whose values fill the
		 * parent template, and the field list that buildFilter's tokens expand.
		 */
		public ArrayList comboItems = null;
		public int index = 0;

		public final PrintConfig.RazType getGroupType() {
			return groupType;
		}
	}

	public enum SortOrder {
		None(0), Ascending(1), Descending(2);

		private int code;

		SortOrder(int c) {
			code = c;
		}
	}

	/**
	 * fieldName is the label shown in headers, and sourceField is the field compared to detect a
	 * new group. altField is an optional field shown instead, and type and decimals describe
	 * whichever field is shown.
	 */
	public final class GroupColumn {
		private DataTable owner = DataTable.this;
		public String fieldName;
		public String sourceField;
		public String altField;
		public FieldType type;
		public int decimals;

		public GroupColumn(String _fieldName, String _sourceField, String _altField, FieldType _type, int _decimals) {
			fieldName = _fieldName;
			sourceField = _sourceField;
			altField = _altField;
			type = _type;
			decimals = _decimals;
		}
	}

	/**
	 * Totals for one grouping level, with -1 standing for all rows. Each configuration key becomes
	 * one bucket.
	 */
	public final class SummaryLevel {
		private DataTable owner = DataTable.this;
		public int level = -1;
		ArrayList buckets = new ArrayList();

		/**
		 * Every level gets new buckets with their own groups lists, but each bucket stores the
		 * configuration's inner map as it is, so the levels share those maps.
		 */
		public SummaryLevel(int _level, HashMap<Integer, HashMap<String, PrintConfig.GroupPosition>> summaryConfig) {
			level = _level;
			for (Integer summaryKey : summaryConfig.keySet()) {
				buckets.add(new SummaryBucket(summaryConfig.get(summaryKey)));
			}
		}

		/**
		 * For each bucket, finds the group whose Group-position fields equal the row's values,
		 * treating two nulls as equal, and creates one holding those values when none matches. Sum
		 * adds Double values and ignores nulls, so 2.5 then 4.0 gives 6.5. Last keeps the newest
		 * value, and First keeps the first non-null one. A Sum field must hold Double values, or
		 * the cast throws.
		 */
		public final void accumulate(DataRow row) {
			for (SummaryBucket bucket : (ArrayList<SummaryBucket>) buckets) {
				Iterator iterator = bucket.groups.iterator();
				while (true) {
					HashMap group;
					if (!iterator.hasNext()) {
						// No matching group yet: start a new one
						group = new HashMap();
						for (String field : bucket.SumaryFields.keySet()) {
							if (bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.Group)) {
								group.put(field, row.get(field));
							}
						}
						bucket.groups.add(group);
					} else {
						group = (HashMap) iterator.next();
						boolean match = true;
						for (String field : bucket.SumaryFields.keySet()) {
							// A single differing Group field is enough to skip this group and try
							// the next one.
							if (bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.Group) && ((group.get(field) == null && row.get(field) != null) || (group.get(field) != null && !group.get(field).equals(row.get(field))))) {
								match = false;
							}
						}
						if (!match) {
							continue;
						}
					}
					for (String field : bucket.SumaryFields.keySet()) {
						if (!bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.Group)) {
							if (bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.Sum)) {
								group.put(field, group.get(field) == null ? row.get(field)
										: row.get(field) == null ? group.get(field)
										: Double.valueOf(((Double) group.get(field)).doubleValue() + ((Double) row.get(field)).doubleValue()));
							} else if (bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.Last)) {
								group.put(field, row.get(field));
							} else if (bucket.SumaryFields.get(field).equals(PrintConfig.GroupPosition.First)) {
								if (group.get(field) == null) {
									group.put(field, row.get(field));
								}
							} else {
								throw new RuntimeException("GLDataTable : SprSpecificSum : SprSpecificSumGroup : Calculate - Неописан тип сумеране ");
							}
						}
					}
					break;
				}
			}
		}

		/**
		 * Positions for one configuration key, and the groups collected for it in the order they
		 * were first seen.
		 */
		final class SummaryBucket {
			private SummaryLevel owner = SummaryLevel.this;
			public HashMap<String, PrintConfig.GroupPosition> SumaryFields = new HashMap<String, PrintConfig.GroupPosition>();
			public ArrayList groups = new ArrayList();

			public SummaryBucket(HashMap<String, PrintConfig.GroupPosition> fields) {
				this.SumaryFields = fields;
			}
		}
	}

	/**
	 * While in FastMulitChange, setValue writes without pushing to controls. Leaving it for Browse
	 * refreshes the navigator.
	 */
	public enum DatasetState {
		Browse(0), Insert(1), Edit(2), Close(3), Loading(4), FastMulitChange(5);

		private int code;

		private DatasetState(int c) {
			code = c;
		}
	}

	/**
	 * Chooses the name that getDatasetName returns.
	 */
	public enum DatasetKind {
		FormDataset(1), HelpDataSet(2);

		private int code;

		private DatasetKind(int c) {
			code = c;
		}
	}
}
