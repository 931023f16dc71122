/*
 * Applies the promotion picked in a dialog to one document row, rows.get(index), and then
 * refreshes the document data. Cena and Korektiv promotions only set promo_c. Any other type also
 * loads the base price and five discount slots from the row's comma-separated cena value. A
 * nonzero document-level discount then overrides one slot and recomputes the row price.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

final class PromoSelectListener
    implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog's button index selects directly from items, so the list order must match the
        // order shown in the dialog.
        DocPromotions.PromoItem promoitem = (DocPromotions.PromoItem)items.get(i);
        HashMap hashmap = parent.owner.docData.rows.get(index);
        if (!promoitem.promoType.equals(PrintConfig.PriceRuleType.Cena) && !promoitem.promoType.equals(PrintConfig.PriceRuleType.Korektiv))
        {
            hashmap.put("promo_c", promoitem.promoCode);
            String as[] = null;
            // Without a cena value, as stays null and the price fields below are left untouched.
            if (hashmap.get("cena") != null)
                as = hashmap.get("cena").toString().split(",");
            if (as != null)
            {
                // Parts 0 to 5 of cena are always read, so cena must hold at least six numbers.
                // Part 6 is read only when no document discount applies.
                hashmap.put("doknaccenosnmea", Double.valueOf(as[0]));
                hashmap.put("dokpro1", Double.valueOf(as[1]));
                hashmap.put("dokpro2", Double.valueOf(as[2]));
                hashmap.put("dokpro3", Double.valueOf(as[3]));
                hashmap.put("dokpro4", Double.valueOf(as[4]));
                hashmap.put("dokpro5", Double.valueOf(as[5]));
            }
            // This branch applies only when hasSumDiscount() is true and the current sourceTable
            // row has a non-null, nonzero doksumpro.
            if (parent.owner.hasSumDiscount() && DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") != null
                    && ((Double)DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro")).doubleValue() != 0.0D)
            {
                // the document-level discount replaces the discount slot of the selected column
                if (parent.owner.column == 5)
                {
                    hashmap.put("dokpro5", DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") == null ? Double.valueOf(0.0D)
                            : DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro"));
                } else
                if (parent.owner.column == 4)
                {
                    hashmap.put("dokpro4", DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") == null ? Double.valueOf(0.0D)
                            : DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro"));
                } else
                if (parent.owner.column == 3)
                {
                    hashmap.put("dokpro3", DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") == null ? Double.valueOf(0.0D)
                            : DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro"));
                } else
                if (parent.owner.column == 2)
                {
                    hashmap.put("dokpro2", DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") == null ? Double.valueOf(0.0D)
                            : DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro"));
                } else
                if (parent.owner.column == 1)
                {
                    hashmap.put("dokpro1", DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro") == null ? Double.valueOf(0.0D)
                            : DataTable.getRowValue(parent.owner.sourceTable.navigator.currentRow(), "doksumpro"));
                }
                // The price is the base times the product of (1 + p/100) over all five slots,
                // passed through applyRate with the dialog's formula. For example, base 100,
                // dokpro1 = 10 and dokpro2 = -5 give 100 × 1.1 × 0.95 = 104.5 before applyRate. A
                // null base gives 0.0.
                hashmap.put("dokcenosnmea", hashmap.get("doknaccenosnmea") == null ? 0.0D
                        : SettingsLoader.applyRate(((Double)hashmap.get("doknaccenosnmea")).doubleValue()
                        * (((Double)hashmap.get("dokpro1")).doubleValue() / 100D + 1.0D)
                        * (((Double)hashmap.get("dokpro2")).doubleValue() / 100D + 1.0D)
                        * (((Double)hashmap.get("dokpro3")).doubleValue() / 100D + 1.0D)
                        * (((Double)hashmap.get("dokpro4")).doubleValue() / 100D + 1.0D)
                        * (((Double)hashmap.get("dokpro5")).doubleValue() / 100D + 1.0D), parent.dialog.formula));
            } else
            if (as != null)
            {
                // Without a document discount, the price is taken directly from part 6 of cena.
                hashmap.put("dokcenosnmea", Double.valueOf(as[6]));
            }
        } else
        {
            hashmap.put("promo_c", promoitem.promoCode);
        }
        // The refresh runs for every promotion type, after the row map has been changed.
        parent.owner.docData.refresh(context);
    }

    PromoSelectListener(BaseFormActivity.PromoContext promocontext, ArrayList arraylist, int i, FormActivity3 baseactivity)
    {
        parent = promocontext;
        items = arraylist;
        index = i;
        context = baseactivity;
    }

    private BaseFormActivity.PromoContext parent;
    private final ArrayList items;
    private final int index;
    private final FormActivity3 context;
}
