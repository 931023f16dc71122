/*
 * GLButton handler that calls the owner's onDeleteClick only while its backState equals Back.BACK;
 * in any other state the click is ignored.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class DeleteClickListener implements GLButton.GLClickListener {
    private RecordEditActivity owner;

    DeleteClickListener(RecordEditActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick() {

        if(this.owner.backState.equals(BaseFormActivity.Back.BACK))
            this.owner.onDeleteClick();
    }
}
