package app.ui;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
    private GridFormActivity owner;

    SubmitClickListener2(GridFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ignored while processing or locked. giftMode is set first, then the views update
        // with the selected key's original value, or with a fixed code chosen by extraButton.
        if (!(PrintConfig.processing || PrintConfig.locked)) {
            GridFormActivity.getFormData(this.owner).giftMode = true;
            
            if (GridFormActivity.getFormData(this.owner).selectedItem != null) {
                this.owner.updateViews((Object) null, (Object) GridFormActivity.getFormData(this.owner).selectedItem.promoCode);
            } else if (GridFormActivity.getFormData(this.owner).pendingGift) {
                this.owner.updateViews((Object) "0000000001", (Object) null);
            } else {
                this.owner.updateViews((Object) "0000000004", (Object) null);
            }
        }
    }
}
