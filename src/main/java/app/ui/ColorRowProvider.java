/*
 * Supplies highlight colours for the item grid of a BarcodeDocumentActivity. Each call builds a
 * fresh ItemList and sets its selectedIndex to a colour when one of two configured row conditions
 * matches.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class ColorRowProvider
    implements GLGrid.ExtraColoring
{

    @Override
    public final GLGrid.ItemList colorFor(DataRow dataRow)
    {
        try
        {
            GLGrid.ItemList itemlist = owner.itemGrid.new ItemList();
            // Finds the row matching this row's bibgood_c in a list held by a static field reached
            // through reflection; a null result is guarded below.
            DataRow good = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(dataRow.get("bibgood_c"));
            // Applies only with PrintConfig.colorLowPrice set, for example when dokcenosnmea 4.50
            // is below the found row's dokdoscen of 5.00.
            if(PrintConfig.colorLowPrice && dataRow.get("bibgood_c") != null && dataRow.get("dokcenosnmea") != null && good != null && (Double)dataRow.get("dokcenosnmea") < (Double)good.get("dokdoscen"))
                itemlist.selectedIndex = 0xffff00ff;
            // Checked second, so in edit mode a matching enduser_c overrides the low-price colour.
            if(BarcodeDocumentActivity.session.mode.equals(BaseFormActivity.RecordMode.Edit) && PrintConfig.colorEndUser && dataRow.get("enduser_c") != null && dataRow.get("enduser_c").equals(DataTable.getRowValue(BarcodeDocumentActivity.session.headerTable.navigator.current(), "enduser_c")))
                itemlist.selectedIndex = 0xff00ff00;
            return itemlist;
        }
        catch(Throwable thrown)
        {
            // rethrow lets checked exceptions leave colorFor unwrapped.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        throw (T)thrown;
    }

    private BarcodeDocumentActivity owner;

    ColorRowProvider(BarcodeDocumentActivity obj)
    {
        owner = obj;
    }
}
