/*
 * Menu handler that looks up the current row's goods code in a list read from a reflectively
 * accessed static field. When the code is found, it opens PhotoViewActivity from the target
 * activity and passes the code's list position as the ImgPos extra.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;

import java.util.List;

final class ImageMenuItemListener
implements MenuItem.OnMenuItemClickListener {
    private GridFormActivity owner;
    private final GridFormActivity target;

    ImageMenuItemListener(GridFormActivity gridFormActivity, GridFormActivity gridFormActivity2) {
        this.owner = gridFormActivity;
        this.target = gridFormActivity2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            int n;
            // indexOf gives -1 for an absent code, so nothing opens. A missing current row or a
            // null bibgood_c also skips the lookup.
            if (this.owner.grid.table.navigator.getCurrentRow() != null && this.owner.grid.table.navigator.getCurrentRow().get("bibgood_c") != null && (n = ((List)ReflectionLoader.forName("prn.\u4e28").getField("\u02bf").get(null)).indexOf(this.owner.grid.table.navigator.getCurrentRow().get("bibgood_c").toString())) >= 0) {
                Intent intent = new Intent(this.target, PhotoViewActivity.class);
                intent.putExtra("ImgPos", n);
                FormActivity3 activity = this.target;
                FormActivity3.instance = this.target;
                activity.startActivity(intent);
            }
            // Returns false in every case, so the click is never marked as consumed.
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
