/*
 * A map seeded with the dokpornom and bibgood_c values from the first row of the given context,
 * which it keeps in parent.
 */
package app.ui;

import java.util.HashMap;

final class PromoRowMap extends HashMap<String, Object>
{

    PromoRowMap(BaseFormActivity.PromoContext promocontext)
    {
        parent = promocontext;
        put("dokpornom", promocontext.rows.get(0).get("dokpornom"));
        put("bibgood_c", promocontext.rows.get(0).get("bibgood_c"));
    }

    private BaseFormActivity.PromoContext parent;
}
