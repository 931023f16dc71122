package app.ui;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
    private GridFormActivity owner;

    SubmitClickListener2(GridFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ignored while processing or locked. encodedStrings is set first, then the views update
        // with the selected key's original value, or with a fixed code chosen by extraButton.
        if (!(PrintConfig.processing || PrintConfig.locked)) {
            GridFormActivity.getFormData(this.owner).encodedStrings = true;
            
            if (GridFormActivity.getFormData(this.owner).selectedKey != null) {
                this.owner.updateViews((Object) null, (Object) GridFormActivity.getFormData(this.owner).selectedKey.original);
            } else if (GridFormActivity.getFormData(this.owner).extraButton) {
                this.owner.updateViews((Object) "0000000001", (Object) null);
            } else {
                this.owner.updateViews((Object) "0000000004", (Object) null);
            }
        }
    }
}
