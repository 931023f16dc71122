/*
 * Builds and shows a single-choice list dialog from one of three sources: the measure rows loaded
 * into a GLMea, the help-link rows of a GLExtendedTextBox, or a caller-supplied list. Each
 * constructor sets PrintConfig.dialogOpen to true first. The visible dialog is the one created by
 * builder.show(), not this AlertDialog instance itself.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLMea;

/**
 * Диалог за избор на запис.
 */
public final class ChoiceDialog extends AlertDialog {
	
	/**
	 * Диалог за избор на мярка.
	 */
	public ChoiceDialog(final GLMea textBox) {
		super(textBox.getContext());
		PrintConfig.dialogOpen = true;
		
		Builder builder = new AlertDialog.Builder(textBox.getContext());
		builder.setTitle("\u0418\u0431\u0435\u0440\u0435\u0442\u0435 \u043c\u044f\u0440\u043a\u0430");
		
		CharSequence[] values = new CharSequence[textBox.loadedTable.rows.size()];
		// Holds the name of the most recent base-measure row, so each later row shows its formula
		// against that name; example rows [kg base, box with formula 10] give "kg (Основна мярка)"
		// and "box (10 kg)". A non-base row placed before any base row gets an empty name.
		String baseSource = "";
		for (int i=0; i < textBox.loadedTable.rows.size(); i++){
			// The cast unboxes the column, so a null isosnmea value throws NullPointerException
			// and a non-Boolean value throws ClassCastException.
			if ((Boolean)textBox.loadedTable.rows.get(i).get("isosnmea")) {
				values[i] = textBox.loadedTable.rows.get(i).get("bibmea_n").toString()+" (Основна мярка)";
				baseSource = textBox.loadedTable.rows.get(i).get("bibmea_n").toString();
			} else {
				values[i] = textBox.loadedTable.rows.get(i).get("bibmea_n").toString() +
					" ("+textBox.loadedTable.rows.get(i).get("bibformula").toString() + " " + baseSource +")";
			}
		}
		// Item positions match row indices, so the listener can map the picked index back to
		// loadedTable.rows.
		builder.setItems(values,new MeaItemClickListener(this,textBox));
		builder.setCancelable(true);
		builder.show();
	}
	
	public ChoiceDialog(final GLExtendedTextBox textBox, OnClickListener listener, final boolean cancelable ) {
		super(textBox.getContext());
		PrintConfig.dialogOpen = true;
		
		Builder builder = new AlertDialog.Builder(textBox.getContext());
		builder.setTitle(textBox.displayText);
		// The help link is filtered with the template before rows are read, so the list follows
		// the current template.
		textBox.helpLink.setFilterText(textBox.template);
		
		CharSequence[] values = new CharSequence[textBox.helpLink.rows.size()];
		for (int i=0; i < textBox.helpLink.rows.size(); i++){
			values[i] = textBox.helpLink.rows.get(i).get(textBox.valueField).toString();
		}
		
		// With no listener supplied, a TextBoxItemClickListener bound to the text box handles the
		// pick; otherwise the caller's listener receives the item index.
		if (listener == null) {
			builder.setItems(values,new TextBoxItemClickListener(this,textBox));
		} else {
			builder.setItems(values,listener);
		}
		builder.setCancelable(cancelable);
		builder.show();
	}
	
	public ChoiceDialog(final Context context, final String title, ArrayList choices, OnClickListener listener, final boolean cancelable ) {
		super(context);
		PrintConfig.dialogOpen = true;
		
		Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		
		CharSequence[] values = new CharSequence[choices.size()];
		for (int i=0; i < choices.size(); i++){
			// Every element must already be a CharSequence, or this cast throws
			// ClassCastException.
			values[i] = (CharSequence) choices.get(i);
		}
		builder.setItems(values,listener);
		builder.setCancelable(cancelable);
		builder.show();
	}
}
