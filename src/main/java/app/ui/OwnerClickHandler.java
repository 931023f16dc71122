/*
 * Button listener: in Edit mode it opens the owner's editor; otherwise it opens the save dialog
 * only while the owner is unsaved.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class OwnerClickHandler implements GLButton.GLClickListener {

	private DocumentEditActivity3 owner;

	OwnerClickHandler(DocumentEditActivity3 owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick() {
		
		if(owner.buttonState.equals(BaseFormActivity.Back.Edit)) {
			
			owner.openEditor();
		} else {

			if(!owner.saved) {
				
				DocumentEditActivity3.openSaveDialog();
			}
		}
	}
}
