/*
 * Builds a document filter screen from database metadata, turns what the user enters into SQL
 * conditions, and opens a list of matching records. onCreate reads the document key from the
 * intent and loads the header row: template, user code, title and an optional value list. It may
 * also prepare an editable side table, then calls loadFields, which makes one FormField per
 * criteria row and lays out its controls in fieldContainer. On a request, collectFilter asks every
 * FormField for buildWhereClause and joins the results into summaryText. openResults then puts
 * that text, and the sqlFields, sqlValues and sqlCaptions strings gathered by loadFields, into
 * headerInfo, reloads a fresh DataTable and starts a list screen if it has rows. ConnectTask runs
 * a background transfer and, on status 0, runs the same collectFilter and openResults pair.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * All state lives in instance fields. loadFields fills fields and the three sql strings once,
 * collectFilter rewrites summaryText on every request, and openResults reads them all, so
 * openResults must always follow a collectFilter call.
 */
public class DocumentFormActivity extends FormActivity3 
{
	/**
	 * Parent of every criteria row. loadFields appends rows in the order of the fields list, so
	 * the order on screen is the list order.
	 */
	private LinearLayout fieldContainer;
	/**
	 * ConnectTask casts this button's context back to DocumentFormActivity and uses it as the
	 * parent of its message dialogs.
	 */
	private GLButton okButton;
	private GLButton backButton;
	GLButton actionButton;
	/**
	 * Required intent extra, read first in onCreate. It is spliced into the header and criteria
	 * queries, prefixes the source names of COMBOVALMULTI fields and decides which result activity
	 * openResults starts.
	 */
	String documentKey;
	/**
	 * Conditions joined by collectFilter. When it is empty, openResults deletes the filter markers
	 * from the template instead of filling them.
	 */
	String summaryText="";
	/**
	 * Empty unless the intent carries the optional extra; only the GridListActivity intent
	 * receives it.
	 */
	String docType;
	/**
	 * Query template from the header row. openResults builds a new string from it and never writes
	 * it back, so every request starts from the same unfilled template.
	 */
	String headerInfo;
	/**
	 * Stays null when the header column is SQL NULL. Otherwise it holds every split piece, wrapped
	 * and joined by decoded one-character strings. It is spliced into the criteria sub-query and
	 * passed to the result table and both result intents.
	 */
	String selectedValues=null;
	/**
	 * One entry per criterion, in screen order; the second pass of loadFields, collectFilter and
	 * the field listeners all walk this list.
	 */
	ArrayList<FormField> fields=new ArrayList<>();
	/**
	 * Created only when the first Boolean check in onCreate is true. loadFields inserts rows into
	 * it and openResults reads them, so both first test it for null.
	 */
	public DataTable document=null;
	/**
	 * Result table of the last request; openResults releases it before building the next one, so
	 * at most one is held.
	 */
	DataTable pendingDocument=null;
	/**
	 * Shows transfer progress from onProgressUpdate and the outcome text from onPostExecute.
	 */
	GLLabel statusLabel;
	/**
	 * Read from the header row and spliced into both Boolean checks, into the side table filter
	 * and into the result intents.
	 */
	String userCode;
	public SyncTask dataSource=null;
	/** dataSource, under the name the download's message forwarder reads it by. */
	public SyncTask messageListener=null;
	/**
	 * Starts empty and is not set here; ConnectTask rewrites two condition fragments in it before
	 * passing it on.
	 */
	String emptyText="";
	/**
	 * sqlFields, sqlValues and sqlCaptions grow by one piece per sub-row of a group row in
	 * loadFields, and openResults replaces three markers in the template with them; nothing here
	 * resets them.
	 */
	String sqlFields="";
	String sqlValues="";
	String sqlCaptions="";

	/**
	 * Every string returned by decodeString is read from this table: a call takes a seed for its
	 * first character and then a run of consecutive deltas, so changing one entry changes every
	 * string whose run covers it.
	 */
	static final short[] encodedData = {64, 24, -3, -49, -14, 7, -7, -2, 17, -84, 65, -51, 69, 6, -6, 0, -2, -5, 8, -15, 19, -4,
			-67, -5, 53, -51, 61, 4, -11, 0, -3, 19, -19, 18, -14, 15, -72, 53, -51, 69, 6, -6, -20, 20, -3, 2, -19, 15,
			-66, 53, -51, 54, 11, -4, 9, 5, -9, -11, -69, 70, 12, -3, -2, -77, 83, 6, -6, -20, 20, -3, 2, -82, 65, -65,
			87, -15, -3, 13, -13, -69, 65, -51, 69, 6, -6, -20, 20, -3, 2, -19, 4, -38, -22, 3, -4, 7, -8, 16, 5, -9,
			-11, 6, -6, -20, 20, -3, 2, -12, 3, 3, 8, -15, 13, -19, 21, 5, -9, -11, 65, 13, -10, -68, 36, -11, -32, 29,
			19, -19, -14, 18, 15, -11, 1, 3, 7, -51, 69, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9,
			-8, 1, 5, -20, 21, 5, -9, -11, -40, -22, 26, -26, -7, 65, 13, -10, -68, 65, -51, 56, 3, -4, 7, -8, 10, -13,
			12, -8, -69, 28, 2, -30, 7, 76, 6, -6, -20, 20, -3, 2, -19, 20, 6, -6, 0, -11, -7, 15, -5, -10, 5, 3, -4, 7,
			-8, 15, -3, -4, -11, 2, 2, -62, -7, 65, 13, -10, -68, 78, 1, 5, -84, 65, -51, 69, -3, 2, 1, -3, -11, -2, 6,
			-3, 3, -6, -4, 8, 11, -3, 6, -5, -14, 23, -89, 73, 10, -83, 78, 7, -9, 0, 11, -4, 9, 5, -9, -11, -2, 15, 4,
			-11, 6, -1, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5, -10, 10, 4, -11, -14, 7, -7, -2, 17, -84, 10,
			-10, 70, 12, -3, -2, -77, 83, 6, -6, -20, 20, -3, 2, -12, 3, 3, 8, -15, 13, 1, -83, 87, -15, -3, 13, -13,
			-69, 83, 6, -6, -20, 20, -3, 2, -19, 4, -38, -22, -15, -3, 13, -13, -69, 65, -51, 69, 6, -6, -20, 5, -3, 19,
			-19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -20, 4, -38, -22, 5, -9, -11, 1, 3, -4, 7, -8, -14, 7,
			-7, -2, 17, -84, 65, -51, 56, 3, -4, 7, -8, 10, -13, 12, -8, -57, 54, -52, 56, 3, -4, 7, -8, 10, -13, 12,
			-8, -69, 65, 18, -83, 70, 3, -4, 7, -8, 10, -13, 12, -8, 4, 4, -8, -57, 55, 12, -14, 11, -7, 14, -16, 2,
			-61, 58, -52, 62, -11, 1, 3, 7, -64, 53, -51, 69, -3, 2, 1, -3, -11, -2, 6, -3, 3, -6, -4, 8, 11, -3, 6, -5,
			-14, 23, -80, -9, 65, 18, -83, 76, -11, 1, 3, 7, -64, 54, -52, 64, -13, 12, -8, 15, -19, 1, 10, -7, -57,
			-12, 17, -1, 0, 0, -16, 65, 18, -83, 71, 11, -3, 6, -5, -1, 3, -14, 1, 13, -82, 70, 12, -3, -2, -77, 83, 6,
			-6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -83, 65, -65, 76, -7, 1, 14, -84, 74,
			5, -6, 5, -78, 8, 75, -14, 7, -7, -2, 17, -84, 70, -56, 69, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5,
			-10, 10, 4, -11, -56, 57, -55, 56, 3, -4, 7, -8, 10, -13, 12, -8, -57, 57, -55, 62, -11, 1, 3, 7, -76, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 70, 12, -3, -2, -77, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20,
			4, 12, -3, 9, -8, 1, 5, -83, 69, -69, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 76, -7, 1, 14, -84, 74, 5, -6,
			5, -78, 83, 6, -6, 0, -11, -7, 15, -5, -10, -65, 70, -70, 79, -1, -78, 8, 61, -55, 56, 3, -4, 7, -8, 10,
			-13, 12, -8, -40, 41, -56, 69, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5, -10, 8, 4, -8, -60, -9, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 87, -15, -3, 13, -13, -69, 69, -55, 69, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15,
			-1, -20, 4, 12, -3, 9, -8, 1, 5, -20, 4, -38, -22, 50, -19, -12, -1040, 1044, -4, 13, 0, -5, -1048, 1047,
			-7, -1040, 1055, -1, -4, -10, 7, -5, -2, 13, -8, -1045, 1042, -1042, 1057, -2, 1, -16, 2, 8, -10, 18, -18,
			11, -4, -7, -3, 19, -15, 76, -7, 1, 14, -84, 74, 5, -6, 5, -78, 21, 7, 3, 2, -33, 29, 2, -36, 19, 12, -8, 0,
			3, 24, 51, -14, 9, -10, 1, -1, -59, 9, -10, 0, -3, 19, -15, 15, -11, 4, -8, 24, 37, 19, -4, -2, -17, 5, 3,
			-4, 7, -8, 15, -8, -6, 20, -10, -1, -2, 13, -80, -15, -3, 13, -13, -2, 9, -11, 20, -2, -14, -7, 65, 13, -10,
			-68, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -20, 21, 5, -9, -11, -40,
			-22, 26, -26, -7, 65, 13, -10, -68, 70, 3, -4, 7, -8, 10, -13, 12, -8, -69, 29, -29, 7, 76, 6, -6, -20, 20,
			-3, 2, -19, 20, 6, -6, 0, -11, -7, 15, -5, -10, 5, 3, -4, 7, -8, 15, -3, -4, -11, 2, 2, -62, -7, 65, 13,
			-10, -68, 78, 1, 5, -84, 83, -3, 2, 1, -3, -11, -2, 6, -3, 3, -6, -4, 8, 11, -3, 6, -5, -14, 23, -89, 73,
			10, -83, 78, 7, -9, 0, -67, -13, 12, -8, 15, -19, 1, 10, -7, 0, 0, 0, 0, 0, 0, 0, 2, -2, 4, -11, 0, -3, 19,
			-19, 18, -14, 15, 6, -6, -13, 3, -4, 7, -8, 7, 4, -11, -14, 7, -7, -2, 17, -84, 8, 27, -2, 18, -14, -37, 55,
			-15, -3, 9, -46, 66, -52, 69, 6, -6, 0, -11, -7, 15, -5, -10, 14, 4, -5, -49, -22, 26, -26, -7, 52, -12, -3,
			9, -46, 7, 27, 7, -7, 10, -3, 6, 5, -15, 6, -10, -26, -7, 55, -15, -3, 9, -46, 66, -52, 69, 6, -6, 0, -11,
			-7, 15, -5, -10, 14, 4, -5, -49, -22, 28, -28, -7, 52, -12, -3, 9, -46, 8, 27, -2, 18, -14, -37, 55, -15,
			-3, 9, -46, 67, -53, 56, 3, -4, 7, -8, 16, 5, -9, -11, -40, -22, 59, 13, 0, -3, -7, -4, 13, -71, -7, 52,
			-12, -3, 9, -46, 7, 38, -12, 17, -7, -6, 13, -43, -7, 37, 7, 7, -14, -37, 7, 31, 12, -3, -2, 7, -5, -40, -7,
			37, 9, -10, -27, -9, 37, 9, -10, -27, -9, 65, 18, -83, 83, 6, -6, -20, 20, -3, 2, -12, 3, 3, 8, -15, 13,
			-19, 21, 5, -9, -11, -57, 54, -52, 69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -55, 54, -52, 53, -2, 15, 4,
			-11, 6, -1, -66, 54, -52, 64, -13, 12, -8, 1, 3, -4, 7, -8, -56, 55, -53, 56, 3, -4, 7, -8, 16, 5, -9, -11,
			-57, 55, -53, 69, 6, -6, -1, -17, 25, -27, 4, -55, 54, -52, 69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -4,
			17, -15, 17, -13, 9, 6, -72, 54, -52, 69, 6, -6, 0, -11, -7, 15, -5, -10, 14, 4, -5, -66, 54, -52, 69, 6,
			-6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5, -10, 10, 4, -11, -56, 54, -49, -3, 69, 6, -6, -13, 3, -4, 7, -8,
			15, -11, -7, 15, -5, -10, 10, 4, -11, -68, 65, 18, -83, 83, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5,
			-10, 10, 4, -11, 12, -15, 17, -13, 9, 6, -72, 54, -52, 69, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5,
			-10, 8, 4, -8, -57, 56, -54, 69, 6, -6, -13, 3, -4, 7, -8, 7, 4, -11, -56, 56, -51, -3, 69, 6, -6, -13, 3,
			-4, 7, -8, 7, 4, -11, -68, 65, 18, -83, 83, 6, -6, -13, 3, -4, 7, -8, 7, 4, -11, 12, -15, 17, -13, 9, 6,
			-72, 56, -54, 69, 6, -6, -13, 3, -4, 7, -8, 5, 4, -8, -57, 56, -54, 64, -13, 12, -8, 15, -19, 1, 10, -7,
			-69, 70, 12, -3, -2, -77, 83, 6, -6, 0, -11, -7, 15, -5, -10, -65, 66, -66, 76, -7, 1, 14, -84, 74, 5, -6,
			5, -78, 83, 6, -6, -20, 21, -19, 1, 3, 19, -18, 3, -4, 7, -8, 15, -83, 67, -67, 79, -1, -78, 8, 59, -53, 64,
			-13, 12, -8, 15, -19, 1, 10, -7, -40, -22, 61, 11, -4, 8, -11, -7, 15, -5, -10, -58, -7, 65, 13, -10, -68,
			66, -52, 64, -13, 12, -8, 1, 3, -4, 7, -8, -39, 38, -53, 64, -13, 12, -8, 1, 3, -4, 7, -8, -59, -9, 76, -7,
			1, 14, -84, 74, 5, -6, 5, -78, 83, 6, -6, -20, 3, 7, -7, 17, -14, 15, 1, -5, -80, 68, -68, 79, -1, -78, 8,
			60, -54, 69, 6, -6, -20, 3, 7, -7, 17, -14, 15, 1, -5, -17, 4, -38, 37, -52, 69, 6, -6, -20, 3, 7, -7, 17,
			-14, 15, 1, -5, -17, 4, -58, -9, 76, -7, 1, 14, -84, 74, 5, -6, 5, -78, 83, 6, -6, 0, -11, -7, 15, -5, -10,
			-65, 66, -49, -17, 79, -1, -78, 8, 58, -52, 69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -4, 17, -15, 17, -13,
			9, 6, -55, 37, -49, -3, 69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -58, -9, 76, -7, 1, 14, -84, 74, 5, -6,
			5, -78, 83, 6, -6, -20, 3, 7, -7, 17, -14, 15, 1, -5, -80, 68, -51, -17, 79, -1, -78, 8, 58, -49, -3, 69, 6,
			-6, -20, 3, 7, -7, 17, -14, 15, 1, -5, -17, 4, -38, 39, -51, -3, 69, 6, -6, -20, 3, 7, -7, 17, -14, 15, 1,
			-5, -17, 4, -58, -9, 87, -15, -3, 13, -13, -69, 78, 1, 5, -84, 69, 19, -15, 10, 1, -1, -75, 75, -14, 7, -7,
			-2, 17, -84, 17, -17, 70, 12, -3, -2, -77, 83, 6, -6, -20, 20, -3, 2, -12, 3, 3, 8, -15, 13, 1, -83, 90,
			-90, 87, -15, -3, 13, -13, -69, 90, -76, 69, 6, -6, -20, 20, -3, 2, -19, 4, -38, -22, 61, 11, -4, 2, -8, 9,
			-13, 6, -2, 13, -75, -7, 65, 13, -10, -68, 90, -76, 69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -38, 37, -52,
			69, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -58, -9, 65, 13, -10, -68, 66, -52, 69, 6, -6, 0, -11, -7, 15,
			-5, -10, -2, 4, -67, 73, 5, -78, 8, 75, -14, 7, -7, -2, 17, -84, 83, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4,
			-67, 70, 12, -3, -2, -77, 68, 11, -4, 8, -14, 15, 1, -5, 3, -14, 15, 1, -5, -80, 87, -15, -3, 13, -13, -69,
			68, 11, -4, 8, -14, 15, 1, -5, 3, -14, 15, 1, -5, 3, -11, -9, 4, -67, 73, 5, -78, 8, 75, -14, 7, -7, -2, 17,
			-84, 68, 11, -4, 8, -14, 15, 1, -5, 3, -14, 15, 1, -5, 3, -11, -9, 4, -67, 70, 12, -3, -2, -77, 66, 7, -7,
			13, 1, 2, -82, 87, -15, -3, 13, -13, -69, 82, -13, 11, -4, -11, 2, 2, -61, 60, 11, -4, 9, 5, -9, -11, -57,
			-5, 38, 2, -13, -27, 5, -5, 0, 2, -9, 73, 5, -78, 8, -13, 6, 8, -11, -7, 15, -5, -10, 6, -6, -1, -17, 25,
			-27, 4, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, 11, -3, 6, -5, -1, 3, -14, 1, 13, -82, 33, 18, -16, -13, 12,
			-8, 15, -19, 1, 10, -7, 4, 5, 3, 4, -16, 13, 7, -14, 7, -7, -2, 17, -84, 69, 19, -15, 10, 1, -1, -75, 75,
			-14, 7, -7, -2, 17, -84, 17, -17, 70, 12, -3, -2, -77, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20,
			4, 12, -3, 9, -8, 1, 5, -83, 87, -15, -3, 13, -13, -69, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1,
			-20, 4, 12, -3, 9, -8, 1, 5, -20, 4, -38, -22, 6, -6, 0, -11, -7, 15, -5, -10, 14, 4, -5, -7, 65, 13, -10,
			-68, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -20, 21, 5, -9, -11, -40,
			-22, 26, -26, -7, 65, 13, -10, -68, 78, 1, 5, -84, 83, -3, 2, 1, -3, -11, -2, 6, -3, 3, -6, -4, 8, 11, -3,
			6, -5, -14, 23, -89, 73, 10, -83, 78, 7, -9, 0, -67, 6, -6, 0, -2, -5, 8, -15, 19, -4, -67, 13, -12, -7, 1,
			14, -84, 74, 5, -6, 5, -78, 83, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -83, 66, -66, 79, -1, -78, 8,
			57, -51, 69, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -20, 4, -38, 37, -52,
			61, 4, -11, 0, -3, 19, -19, 18, -14, 15, -75, -9, 24, 37, 19, -4, -2, -17, 5, 3, -4, 7, -8, 15, -74, 36,
			-16, 13, 7, 3, -4, 7, -8, 10, -13, 12, -8, 4, 4, -8, 43, -4, -23, 37, -9, -11, 14, 6, -6, -20, 20, -3, 2,
			-19, 15, 36, -11, -17, 29, 2, -3, 7, 4, -5, 4, -11, -13, 12, -8, 1, 3, -4, 7, -8, 79, 3, -14, 1, 13, -82,
			66, 23, -89, 83, 6, -6, -20, 20, -3, 2, -12, 3, 3, 8, -15, 13, -19, 4, 12, -2, -11, 13, 7, -21, 11, -13, 4,
			45, 3, -4, -7, 8, -16, 13, -8, 6, -6, 0, -11, -7, 15, -5, -10, -2, 4, -4, 17, -15, 17, -13, 9, 6, -7, 65,
			13, -10, -68, 69, -55, 69, 6, -6, -20, 5, -3, 19, -19, 18, -14, 15, -1, -20, 4, 12, -3, 9, -8, 1, 5, -20,
			21, 5, -9, -11, -40, -22, 26, -26, 2, -9, 66, -66, 79, -1, -78, 8, 57, -51, 56, 3, -4, 7, -8, 10, -13, 12,
			-8, -40, 37, -52, 69, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5, -10, 10, 4, -11, -59, -9, -12, 11, -3,
			6, -5, -1, 3, -14, 1, 13, 24, 37, 19, -4, -2, -17, 9, 5, -6, 5, 5, -74, -11, 13, -9, 6, -11, 24, 33, 13,
			-10, -59, 6, -6, -13, 3, -4, 7, -8, 15, -11, -7, 15, -5, -10, 10, 4, -11, 12, -15, 17, -13, 9, 6, 29, 2,
			-36, 19, 12, -8, 3, -4, 7, -8, 10, -13, 12, -8, 24, 46, 1, 5, -1, -14, 9, -10, 1, -1, -59, 87, -15, -3, 13,
			-13, -69, -7, 65, 13, -10, -68, -2, 15, 4, -11, 6, -1, -61, -2, 15, 4, -11, 6, -1, -60, -13, 12, -8, 1, 3,
			-4, 7, -8, 15, 6, -6, -13, 3, -4, 7, -8, 7, 4, -11, 12, -15, 17, -13, 9, 6, 24, 55, -15, -3, 13, -13, -60,
			-9, 85, -7, -5, 6, -1, -78, 65, 13, -10, -68, 67, -2, 15, 4, -11, 6, -1, -61, 11, 2, -23, 1008, 25, 31, -29,
			8, -2, -1048, 1057, -1057, 1058, -13, -2, 8, 3, -12, 6, -1048, 1057, 1, -4, -4, -2, -1041, 6, -6, -13, 3,
			-4, 7, -8, 15, -11, -7, 15, -5, -10, 8, 4, -8, 11, -4, 2, -8, 9, -13, 6, -2, 13, 0, 0, 12, -12, -14, 7, -7,
			-2, 17, -84, 68, 11, -4, 8, -14, 15, 1, -5, 3, -14, 15, 1, -5, 3, -11, -9, 4, -67, 70, 12, -3, -2, -77, 68,
			11, -4, 8, -14, 15, 1, -5, -80, 87, -15, -3, 13, -13, -69, 68, 11, -4, 9, 5, -9, -11, -69, 73, 5, -78, 8,
			79, -1, -78, 8, -14, 9, -10, 1, -1, 5, -5, 11, 2, -21, 11, 9, -16, 24, 39, 11, -3, 6, -5, -1, 3, -14, 1, 13,
			-16, 23, -80, 45, 3, -4, -7, 8, -16, 13, -8, -1045, 1055, -1, -1054, -13, 12, -8, 1, 3, -4, 7, -8, 5, 4, -8};

	/** encodedData, under the name the group selection's listener reads it by. */
	static final short[] deltaTable = encodedData;

	/**
	 * Not final. Many call sites OR it with a constant to get decodeString's sizeKey; for example
	 * 197|0x328 is 1005, giving a one-character string. Changing it changes the length of all
	 * those strings.
	 */
	static int decodeKey = 197;

	// Rebuilds a string from the delta table: the first char comes from the seed, the rest from consecutive deltas.
	static String decodeString(int sizeKey,int offset,int seed)
	{
		short[] data = encodedData;
		int index = 0;
		// The first character is seed + 32. At call sites that take the seed from encodedData, the
		// string depends on that entry as well as on its delta run.
		int value = seed + 32;
		// Deltas start four entries past offset: an offset of 2335 reads its deltas from index
		// 2339 onward.
		int position = offset + 4;
		int size;
		// The length is 1006 - sizeKey: 1000 gives six characters and 1005 gives one. A sizeKey of
		// 1006 or more leaves no room for the first character and the call fails with an array
		// exception.
		char[] chars = new char[size = 1006 - sizeKey];
		int last = size - 1;
		while (true)
		{
			// A string of n characters uses n - 1 deltas, because the loop returns right after
			// writing the last character and before reading another delta.
			chars[index] = (char) value;
			if (index == last)
			{
				// Interning makes equal decoded strings the same instance, so repeated calls with
				// the same arguments do not pile up copies.
				return new String(chars).intern();
			}
			index++;
			// Deltas may be negative. The running sum is an int and is narrowed to a char only
			// when stored, so intermediate values may leave the char range.
			value += data[position];
			position++;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so any Throwable, checked or not, leaves this method without a
		// throws clause. The RuntimeException return type lets callers write throw rethrow(t),
		// which tells the compiler the path ends there.
		throw (T) thrown;
	}
	
	/**
	 * One criterion. The constructor fixes its metadata from the database, loadFields later sets
	 * views and sometimes preset rows, and buildWhereClause reads those views to produce SQL. As
	 * an inner class, each instance also keeps a hidden reference to the enclosing activity
	 * besides owner.
	 */
	public final class FormField
	{
		/**
		 * The running counter from loadFields as text, not a database key; every field made from
		 * one group row gets the same value.
		 */
		public String fieldId;
		public DocumentFormActivity owner;
		public String[] captions;
		public String fieldType;
		/**
		 * sysshapka key; the constructor uses it to find parentShapka and to collect key and value
		 * column pairs.
		 */
		public String shapkaKey=null;
		public String parentShapka=null;
		/**
		 * Column names on the left side of a condition. For list types their order must match
		 * valueColumns, because tuple comparisons pair columns and values by position.
		 */
		public ArrayList<String>columns=new ArrayList<String>();
		/**
		 * Names read from each selected row to build the value list. They come from the
		 * sys_bibsetup query, plus combokey when comboVal is set.
		 */
		private ArrayList<String>valueColumns=new ArrayList<String>();
		public String sourceName=null;
		public String comboVal=null;
		/**
		 * Passed to both number boxes of a numeric FROMTO row.
		 */
		public PrintConfig.RazType precision=PrintConfig.RazType.None;
		public DataTable.FieldType fieldKind=DataTable.FieldType.Unknown;
		public String defaultValue;
		/**
		 * Controls made by loadFields. buildWhereClause casts them by fieldType, so the index
		 * layout must agree in both places: a numeric FROMTO expects a GLNumberBox at index 0 and
		 * at index 1, and MARKERPOKET expects two GLCheckBox.
		 */
		public View[] views;
		/**
		 * Selected rows for list types; null or empty means no restriction, so buildWhereClause
		 * returns null.
		 */
		public DataRow[] rows;
		/**
		 * When set, every column is written as prefix.`column`; when null, only the back-quoted
		 * name is written.
		 */
		private String tablePrefix;
		private String customWhere;
		
		/**
		 * Returns one SQL condition, or null when the field is left unrestricted. collectFilter
		 * skips nulls, so a null never adds a joiner, and types not handled here, such as SENDED,
		 * never filter.
		 */
		public final String buildWhereClause() {
			if (fieldType.equalsIgnoreCase("BIBLIOTEKA")||fieldType.equalsIgnoreCase("COMBOVAL")||fieldType.equalsIgnoreCase("COMBOVALMULTI"))
			{
				if (rows==null || rows.length==0)
				{
					return null;
				}
				// Left side: one column gives t.`a`; two or more give the tuple (t.`a`,t.`b`), so
				// it can be compared with tuple values.
				StringBuilder clause=new StringBuilder();
				if (columns!=null && columns.size()>0)
				{
					if (columns.size()>1)
					{
						clause.append("(");
					}
					for (int i=0;i<columns.size();i++)
					{
						if (i>0)
						{
							clause.append(",");
						}
						clause.append((tablePrefix!=null ? tablePrefix + "." : "") + "`" + columns.get(i)+"`");
					}
					if (columns.size()>1)
					{
						clause.append(")");
					}
				}
				StringBuilder values=new StringBuilder();
				// Each selected row becomes one value, or a parenthesized tuple when there are
				// several value columns. A null cell is written as bare null, not as a quoted
				// string.
				for (DataRow row : rows)
				{
					if (values.length()>0)
					{
						values.append(",");
					}
					if (valueColumns.size()>1)
					{
						values.append("(");
					}
					for (int i=0;i<valueColumns.size();i++)
					{
						if (i>0)
						{
							values.append(",");
						}
						if (row.get(valueColumns.get(i))==null)
						{
							values.append("null");
						}
						else
						{
							// Single quotes are doubled, so a cell holding O'Neil is written as
							// 'O''Neil' and cannot end the literal early.
							values.append("'" + row.get(valueColumns.get(i)).toString().replace("'", "''") + "'");
						}
					}
					if (valueColumns.size()>1)
					{
						values.append(")");
					}
				}
				// Without a template, columns [a,b], prefix t and the rows (1,2) and (3,null) give
				// (t.`a`,t.`b`) in (('1','2'),('3',null)). A template drops the left side built
				// above and keeps only the value list.
				if (customWhere != null)
				{
					clause=new StringBuilder(customWhere.replace("(@values)", values.toString()));
				}
				else
				{
					clause.append(" in (").append(values.toString()).append(")");
				}
				return clause.toString();
			}
			else if (fieldType.equalsIgnoreCase("MARKER"))
			{
				// An empty choice or the value -1 means no filter; any other value is written
				// unquoted after the equals sign.
				if (((GLExtendedTextBox)views[0]).value==null || ((GLExtendedTextBox)views[0]).value.toString().equals("-1"))
				{
					return null;
				}
				return (tablePrefix != null ? tablePrefix + "." : "") + "`"+columns.get(0) + "`="+((GLExtendedTextBox)views[0]).value.toString();
			}
			else if (fieldType.equalsIgnoreCase("MARKERPOKET"))
			{
				// Each marker becomes 1 or 0 from the checked state of the checkbox at the same
				// position.
				return customWhere.replace("(@value1)",((GLCheckBox)views[0]).isChecked() ? "1" : "0").replace("(@value2)",((GLCheckBox)views[1]).isChecked() ? "1" : "0");
			}
			else if (fieldType.equalsIgnoreCase("FROMTO"))
			{
					// Text kinds match anywhere in the column, using like '%text%' with quotes
					// doubled; an empty box gives no condition.
					if (fieldKind.equals(DataTable.FieldType.String)||fieldKind.equals(DataTable.FieldType.Memo)) {
					if (((GLTextBox) views[0]).getText() == null || ((GLTextBox) views[0]).getText().toString().isEmpty()) {
						return null;
					}
					return (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "` like '%" + ((GLTextBox) views[0]).getText().toString().replace("'", "''") + "%'";
				}
				else if (fieldKind.equals(DataTable.FieldType.Numeric)||fieldKind.equals(DataTable.FieldType.Integer)) {
					// Both bounds must be filled: if either box is empty, the whole range is
					// dropped, not just one side.
					if (((GLNumberBox) views[0]).parseValue() == null || ((GLNumberBox) views[0]).parseValue().toString().isEmpty() ||
							((GLNumberBox) views[1]).parseValue() == null || ((GLNumberBox) views[1]).parseValue().toString().isEmpty()) {
						return null;
					}
					if (customWhere != null) {
						return customWhere.replace("(@valuefrom)", ((GLNumberBox) views[0]).parseValue().toString()).replace("(@valueto)", ((GLNumberBox) views[1]).parseValue().toString());
					}
					// The lower bound uses the first listed column and the upper bound the last.
					// Columns min,max with 5 and 10 give `min` >= 5 and `max` <= 10; a single
					// column gets both checks.
					return (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "` >= " + ((GLNumberBox) views[0]).parseValue().toString() + " and " + (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(columns.size() - 1) + "` <= " + ((GLNumberBox) views[1]).parseValue().toString();
				}
				else if (fieldKind.equals(DataTable.FieldType.Date)) {
					// Both dates must be set, as with numbers; one empty date box drops the range.
					if (((GLDateBox) views[0]).date == null || ((GLDateBox) views[0]).date.toString().isEmpty() ||
							((GLDateBox) views[1]).date == null || ((GLDateBox) views[1]).date.toString().isEmpty()) {
						return null;
					}
					if (customWhere != null) {
						// Dates are formatted by SettingsLoader.formatShortDate and wrapped in
						// date('...'), so both sides of the check compare as dates.
						return customWhere.replace("(@valuefrom)", "date('" + SettingsLoader.formatShortDate(((GLDateBox) views[0]).date) + "')").replace("(@valueto)", "date('" + SettingsLoader.formatShortDate(((GLDateBox) views[1]).date) + "')");
					}
					return (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "` >= date('" + SettingsLoader.formatShortDate(((GLDateBox) views[0]).date) + "') and " + (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "` <= date('" + SettingsLoader.formatShortDate(((GLDateBox) views[1]).date) + "')";
				}
				else if (fieldKind.equals(DataTable.FieldType.Time)) {
					// Time ranges throw. The exception leaves collectFilter, so one Time FROMTO
					// field stops the whole request.
					throw new RuntimeException("GLSpr : Filter : getWhereClause - Не работи още с Time Филтри!");
				}
				return null;
			}
			else if (fieldType.equalsIgnoreCase("PERIOD"))
			{
				// PERIOD has no empty check because loadFields always gives both date boxes a
				// value. The column is also wrapped in date(), so a column holding date and time
				// is compared by day only.
				if (customWhere !=null )
				{
					return customWhere.replace("(@valuefrom)", "date('" + SettingsLoader.formatShortDate(((GLDateBox) views[0]).date) + "')").replace("(@valueto)", "date('" + SettingsLoader.formatShortDate(((GLDateBox) views[1]).date) + "')");
				}
				return "date(" + (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "`) >= date('" + SettingsLoader.formatShortDate(((GLDateBox) views[0]).date) + "') and date(" + (tablePrefix != null ? tablePrefix + "." : "") + "`" + columns.get(0) + "`) <= date('" + SettingsLoader.formatShortDate(((GLDateBox) views[1]).date) + "')";
			}
			return null;
		}
		/**
		 * Steps run in a fixed order because later ones read earlier results: parent lookup,
		 * column split, kind, default source, key and value columns, combo key, precision. For
		 * example, the column query needs the sourceName that the default-source step may fill in.
		 */
		public FormField(DocumentFormActivity owner,String fieldId,String fieldType,String shapkaKey,String sourceName,String comboVal,String razriadnost,String[] captions,String tablePrefix,String columns,String fieldKind,String customWhere,String defaultValue) throws Throwable
		{
			this.fieldId=fieldId;
			this.owner=owner;
			this.fieldType=fieldType;
			this.captions = captions;
			this.sourceName=sourceName;
			this.comboVal=comboVal;
			this.shapkaKey=shapkaKey;
			if (this.shapkaKey!=null)
			{
				// The parent of this shapka is looked up first so loadFields can place child
				// fields; no row or a null result leaves parentShapka null.
				String parentQuery="select sysshapka_c_parent from sysshapka where sysshapka_c='"+this.shapkaKey+"'";
				Object objectParent;
				try
				{
					objectParent = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[]{parentQuery, null});
				}
				catch (Throwable e)
				{
					// invoke wraps exceptions raised by the called method, so the cause is thrown
					// to give the caller the original error. The same pattern follows every
					// reflected call in this file.
					throw e.getCause();
				}
				if (objectParent!=null)
				{
					parentShapka=objectParent.toString();
				}
			}
			this.tablePrefix=tablePrefix;
			if (columns!=null) {
				// The comma list is split as given, without trimming, so a space after a comma
				// becomes part of the next column name.
				for (String column : columns.split(","))
				{
					this.columns.add(column);
				}
			}
			// With no kind text, fieldKind stays Unknown; loadFields gives such a FROMTO field no
			// controls and buildWhereClause returns null for it.
			if (fieldKind!=null)
			{
				DataTable.FieldType kind;
				try
				{
					kind = (DataTable.FieldType) ReflectionLoader.forName("prn.\u025f").getMethod("\u02bb", String.class).invoke(null, new Object[]{fieldKind});
				}
				catch (Throwable e)
				{
					throw e.getCause();
				}
				this.fieldKind=kind;
			}
			// A BIBLIOTEKA field without its own source takes the default help code of the table
			// linked to its shapka through sys_bibsetup.
			if (this.fieldType.equalsIgnoreCase("BIBLIOTEKA") && this.sourceName==null)
			{
				String helpQuery="select helpkod from syshelp where isdefault=1 and nametable=(select nametable from sys_bibsetup where sys_bibsetup_c=(select sys_bibsetup_c from sysshapka where sysshapka_c='"+this.shapkaKey+"'))";
				Object objectHelpkod;
				try
				{
					objectHelpkod = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[]{helpQuery, "S"});
				}
				catch (Throwable e)
				{
					throw e.getCause();
				}
				this.sourceName=objectHelpkod.toString();
			}
			if (this.sourceName!=null && this.shapkaKey!=null) {
				// The union returns key and value column pairs for the shapka itself and for its
				// parent, so a child field also carries its parent's columns.
				String columnsQuery="select a.sysfieldshapkakod,b.sysfieldkod from sysshapka p join sysshapka a on (p.sysshapka_c_parent=a.sysshapka_c) join sys_bibsetup b on (a.sys_bibsetup_c=b.sys_bibsetup_c) where p.sysshapka_c='" + this.shapkaKey + "' union select a.sysfieldshapkakod,b.sysfieldkod from sysshapka a join sys_bibsetup b on (a.sys_bibsetup_c=b.sys_bibsetup_c) where a.sysshapka_c='" + this.shapkaKey + "'";
				Cursor c;
				try
				{
					c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, new Object[]{columnsQuery});
				}
				catch (Throwable e)
				{
					throw e.getCause();
				}
				while (c.moveToNext())
				{
					// Here columns is the String parameter, which hides the list field: shapka
					// field codes fill this.columns only when no explicit list was passed, while
					// value columns are always collected.
					if (columns==null) {
						this.columns.add(c.getString(0));
					}
					valueColumns.add(c.getString(1));
				}
				// The cursor is closed only on the normal path; an exception thrown while reading
				// leaves it open.
				c.close();
			}
			if (this.comboVal!=null)
			{
				// combokey is the key column of the sys_combovalp help table that loadFields
				// defines, so selected combo rows supply their key as the value.
				this.valueColumns.add("combokey");
			}
			// The precision text is turned into the enum through SettingsLoader.parseReportType.
			precision=SettingsLoader.parseReportType(razriadnost);
			this.customWhere =customWhere;
			this.defaultValue=defaultValue;
		}
	}


	/**
	 * Everything runs inside one try, and any Throwable is rethrown unchecked, so a failure in any
	 * query or in loadFields stops the screen from being created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.reports_get);
			// The document key is used without a null check, so every later query assumes the
			// intent supplied it.
			documentKey=getIntent().getStringExtra(decodeString(1000,2335,(short)encodedData[2324]));
			docType="";
			// The optional extra is read only when present, so docType stays empty, never null.
			if (getIntent().hasExtra(decodeString(994,780,(short)encodedData[798]))) {
				docType=getIntent().getStringExtra(decodeString(994,780,(short)encodedData[798]));
			}
			statusLabel=(GLLabel)findViewById(R.id.label1);
			fieldContainer =(LinearLayout)findViewById(R.id.containerCriteria);
			okButton =(GLButton)findViewById(R.id.okButton);
			okButton.setGLClick(new SyncClickListener(this));
			backButton= (GLButton)findViewById(R.id.cancelButton);
			backButton.setGLClick(new FinishActivityListener(this));
			actionButton=(GLButton)findViewById(R.id.actionButton);
			actionButton.setGLClick(new BackCallback(this));
			orientationListener=new OrientationUpdater(this);
			// The header query is the document key between two decoded fragments; decodeKey|0x328
			// is 1005, so the closing fragment is a single character.
			String headerQuery = decodeString(916,(short)encodedData[15],(short)encodedData[64]) + documentKey + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[5]);
			Cursor c;
			try
			{
				c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, new Object[]{headerQuery});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}
			// Only the first header row is read; its columns supply the template, the user code
			// and the title.
			c.moveToFirst();
			headerInfo = c.getString(c.getColumnIndex(decodeString(995,2213,(short)encodedData[64])));
			userCode = c.getString(c.getColumnIndex(decodeString(996,976,(short)encodedData[531])));
			setTitle(c.getString(c.getColumnIndex(decodeString((short)(decodeKey|0x320),2327,(short)encodedData[64]))));
			short columnKey = (short)(decodeKey|0x322);
			// The value-list column may be SQL NULL. getType is checked first, so split never runs
			// on null and selectedValues then stays null.
			if (c.getType(c.getColumnIndex(decodeString(columnKey,(short)(columnKey>>>2),(short)encodedData[1559])))!=Cursor.FIELD_TYPE_NULL) {
				// Pieces are split on a one-character separator, and each one is wrapped in
				// another one-character string. For pieces x and y the result is w+x+w, the
				// separator, then w+y+w, with the separator added only before the second and later
				// pieces.
				for (String sval:c.getString(c.getColumnIndex(decodeString(columnKey,(short)(columnKey>>>2),(short)encodedData[1559]))).split(decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60])))
				{
					if (selectedValues==null) {
						selectedValues = "";
					}
					if (!selectedValues.isEmpty())
					{
						selectedValues+=decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]);
					}
					selectedValues+=decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[5]) + sval + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[5]);
				}
			}
			c.close();
			// A user-specific query goes through the reflected call with a one-character result
			// type, and the answer is cast to Boolean; a null answer would fail at the unboxing
			// below.
			String exporterQuery = decodeString(927,2053,(short)encodedData[64]) + userCode + decodeString(934,2142,(short)encodedData[5]);
			String resultType = decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)(encodedData[2039]+1));
			Object exporterResult;
			try
			{
				exporterResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[]{exporterQuery, resultType});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}
			boolean hasExporter = (Boolean)exporterResult;
			// True creates the side table and keeps the action button; false hides the button and
			// leaves document null, which loadFields and openResults both test.
			if (hasExporter) {
				document = createDataTable(decodeString(996,(short)(decodeKey|0x302),(short)encodedData[97]));
				// The side table filter is put together from decoded pieces with userCode spliced
				// in twice, then the filter is built and rows are loaded before ordering.
				document.filterTemplate = decodeString(636,361,(short)encodedData[64]) + userCode + decodeString(928,2412,(short)encodedData[5]) +
						decodeString(938,2225,(short)encodedData[186]) +
						decodeString(974,322,(short)encodedData[74]) + userCode + decodeString(1000,2574,(short)encodedData[5]) +
						decodeString(887,131,(short)encodedData[10]);
				document.buildFilter(null);
				document.reload();
				GridSetAdapter g = document.navigator;
				// The ordering is set on the navigator and applied only after reload, so the rows
				// already loaded are ordered.
				g.orderByPrimary = decodeString(992,2025,(short)encodedData[481]);
				g.applyOrderBy();
			}
			else {
				actionButton.setVisibility(View.GONE);
			}
			// loadFields runs last because it may insert rows into document, which must already
			// exist by then.
			loadFields();
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}
	/**
	 * Reads the criteria rows in two passes. The first builds FormField objects and the sql
	 * strings; the second creates each field's controls. Every field therefore exists, in final
	 * order, before any view is made.
	 */
	private void loadFields() throws Throwable
	{
		// Same kind of Boolean check as in onCreate but with a different query suffix; its answer
		// decides whether rows are inserted into document below.
		String exporterQuery = decodeString(927, 2053, (short) encodedData[64]) + userCode + decodeString(887, 841, (short) encodedData[5]);
		String resultType = decodeString((short) (decodeKey | 0x328), (short) -encodedData[245], (short) (encodedData[2039] + 1));
		Object exporterResult;
		try {
			exporterResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[]{exporterQuery, resultType});
		} catch (Throwable e) {
			throw e.getCause();
		}
		boolean canLoadCombo=(Boolean) exporterResult;
		// The middle fragment is added only when neither PrintConfig.localMode nor
		// PrintConfig.remoteMode is set, so those modes read a wider set of criteria rows.
		String fieldsQuery = decodeString(960,277,(short)encodedData[64]) + documentKey + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[5]) + (!PrintConfig.localMode && !PrintConfig.remoteMode ? decodeString((short)(decodeKey|0x302),2632,(short)encodedData[15]) : "") + decodeString((short)(decodeKey|0x310),2354,(short)encodedData[15]);
		Cursor c;
		try {
			c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, new Object[]{fieldsQuery});
		} catch (Throwable e) {
			throw e.getCause();
		}
		// Counts outer criteria rows from 1 and becomes fieldId. It advances once per outer row,
		// so fields expanded from one group row share the number.
		int nomTP=1;
		while (c.moveToNext()) {

			// Rows whose type equals the decoded constant are group rows that expand into several
			// sub-rows through a sub-query; every other row describes exactly one field.
			if (c.getString(c.getColumnIndex(decodeString(988,97,(short)encodedData[64]))).equalsIgnoreCase(decodeString((short)(decodeKey|0x320),2000,(short)encodedData[734]))){
				String exkl;
				// exkl is the row's prefix column plus a one-character joiner, or empty when that
				// column is null. It goes before every column expression this group adds.
				if(c.getString(c.getColumnIndex(decodeString(990,2038,(short)encodedData[220])))!=null) {
					exkl = String.valueOf(c.getString(c.getColumnIndex(decodeString(990,2038,(short)encodedData[220]))).toString()) + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[416]);
				}
				else {
					exkl = "";
				}
				short queryKey = (short)encodedData[15];
				// selectedValues is spliced into both halves of the sub-query, so the group
				// expands according to the header's value list.
				String subQuery = decodeString(queryKey,(short)(queryKey|0x3e3),(short)encodedData[64]) + selectedValues + decodeString(998,2625,(short)encodedData[54]) + decodeString(949,2699,(short)encodedData[64]) + selectedValues + decodeString(1003,2695,(short)encodedData[54]);
				Cursor c2;
				try {
					c2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, new Object[]{subQuery});
				} catch (Throwable e) {
					throw e.getCause();
				}
					while (c2.moveToNext()) {
						// Only sub-rows without a parent key become fields on screen; the sql
						// strings and side table rows further down are built for every sub-row.
						if(c2.getString(c2.getColumnIndex(decodeString(988,2395,(short)encodedData[64]))) == null) {
							String number = String.valueOf(nomTP);
							String fieldType = c2.getString(c2.getColumnIndex(decodeString(988,97,(short)encodedData[64])));
							String shapkaKey = c2.getString(c2.getColumnIndex(decodeString(995,(short)(decodeKey|0x71a),(short)encodedData[64])));
							String razriadnost = c2.getString(c2.getColumnIndex(decodeString(998,2008,(short)encodedData[64])));
							String[] captions = {c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x322),(short)(decodeKey|0x3a),(short)encodedData[1093])))};
							// The prefix comes from the outer group row, not from the sub-row, so
							// all fields of one group share it.
							String tablePrefix = c.getString(c.getColumnIndex(decodeString(990,2038,(short)encodedData[220])));
							String columnList;
							// The column list comes from one of two columns, depending on whether
							// a flag column equals a one-character decoded value; the same test
							// later picks the qualified branch.
							if (c2.getString(c2.getColumnIndex(decodeString(994,2131,(short)encodedData[64]))).equals(decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[2039]))) {
								short valueKey = (short)(decodeKey|0x318);
								columnList = c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64])));
							}
							else {
								columnList = c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),2346,(short)encodedData[220])));
							}
							String fieldKind = c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),(short)-encodedData[245],(short)encodedData[59])));
							FormField field = new FormField(this, number, fieldType, shapkaKey, null, null, razriadnost, captions, tablePrefix, columnList, fieldKind, null, null);
							// With the preset filter on and its column among this field's columns,
							// the field's help table is searched for the first row whose first
							// column equals a decoded constant. If found, it becomes the only
							// selected row, so the button shows (1) instead of (всички).
							if (PrintConfig.presetFilterEnabled && PrintConfig.presetFilterColumn != null && !PrintConfig.presetFilterColumn.isEmpty() && field.columns.contains(PrintConfig.presetFilterColumn)) {
								DataRow[] presetRows = new DataRow[1];
								String source = field.sourceName;
								DataTable helpTable;
								try {
									helpTable = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", String.class).invoke(null, new Object[]{source});
								} catch (Throwable e) {
									throw e.getCause();
								}
								for (DataRow row : helpTable.rows) {
									if (row.get(field.columns.get(0)).equals(decodeString(1003,791,(short)encodedData[97]))) {
										presetRows[0] = row;
										break;
									}
								}
								if (presetRows[0] != null) {
									field.rows = presetRows;
								}
							}
							if (c2.getString(c2.getColumnIndex(decodeString(988,2395,(short)encodedData[64]))) != null) {
								for (int i1 = 0; i1 < fields.size(); i1++) {
									if (((FormField) fields.get(i1)).shapkaKey != null && ((FormField) fields.get(i1)).shapkaKey.equals(c2.getString(c2.getColumnIndex(decodeString(988,2395,(short)encodedData[64]))))) {
										do {
											i1++;
										} while (((FormField) fields.get(i1)).parentShapka != null && ((FormField) fields.get(i1)).parentShapka.equals(c2.getString(c2.getColumnIndex(decodeString(988,2395,(short)encodedData[64])))));
										fields.add(i1, field);
										break;
									}
								}
							}
							else {
								fields.add(field);
							}
						}
						// Sub-rows matching the flag get a qualified name made of the prefix
						// column and the shapka key, and add field, value and caption expressions.
						// The continue skips the plain append below, so each sub-row adds exactly
						// one piece to sqlFields and one to sqlValues.
						if (c2.getString(c2.getColumnIndex(decodeString(994,2131,(short)encodedData[64]))).equalsIgnoreCase(decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[2039]))) {
							String qualifiedName = String.valueOf(c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),959,(short)encodedData[220]))).toString()) + c2.getString(c2.getColumnIndex(decodeString(995,(short)(decodeKey|0x71a),(short)encodedData[64]))).toString();
							short valueKey = (short)(decodeKey|0x318);
							sqlFields = sqlFields + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]) + exkl + c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64]))) + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]) + qualifiedName + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[416]) + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x318),2670,(short)encodedData[64]))).toString();
							sqlValues = sqlValues + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]) + exkl + c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64]))).toString();
							// The caption piece starts with the same five-character joiner
							// collectFilter puts between conditions. An optional second part
							// follows when its column is not null, and a decoded closing piece
							// ends it.
							sqlCaptions = sqlCaptions + decodeString(995,770,(short)encodedData[15]) + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),959,(short)encodedData[220]))).toString() + decodeString((short)(decodeKey|0x328),(short)encodedData[15],(short)encodedData[15]) + qualifiedName + decodeString(1001,2755,(short)encodedData[15]) + exkl + c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64]))).toString() + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[125]) + qualifiedName + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[416]) + c2.getString(c2.getColumnIndex(decodeString(995,985,(short)encodedData[64]))).toString();
							if (c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x312),2521,(short)encodedData[64]))) != null) {
								sqlCaptions = sqlCaptions + decodeString(1001,114,(short)encodedData[15]) + exkl + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x312),2521,(short)encodedData[64]))).toString() + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[125]) + qualifiedName + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[416]) + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x318),2602,(short)encodedData[64]))).toString();
							}
							sqlCaptions = sqlCaptions + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[54]);
							// With canLoadCombo and a side table, one row per sub-row is inserted
							// and filled. The last value, 1000, marks it, and openResults skips
							// rows that still hold 1000.
							if (canLoadCombo && document != null) {
								document.insert();
								document.setValue(document.navigator.getSelectedRecord(), decodeString((short)(decodeKey|0x320),(short)(decodeKey|0x930),(short)encodedData[59]), c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64]))), false);
								document.setValue(document.navigator.getSelectedRecord(), decodeString(994,2309,(short)encodedData[59]), c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x318),2670,(short)encodedData[64]))), false);
								document.setValue(document.navigator.getSelectedRecord(), decodeString(1001,127,(short)encodedData[186]), c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x322),(short)(decodeKey|0x3a),(short)encodedData[1093]))), false);
								document.setValue(document.navigator.getSelectedRecord(), decodeString((short)(decodeKey|0x320),959,(short)encodedData[220]), exkl, false);
								document.setValue(document.navigator.getSelectedRecord(), decodeString(996,2490,(short)encodedData[481]), Integer.valueOf(1000), false);
								// edit() follows the setValue calls, which all address the row
								// that insert() made current in the navigator.
								document.edit();
							}
							continue;
						}
						// Plain sub-rows use one column for both the field and value strings.
						// Their side table row gets null as its second value, which openResults
						// passes on as null.
						sqlFields = sqlFields + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]) + exkl + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),2346,(short)encodedData[220]))).toString();
						sqlValues = sqlValues + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]) + exkl + c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x320),2346,(short)encodedData[220]))).toString();
						if (canLoadCombo && document != null) {
							document.insert();
							short valueKey = (short)(decodeKey|0x318);
							document.setValue(document.navigator.getSelectedRecord(), decodeString((short)(decodeKey|0x320),(short)(decodeKey|0x930),(short)encodedData[59]), c2.getString(c2.getColumnIndex(decodeString(valueKey,(short)(valueKey&0x507),(short)encodedData[64]))), false);
							document.setValue(document.navigator.getSelectedRecord(), decodeString(994,2309,(short)encodedData[59]), null, false);
							document.setValue(document.navigator.getSelectedRecord(), decodeString(1001,127,(short)encodedData[186]), c2.getString(c2.getColumnIndex(decodeString((short)(decodeKey|0x322),(short)(decodeKey|0x3a),(short)encodedData[1093]))), false);
							document.setValue(document.navigator.getSelectedRecord(), decodeString((short)(decodeKey|0x320),959,(short)encodedData[220]), exkl, false);
							document.setValue(document.navigator.getSelectedRecord(), decodeString(996,2490,(short)encodedData[481]), Integer.valueOf(1000), false);
							document.edit();
						}
					}
				// The sub-query cursor is closed per group row; the outer cursor stays open
				// because the rest of the loop still reads it.
				c2.close();
			}
			else {
				String columnList = c.getString(c.getColumnIndex(decodeString(996,2593,(short)encodedData[220])));
				// For one decoded field type, and unless PrintConfig.keepRawText is set, a
				// fragment of the column list is swapped for another before the field is built.
				if (c.getString(c.getColumnIndex(decodeString(988,97,(short)encodedData[64]))).equals(decodeString(1000,(short)(decodeKey|0x90a),48)) && !PrintConfig.keepRawText) {
					columnList = columnList.replace(decodeString((short)(decodeKey|0x322),764,(short)encodedData[1559]), decodeString(995,801,(short)encodedData[12]));
				}
				String number = String.valueOf(nomTP);
				String fieldType = c.getString(c.getColumnIndex(decodeString(988,97,(short)encodedData[64])));
				String shapkaKey = c.getString(c.getColumnIndex(decodeString(995,(short)(decodeKey|0x71a),(short)encodedData[64])));
				String sourceName = c.getString(c.getColumnIndex(decodeString((short)(decodeKey|0x322),2340,(short)-encodedData[36])));
				String combovalKod = c.getString(c.getColumnIndex(decodeString(996,2378,(short)encodedData[1093])));
				String razriadnost = c.getString(c.getColumnIndex(decodeString(998,2008,(short)encodedData[64])));
				String [] captions;
				// A non-null second caption makes a two-caption field. FROMTO and PERIOD labels
				// use captions[1] when it exists, and MARKERPOKET's second checkbox always reads
				// it.
				if (c.getString(c.getColumnIndex(decodeString(998,2586,(short)encodedData[1093])))!=null)
				{
					captions=new String[]{c.getString(c.getColumnIndex(decodeString(998,2579,(short)encodedData[1093]))),c.getString(c.getColumnIndex(decodeString(998,2586,(short)encodedData[1093])))};
				}
				else
				{
					captions=new String[]{c.getString(c.getColumnIndex(decodeString(998,2579,(short)encodedData[1093])))};
				}
				String tablePrefix = c.getString(c.getColumnIndex(decodeString(990,2038,(short)encodedData[220])));
				short kindKey = (short)(decodeKey|0x320);
				String fieldKind = c.getString(c.getColumnIndex(decodeString(kindKey,(short)(kindKey&0x57b),(short)-encodedData[9])));
				String customWhere = c.getString(c.getColumnIndex(decodeString(995,831,(short)encodedData[74])));
				String defaultValue = c.getString(c.getColumnIndex(decodeString((short)(decodeKey|0x320),2764,(short)encodedData[246])));
				FormField field = new FormField(this, number, fieldType, shapkaKey, sourceName, combovalKod, razriadnost, captions, tablePrefix, columnList, fieldKind, customWhere, defaultValue);
				fields.add(field);
			}
			// The counter moves on for every outer row, including group rows that produced no
			// visible field, so fieldId values can have gaps.
			nomTP++;
		}
		// Second pass: creates controls in list order and appends them to fieldContainer, so the
		// layout follows any ordering done in the first pass.
		for (int i=0;i<fields.size();i++)
		{
			FormField field = (FormField)fields.get(i);
			if (field.fieldType.equalsIgnoreCase("BIBLIOTEKA") || field.fieldType.equalsIgnoreCase("COMBOVAL")||field.fieldType.equalsIgnoreCase("COMBOVALMULTI"))
			{
				if (field.fieldType.equalsIgnoreCase("COMBOVALMULTI"))
				{
					// A COMBOVALMULTI field gets a source name made of documentKey and fieldId,
					// for example key D plus id 3 gives D3, and a help table over its comboVal's
					// sys_combovalp rows, ordered by nom.
					field.sourceName = field.owner.documentKey+field.fieldId;
					DataTable rb = new DataTable();
					rb.selectTable = field.sourceName;
					rb.datasetKind=DataTable.DatasetKind.HelpDataSet;
					rb.orderBy = "sys_combovalp";
					rb.tableName = "sys_combovalp";
					rb.filterTemplate = "select combokey,combocaption from sys_combovalp where sys_comboval_c='" + field.comboVal + "' order by nom";
					String captionQuery = "select sys_comboval_n from sys_comboval where sys_comboval_c='" + field.comboVal + "'";
					Object captionResult;
					try {
						captionResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[]{captionQuery, "S"});
					} catch (Throwable e) {
						throw e.getCause();
					}
					// The name from sys_comboval becomes the header text of the caption column.
					String capt = captionResult.toString();
					// combokey is defined as the K column and combocaption as the D column; only
					// the caption column passes true as the fourth argument.
					rb.defineField("combokey", "Код", "Код", false, DataTable.FieldType.String,
							100, null, null, null, "K", null, null,
							null, null, null, null, null,
							null, null);
					rb.defineField("combocaption", capt, capt, true, DataTable.FieldType.String,
							100, null, null,null,"D", null, null,
							null, null, null, null, null,
							null, null);
					try {
						// The table goes to the reflected call before reload(), so the call sees
						// it before any rows are loaded.
						ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", DataTable.class).invoke(null, new Object[]{rb});
					} catch (Throwable e) {
						throw e.getCause();
					}
					// With the flag on, a local or remote mode set, and qrystatus among the
					// field's columns, one row with combokey UnProcessed is preselected, so the
					// request starts limited to that status.
					if (PrintConfig.qryStatusEnabled) {
						if ((PrintConfig.localMode || PrintConfig.remoteMode) && field.columns.contains("qrystatus")) {
							field.rows = new DataRow[1];
							DataRow dr = new DataRow(rb);
							dr.addColumn("combokey");
							dr.addColumn("combocaption");
							dr.put("combokey", "UnProcessed");
							dr.put("combocaption", "Неизпълнена");
							field.rows[0] = dr;
						}
					}
					rb.reload();
				}
				// List types that open a selection screen get a single button; the
				// HelpOpenListener receives the field, so it can update rows and the caption.
				if (field.fieldType.equalsIgnoreCase("COMBOVALMULTI") || field.fieldType.equalsIgnoreCase("BIBLIOTEKA")) {
					field.views = new View[1];
					field.views[0] = new GLButton(this);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.setMargins(0, PrintConfig.rowTopMargin, 0, 0);
					((GLButton)field.views[0]).setLayoutParams(params2);
					// The caption shows (всички) when nothing is selected and the count otherwise;
					// a caption Status with three rows reads Status(3).
					if (field.rows==null || field.rows.length==0)
					{
						((GLButton)field.views[0]).setCaption(field.captions[0] + "(всички)");
					}
					else
					{
						((GLButton)field.views[0]).setCaption(field.captions[0] + "(" + field.rows.length + ")");
					}
					((GLButton) field.views[0]).setGLClick(new HelpOpenListener(field));
					fieldContainer.addView(field.views[0]);
				}
				else {
					// Other list types, COMBOVAL in practice, get a label and an extended text box
					// bound to the field's comboVal, laid out side by side.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, PrintConfig.rowTopMargin, 0, 0);

					LinearLayout ll = new LinearLayout(this);
					ll.setLayoutParams(params);
					ll.setOrientation(LinearLayout.HORIZONTAL);

					LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					paramsl.setMargins(0, 0, PrintConfig.labelRightMargin, 0);
					paramsl.gravity = Gravity.CENTER_VERTICAL;

					GLLabel label = new GLLabel(this);
					label.setLayoutParams(paramsl);
					label.setText(field.captions[0]);

					LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					field.views = new View[1];
					field.views[0] = new GLExtendedTextBox(this);
					field.views[0].setLayoutParams(paramsd);
					((GLExtendedTextBox) field.views[0]).setComboVal(field.comboVal);

					fieldContainer.addView(ll);
					ll.addView(label);
					ll.addView(field.views[0]);
				}
			}
			else if (field.fieldType.equalsIgnoreCase("MARKER"))
			{
				// MARKER uses the same label-and-box row as COMBOVAL but with a fixed combo code;
				// buildWhereClause reads the box's value.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, PrintConfig.rowTopMargin, 0, 0);

				LinearLayout ll=new LinearLayout(this);
				ll.setLayoutParams(params);
				ll.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams paramsl=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsl.setMargins(0, 0, PrintConfig.labelRightMargin, 0);
				paramsl.gravity=Gravity.CENTER_VERTICAL;

				GLLabel label=new GLLabel(this);
				label.setLayoutParams(paramsl);
				label.setText(field.captions[0]);

				LinearLayout.LayoutParams paramsd=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				field.views=new View[1];
				field.views[0]=new GLExtendedTextBox(this);
				field.views[0].setLayoutParams(paramsd);
				((GLExtendedTextBox)field.views[0]).setComboVal("009");

				fieldContainer.addView(ll);
				ll.addView(label);
				ll.addView(field.views[0]);
			}
			else if (field.fieldType.equalsIgnoreCase("MARKERPOKET") || field.fieldType.equalsIgnoreCase("SENDED"))
			{
				// MARKERPOKET and SENDED become two checkboxes of equal weight in one row;
				// captions[0] labels the first and captions[1] the second.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, PrintConfig.rowTopMargin, 0, 0);

				LinearLayout ll=new LinearLayout(this);
				ll.setLayoutParams(params);
				ll.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams paramsl=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				paramsl.setMargins(0, 0, PrintConfig.columnGap, 0);

				GLCheckBox d=new GLCheckBox(this);
				d.setLayoutParams(paramsl);
				d.setCaption(field.captions[0]);
				if(field.fieldType.equalsIgnoreCase("MARKERPOKET")) {
					d.setChecked(true);
				}
				LinearLayout.LayoutParams paramsl2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				paramsl2.setMargins(PrintConfig.columnGap, 0, 0, 0);

				GLCheckBox d2=new GLCheckBox(this);
				d2.setLayoutParams(paramsl2);
				d2.setCaption(field.captions[1]);
				// defaultValue sets both boxes: null or empty gives first only, 0 gives both, 1
				// gives first only, 2 gives second only, and any other text gives both.
				if (field.defaultValue == null || field.defaultValue.isEmpty()) {
					d.setChecked(true);
					d2.setChecked(false);
				}
				else if (field.defaultValue.equals("0")) {
					d.setChecked(true);
					d2.setChecked(true);
				}
				else if (field.defaultValue.equals("1")) {
					d.setChecked(true);
					d2.setChecked(false);
				}
				else if (field.defaultValue.equals("2")) {
					d.setChecked(false);
					d2.setChecked(true);
				}
				else {
					d.setChecked(true);
					d2.setChecked(true);
				}
				field.views = new View[]{d, d2};
				// Each checkbox gets its own listener bound to the field; the listener list is
				// created on demand because it may start null.
				SingleCheckListener firstListener = new SingleCheckListener(field);
				if (d.changeListeners == null) {
					d.changeListeners = new ArrayList<>();
				}
				d.changeListeners.add(firstListener);
				SingleCheckListenerAlt secondListener = new SingleCheckListenerAlt(field);
				if (d2.changeListeners == null) {
					d2.changeListeners = new ArrayList<>();
				}
				d2.changeListeners.add(secondListener);

				// The row is added to the container before the checkboxes are added to the row;
				// both orders give the same final tree.
				fieldContainer.addView(ll);
				ll.addView(d);
				ll.addView(d2);
				field.views = new View[]{d, d2};
			}
			else if (field.fieldType.equalsIgnoreCase("FROMTO") || field.fieldType.equalsIgnoreCase("PERIOD"))
			{
				// isPeriod is true only for PERIOD. FROMTO then branches on fieldKind, while
				// PERIOD always gets a pair of date boxes.
				boolean isPeriod = !field.fieldType.equalsIgnoreCase("FROMTO");
				boolean numeric = false;
				if (!isPeriod)
				{
					// Text kinds get one text box under the label, in a vertical row; continue
					// skips the two-box layout below.
					if (field.fieldKind.equals(DataTable.FieldType.String) || field.fieldKind.equals(DataTable.FieldType.Memo))
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, PrintConfig.rowTopMargin, 0, 0);

						LinearLayout ll = new LinearLayout(this);
						ll.setLayoutParams(params);
						ll.setOrientation(LinearLayout.VERTICAL);

						LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						paramsl.setMargins(0, 0, PrintConfig.labelRightMargin, 0);
						paramsl.gravity = Gravity.CENTER_VERTICAL;

						GLLabel label = new GLLabel(this);
						label.setLayoutParams(paramsl);
						label.setText(field.captions[0]);

						LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						field.views = new View[1];
						field.views[0] = new GLTextBox(this);
						field.views[0].setLayoutParams(paramsd);

						fieldContainer.addView(ll);
						ll.addView(label);
						ll.addView(field.views[0]);
						continue;
					}
					// Kinds other than numeric and date, including Unknown and Time, get no
					// controls, so views stays null for such a FROMTO field.
					numeric = field.fieldKind.equals(DataTable.FieldType.Numeric) || field.fieldKind.equals(DataTable.FieldType.Integer);
					if (!numeric && !field.fieldKind.equals(DataTable.FieldType.Date))
					{
						field.fieldKind.equals(DataTable.FieldType.Time);
						continue;
					}
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, PrintConfig.rowTopMargin, 0, 0);

				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(params);
				ll.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				paramsl.setMargins(0, 0, PrintConfig.columnGap, 0);

				LinearLayout leftPanel = new LinearLayout(this);
				leftPanel.setLayoutParams(paramsl);
				leftPanel.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams paramsr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				paramsr.setMargins(PrintConfig.columnGap, 0, 0, 0);

				LinearLayout rightPanel = new LinearLayout(this);
				rightPanel.setLayoutParams(paramsr);
				rightPanel.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams paramsl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsl2.setMargins(0, 0, PrintConfig.labelRightMargin, 0);
				paramsl2.gravity = Gravity.CENTER_VERTICAL;

				GLLabel label = new GLLabel(this);
				label.setLayoutParams(paramsl2);
				// Without a second caption both labels come from the first: a caption Дата becomes
				// От дата and До дата, lowercased by the default locale.
				label.setText(field.captions.length>1 ? field.captions[0] : "От " + field.captions[0].toLowerCase(Locale.getDefault()));

				LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				GLTextControlBase v;
				// Numeric kinds get number boxes that use the field's precision; dates, and every
				// PERIOD, get date boxes.
				if (numeric) {
					GLNumberBox number = new GLNumberBox(this);
					v = number;
					number.setLayoutParams(paramsd);
					number.setRazriadnost(field.precision);
				}
				else {
					v = new GLDateBox(this);
					v.setLayoutParams(paramsd);
				}

				LinearLayout.LayoutParams paramsl3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsl3.setMargins(0, 0, PrintConfig.labelRightMargin, 0);
				paramsl3.gravity = Gravity.CENTER_VERTICAL;

				GLLabel label2 = new GLLabel(this);
				label2.setLayoutParams(paramsl3);
				label2.setText(field.captions.length>1 ? field.captions[1] : "До " + field.captions[0].toLowerCase(Locale.getDefault()));

				LinearLayout.LayoutParams paramsd2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				GLTextControlBase v2;
				if (numeric) {
					GLNumberBox number2 = new GLNumberBox(this);
					v2 = number2;
					number2.setLayoutParams(paramsd2);
					number2.setRazriadnost(field.precision);
				}
				else {
					v2 = new GLDateBox(this);
					v2.setLayoutParams(paramsd2);
				}
				// PERIOD defaults: the upper box is first set to today, then the calendar is moved
				// by dateOffsetDays for the lower box.
				if (isPeriod) {
					Calendar calendar = Calendar.getInstance();
					((GLDateBox) v2).setValue(calendar.getTime());

					// With an offset of -7 the range runs from a week ago to today; with 0 both
					// boxes hold today.
					calendar.add(Calendar.DATE, PrintConfig.dateOffsetDays);

					((GLDateBox) v).setValue(calendar.getTime());
					// A positive offset would put the lower bound after today, so both boxes take
					// the shifted date: an offset of 3 gives a one-day range three days ahead.
					if (PrintConfig.dateOffsetDays > 0) {
						((GLDateBox) v2).setValue(calendar.getTime());
					}
				}

				// Each half gets its label above its box; views keeps the from box at index 0 and
				// the to box at index 1, as buildWhereClause expects.
				fieldContainer.addView(ll);
				ll.addView(leftPanel);
				ll.addView(rightPanel);
				leftPanel.addView(label);
				leftPanel.addView(v);
				rightPanel.addView(label2);
				rightPanel.addView(v2);
				// Both boxes are stored here, so buildWhereClause can later read from and to by
				// index.
				field.views = new View[]{v, v2};
			}
		}
		// The outer cursor stays open through both passes because group rows read it inside the
		// sub-query loop; it is closed only here.
		c.close();
		if (document!=null) {
			// The side table rows inserted during the first pass are flushed once, after all
			// fields exist.
			document.flushRows();
		}
	}

	// Joins the where clauses of all fields into summaryText; returns the general field when asked to.
	@SuppressWarnings("unchecked")
	static FormField collectFilter(DocumentFormActivity owner, boolean returnGeneral)
	{
		// summaryText is cleared first, so if a field's buildWhereClause throws, the text is left
		// empty rather than holding the last request's conditions.
		owner.summaryText="";
		StringBuilder textBuilder=new StringBuilder();
		FormField generalField=null;
		for (FormField field:(ArrayList<FormField>)owner.fields)
		{
			// The field whose type equals the decoded constant adds no condition; it is kept
			// aside, and openResults later casts its two views to GLCheckBox.
			if (field.fieldType.equalsIgnoreCase(decodeString(1000,(short)(decodeKey|0xa02),(short)encodedData[798]))) {
				generalField = field;
				continue;
			}
			String condition=field.buildWhereClause();
			if (condition!=null)
			{
				if (textBuilder.length()>0)
				{
					// Conditions are joined with a five-character decoded joiner, since 1006 -
					// 1001 is 5: conditions A and B give A, the joiner, then B; none gives an
					// empty string.
					textBuilder.append(decodeString(1001,114,(short)encodedData[15]));
				}
				textBuilder.append(condition);
			}
		}
		owner.summaryText=textBuilder.toString();
		// With returnGeneral false the general field is dropped, even if found.
		return !returnGeneral ? null : generalField;
	}

	/**
	 * Run after collectFilter, which sets summaryText; generalField is what collectFilter returned
	 * and may be null.
	 */
	static void openResults(DocumentFormActivity owner, FormField generalField)
	{
		try
		{
			String l = owner.headerInfo;
			if (generalField != null) {
				// Two template markers each become one of two three-character decoded strings,
				// chosen by whether the matching checkbox of the general field is checked.
				l = l.replace(decodeString((short)(decodeKey|0x320),793,(short)encodedData[18]), ((GLCheckBox) generalField.views[0]).isChecked() ? decodeString(1003,2697,(short)encodedData[8]) : decodeString(1003,2223,(short)encodedData[97]))
						.replace(decodeString(994,(short)(decodeKey|0x938),(short)encodedData[18]), ((GLCheckBox) generalField.views[1]).isChecked() ? decodeString(1003,2697,(short)encodedData[8]) : decodeString(1003,2223,(short)encodedData[97]));
			}
			// With conditions, one marker gets a seven-character lead-in plus summaryText, since
			// decodeKey|0x322 is 999, and the other gets the collectFilter joiner plus
			// summaryText. Without conditions both markers are deleted.
			String filterString=owner.summaryText.length()>0 ? l.replace(decodeString(998,2618,(short)encodedData[18]),decodeString((short)(decodeKey|0x322),2568,(short)encodedData[15])+owner.summaryText)
					.replace(decodeString(1000,2516,(short)encodedData[18]),decodeString(1001,114,(short)encodedData[15])+owner.summaryText)
					: l.replace(decodeString(998,2618,(short)encodedData[18]),"").replace(decodeString(1000,2516,(short)encodedData[18]),"");
			List rowsList = null;
			String inSet="";
			// rowsList stays null without a side table and is passed to the reflected call as
			// null.
			if (owner.document!=null)
			{
				rowsList = new ArrayList<>();
				for (DataRow row : owner.document.navigator.rows) {
					// Rows still holding 1000 are skipped. Each other row becomes a map of three
					// entries, its second value possibly null, and extends inSet.
					if (((Integer) DataTable.getRowValue(row,decodeString(996,2490,(short)encodedData[481]))).intValue() != 1000) {
						HashMap newRow = new HashMap<>();
						newRow.put(decodeString(1001,127,(short)encodedData[186]), DataTable.getRowValue(row, decodeString(1001,127,(short)encodedData[186])).toString());
						newRow.put(decodeString((short)(decodeKey|0x320),2346,(short)encodedData[220]), DataTable.getRowValue(row, decodeString((short)(decodeKey|0x320),(short)(decodeKey|0x930),(short)encodedData[59])).toString());
						newRow.put(decodeString(994,2798,(short)encodedData[220]), DataTable.getRowValue(row, decodeString(994,2309,(short)encodedData[59])) == null ? null : DataTable.getRowValue(row, decodeString(994,2309,(short)encodedData[59])).toString());
						rowsList.add(newRow);

						// Each kept row appends prefix, joiner, key and a trailing separator, so a
						// non-empty inSet ends with the separator: rows p/k1 and p/k2 give p,
						// joiner, k1, separator, p, joiner, k2, separator.
						inSet += DataTable.getRowValue(row, decodeString((short)(decodeKey|0x320),959,(short)encodedData[220])).toString() + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[416]) + DataTable.getRowValue(row, decodeString((short)(decodeKey|0x320),(short)(decodeKey|0x930),(short)encodedData[59])).toString() + decodeString((short)(decodeKey|0x328),(short)-encodedData[245],(short)encodedData[60]);

					}
				}
			}
			// The strings gathered by loadFields and the inSet list are put into their markers
			// after the condition markers are already filled.
			filterString = filterString.replace(decodeString(992,2292,(short)encodedData[18]),owner.sqlFields).replace(decodeString(985,811,(short)encodedData[18]),owner.sqlValues).replace(decodeString(993,2499,(short)encodedData[18]),owner.sqlCaptions).
					replace(decodeString((short)(decodeKey|0x31a),2772,(short)encodedData[18]),inSet);
			// The previous result table is removed before a new one is made, so repeated requests
			// do not pile up tables.
			if (owner.pendingDocument!=null)
			{
				owner.releaseDataTable(owner.pendingDocument);
				owner.pendingDocument = null;
			}
			DataTable d;
			try
			{
				// The result table comes from the reflected call with the user code, the value
				// list and the kept side table rows.
				d = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", String.class, boolean.class, String.class, List.class).invoke(null, new Object[]{owner.userCode, true, owner.selectedValues, rowsList});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}

			// The table list is created on demand, then the new table is recorded both there and
			// as pendingDocument.
			if (owner.dataTables==null)
			{
				owner.dataTables=new ArrayList<>();
			}
			owner.dataTables.add(d);
			owner.pendingDocument=d;
			// The filled template becomes the filter before reload(), so the row count tested next
			// reflects this request.
			owner.pendingDocument.filterTemplate=filterString;
			owner.pendingDocument.reload();
			if (owner.pendingDocument.rows.size()>0) {
				// One document key opens RecordListActivity without docType; every other key opens
				// GridListActivity with it.
				if (owner.documentKey.equals(decodeString(996,2686,(short)encodedData[1559]))) {
					Intent intent = new Intent(owner, RecordListActivity.class);
					intent.putExtra(decodeString(1001,2305,(short)-encodedData[3]), filterString);
					intent.putExtra(decodeString(996,118,(short)encodedData[2324]), owner.userCode);
					intent.putExtra(decodeString(998,2320,(short)encodedData[122]), owner.selectedValues);
					// FormActivity3.instance is set to this form just before the screen starts, in
					// both branches.
					FormActivity3.instance=owner;
					owner.startActivity(intent);
					return;
				}
				Intent intent = new Intent(owner, GridListActivity.class);
				intent.putExtra(decodeString(1001,2305,(short)-encodedData[3]), filterString);
				intent.putExtra(decodeString(996,118,(short)encodedData[2324]), owner.userCode);
				intent.putExtra(decodeString(998,2320,(short)encodedData[122]), owner.selectedValues);
				intent.putExtra(decodeString((short)(decodeKey|0x322),(short)(decodeKey|0x92a),(short)encodedData[798]),owner.docType);
				FormActivity3.instance=owner;
				owner.startActivity(intent);
				return;
			}
			// With no rows, only a toast is shown and the empty table stays as pendingDocument
			// until the next request releases it.
			Toast.makeText(owner, decodeString(971,730,(short)(decodeKey|0x338)), Toast.LENGTH_LONG).show();
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Used by openResults to drop the previous result table through removeDataTable.
	 */
	final void releaseDataTable(DataTable dataTable)
	{
		removeDataTable(dataTable);
	}

	// The names the download's error dialogs use for showing what is already here:
	// connect(createConnection(true)) is openResults(collectFilter(true)).
	final FormField createConnection(boolean returnGeneral)
	{
		return collectFilter(this, returnGeneral);
	}

	final void connect(FormField generalField)
	{
		openResults(this, generalField);
	}

	/**
	 * Sets FormActivity3.instance to this form before starting SelectionActivity, in the same
	 * order openResults uses for its screens.
	 */
	static void openActionScreen(DocumentFormActivity owner)
	{
		Intent intent = new Intent(owner, SelectionActivity.class);
		FormActivity3.instance=owner;
		owner.startActivity(intent);
	}

	/**
	 * Captures the enclosing activity when built, so one task always reports to one form.
	 * doInBackground returns an Integer status that onPostExecute turns into a result screen or an
	 * error dialog.
	 */
	public abstract class ConnectTask  extends AsyncTask
	{
		DocumentFormActivity owner;

		/**
		 * owner is taken from the enclosing instance, not passed in, so a task can only be made
		 * from within this activity.
		 */
		public ConnectTask()
		{
			owner=DocumentFormActivity.this;
		}

		@Override
		protected Object doInBackground(Object... msgListener) {
			try
			{
				// The cast needs execute to receive a PrintConfig.MessageListener[] itself; plain
				// varargs elements would arrive in an Object[] and fail it.
				PrintConfig.MessageListener listener=((PrintConfig.MessageListener[]) msgListener)[0];
				boolean isConnected;
				try
				{
					// The reflected call gets true and the listener; its Boolean answer decides
					// between the transfer path and status 3.
					isConnected=(Boolean) ReflectionLoader.forName("prn.\uff89").getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, new Object[]{true, listener});
				}
				catch (Throwable e)
				{
					throw e.getCause();
				}
				int status;

				if (isConnected)
				{
					// summaryText and selectedValues are read on the background thread, so they
					// hold whatever the main thread last set before the task ran.
					String summary=owner.summaryText;
					DocumentFormActivity context=(DocumentFormActivity) owner.okButton.getContext();
					String values=owner.selectedValues;
					// The longer fragment is replaced first: doing the shorter one first would
					// turn NOT c.doknom IS NULL into NOT true instead of true.
					String condition=owner.emptyText.replace("NOT c.doknom IS NULL","true").replace("c.doknom IS NULL","true");
					try
					{
						// The status comes from the reflected call with the form, the filter text,
						// the value list, the rewritten condition, a fixed " a" and false.
						status = (Integer) ReflectionLoader.forName("prn.z").getMethod("\u02ca", Object.class, String.class, String.class, String.class, String.class, boolean.class).invoke(null, new Object[]{context, summary, values, condition, " a", false});
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					try
					{
						// A follow-up call with no arguments runs only on the connected path,
						// after the status is known; if the status call throws, it is skipped.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", (Class<?>[]) null).invoke(null, (Object[]) null);
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
				}
				else
				{
					// Status 3 is the not-connected result; onPostExecute shows the server dialog
					// for it.
					status=3;
				}
				return status;
			}
			catch (Throwable t)
			{
				throw rethrow(t);
			}
		}
		// Another name of publishStatus (StringListForwarder2).
		public final void onStrings(String...text)
		{
			publishStatus(text);
		}
		/**
		 * Both names feed publishProgress, so external callers can report progress into
		 * onProgressUpdate.
		 */
		public final void publishStatus(String...text)
		{
			// A String[] passed to the Object varargs is used as the array itself, which is why
			// onProgressUpdate can cast it back to String[].
			publishProgress(text);
		}

		@Override
		protected void onPostExecute(Object result) {
			try
			{
				// Runs on the main thread. Status 0 opens results, 1, 2 and 3 show dialogs, and
				// any other value changes nothing further.
				Integer status=(Integer) result;
				View view=owner.findViewById(android.R.id.content);
				try
				{
					// The reflected call gets the content view first, before any branch, so it
					// runs for every status.
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class).invoke(null, new Object[]{view, false, true});
				}
				catch (Throwable e)
				{
					throw e.getCause();
				}
				// On success the label is cleared and hidden, and the filter is collected fresh,
				// with the general field, before results open.
				if (status.intValue()==0)
				{
					owner.statusLabel.setText("");
					owner.statusLabel.setVisibility(View.GONE);
					DocumentFormActivity.openResults(owner, DocumentFormActivity.collectFilter(owner, true));
					return;
				}
				// Status 1 and 2 each set the label and show a dialog with their own click
				// listener; nothing is retried here automatically.
				if (status.intValue()==1)
				{
					owner.statusLabel.setText("Отказан трансфер !!!");
					new MessageDialog(owner.okButton.getContext(), "Вашето устройство не е регистрирано!", "Документите не са изтеглени!", "OK", new RetryClickListener2(this), null);
					return;
				}
				if (status.intValue()==2)
				{
					owner.statusLabel.setText("Възникна грешка при зареждането!");
					new MessageDialog(owner.okButton.getContext(), "Възникна грешка при зареждането!", "Документите не са изтеглени!", "OK", new ResetClickListener(this), null);
					return;
				}
				if (status.intValue()==3)
				{
					owner.statusLabel.setText("Неуспешно свързване.");
					new MessageDialog(owner.okButton.getContext(), "Няма връзка със сървъра!", "Документите не са изтеглени!", "OK", new ConfirmClickListener10(this), null);
				}
			}
			catch (Throwable t)
			{
				throw rethrow(t);
			}
		}

		@Override
		protected void onProgressUpdate(Object... progress) {
			// Progress arrives as the String[] from publishStatus; an empty array leaves the label
			// unchanged.
			String[] values=(String[]) progress;
			if (values.length>0) {
				// A non-null first entry shows which item is downloading; a null one clears the
				// label.
				if (values[0]!=null) {
					owner.statusLabel.setText("Изтегляне на " + values[0]);
					return;
				}
				owner.statusLabel.setText("");
			}
		}

	}
}
