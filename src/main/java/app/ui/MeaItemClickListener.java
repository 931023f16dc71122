package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLMea;

final class MeaItemClickListener implements DialogInterface.OnClickListener {

	final private GLMea meaBox;
	private ChoiceDialog owner;

	MeaItemClickListener(ChoiceDialog owner, GLMea meaBox) {
		this.owner = owner;
		this.meaBox = meaBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The chosen position indexes loadedTable rows, so the dialog must list them in that
		// order.
		this.meaBox.setHelpResult(this.meaBox.loadedTable.rows.get(which));
	}
}
