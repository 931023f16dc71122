/*
 * Builds and shows a modal message dialog from the message_dialog layout, with up to three buttons
 * whose captions and visibility come from a button-set name. The constructor builds a separate
 * AlertDialog through a Builder, wires the buttons to ConfirmClickListener3 instances carrying the
 * caller's listeners, and shows it. When the context is a FormActivity3, it then adds itself to
 * that activity's extraList. unregisterFromActivity undoes that registration.
 * PrintConfig.creatingDialog is raised at the start of the constructor and lowered at its end.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.R;

public final class MessageDialog extends AlertDialog {
	private GLLabel messageLabel;
	private GLButton okButton;
	private GLButton secondButton;
	private GLButton thirdButton;
	private FormActivity3 activity = null;
	/**
	 * This is the dialog the constructor shows; the object's own AlertDialog base is not shown by
	 * it.
	 */
	AlertDialog dialog;

	public MessageDialog(Context context, String title, String message,
			String dialogButtons, DialogInterface.OnClickListener okCliclListener,
			DialogInterface.OnClickListener secondClickListener) {
		super(context);

		PrintConfig.creatingDialog = true;
		PrintConfig.suppressClose = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.message_dialog, null);

		builder.setView(layout);
		// A null or empty title gives no title. For the quantity prompt message alone, the title
		// is a horizontally centred red TextView sized at five times PrintConfig.textScale.
		// message must be non-null whenever a title is given, since equals is called on it.
		if (title != null && !title.isEmpty()) {
			if (!message.equals("Искате ли да въведете това количество?")) {
				builder.setTitle(title);
			} else {
				TextView prompt = new TextView(context);
				prompt.setText(title);
				prompt.setGravity(1);
				prompt.setTextSize(PrintConfig.textScale * 5);
				prompt.setTextColor(0xffff0000);
				builder.setCustomTitle(prompt);
			}
		}
		// With cancel turned off, back and outside taps do not close the dialog, so a button must
		// be used.
		builder.setCancelable(false);
		dialog = builder.create();
		messageLabel = ((GLLabel) layout.findViewById(R.id.messageLabel));

		messageLabel.setText(message);
		messageLabel.setTextSize(PrintConfig.textScale);
		messageLabel.setTypeface(null, 0);

		okButton = ((GLButton) layout.findViewById(R.id.messageOkButton));
		secondButton = ((GLButton) layout.findViewById(R.id.messageSecondButton));
		thirdButton = ((GLButton) layout.findViewById(R.id.messageThirdButton));
		// The extra buttons are shown only by the matching button set.
		secondButton.setVisibility(View.GONE);
		thirdButton.setVisibility(View.GONE);

		// dialogButtons must be non-null. Names are matched ignoring case. An unknown name leaves
		// only the OK button, with its layout caption. E.g. "yesno" gives Да and Не, with the
		// third button hidden.
		if (dialogButtons.equalsIgnoreCase("OK")) {
			okButton.setCaption("Потвърди");
		} else if (dialogButtons.equalsIgnoreCase("OKCENCEL")) {
			okButton.setCaption("Потвърди");
			secondButton.setCaption("Отказ");
			secondButton.setVisibility(View.VISIBLE);
		} else if (dialogButtons.equalsIgnoreCase("INSERTEDITCENCEL")) {
			okButton.setCaption("Добавяне");
			secondButton.setCaption("Редакция");
			secondButton.setVisibility(View.VISIBLE);
			thirdButton.setCaption("Отказ");
			thirdButton.setVisibility(View.VISIBLE);
		} else if (dialogButtons.equalsIgnoreCase("EDITCENCEL")) {
			okButton.setCaption("Редакция");
			secondButton.setCaption("Отказ");
			secondButton.setVisibility(View.VISIBLE);
		} else if (dialogButtons.equalsIgnoreCase("YESNOCENCEL")) {
			okButton.setCaption("Да");
			secondButton.setCaption("Не");
			secondButton.setVisibility(View.VISIBLE);
			thirdButton.setCaption("Отказ");
			thirdButton.setVisibility(View.VISIBLE);
		} else if (dialogButtons.equalsIgnoreCase("OKEDITCENCEL")) {
			okButton.setCaption("Потвърди");
			secondButton.setCaption("Редакция");
			secondButton.setVisibility(View.VISIBLE);
			thirdButton.setCaption("Отказ");
			thirdButton.setVisibility(View.VISIBLE);
		} else if (dialogButtons.equalsIgnoreCase("YESNO")) {
			okButton.setCaption("Да");
			secondButton.setCaption("Не");
			secondButton.setVisibility(View.VISIBLE);
		}
		// The OK button is always wired, even when okCliclListener is null.
		okButton.setGLClick(new ConfirmClickListener3(this, okCliclListener));

		// Whenever the second button shows, the third is wired with a null listener, even in sets
		// where the third stays hidden.
		if (secondButton.getVisibility() == View.VISIBLE) {
			secondButton.setGLClick(new ConfirmClickListener3(this, secondClickListener));
			thirdButton.setGLClick(new ConfirmClickListener3(this, null));
		} else if (secondButton.getVisibility() == View.VISIBLE) {
			thirdButton.setGLClick(new ConfirmClickListener3(this, secondClickListener));
		}
		dialog.show();

		// Only a FormActivity3 context tracks the dialog; its list is created on the first
		// registration.
		if ((context instanceof FormActivity3)) {
			activity = (FormActivity3) context;
			if (this.activity != null) {
				if (this.activity.extraList == null)
					this.activity.extraList = new ArrayList<>();

				this.activity.extraList.add(this);
			}
		}
		PrintConfig.creatingDialog = false;
	}

	/**
	 * Removes this dialog from the activity's list and sets the list back to null once it is
	 * empty, so a null list means no tracked dialogs. It does nothing when the context was not a
	 * FormActivity3.
	 */
	final void unregisterFromActivity() {
		if ((this.activity != null) && (this.activity.extraList != null)) {
			this.activity.extraList.remove(this);
			if (this.activity.extraList.size() == 0)
				this.activity.extraList = null;
		}
	}
}
