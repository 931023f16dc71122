package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** The goods lookup, a scan, a partner's position, a photo and the amount with its fix. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void openDatabase() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("catalog.db");
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
    }

    // A lookup screen over a table of two rows, the way its help table is shown.
    private static LookupActivity lookupOver(String table, String key, String[] names, Object[][] values) {
        DataTable data = new DataTable();
        data.tableName = table;
        for (int i = 0; i < names.length; i++) {
            boolean numeric = values[0][i] instanceof Double;
            data.defineField(names[i], null, null, true, numeric ? DataTable.FieldType.Numeric : DataTable.FieldType.String,
                    20, numeric ? PrintConfig.RazType.RazOther : null, numeric ? 6 : null, null, names[i].equals(key) ? DataTable.FieldKind.DataPKey : DataTable.FieldKind.Data,
                    null, null, null, null, null, null, null, null, null);
        }
        data.filterTemplate = "select " + String.join(",", names) + " from " + table + " order by " + key;
        data.reload();
        LookupActivity activity = Robolectric.buildActivity(LookupActivity.class).setup().get();
        activity.grid.table = data;
        return activity;
    }

    private static LookupActivity goodsLookup() {
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G1','Coffee')");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G2','Tea')");
        return lookupOver("bibgood", "bibgood_c", new String[] {"bibgood_c", "bibgood_n"}, new Object[][] {{"", ""}});
    }

    @Test
    public void searchFindsGoodsByNameAndByCode() {
        LookupActivity activity = goodsLookup();
        activity.grid.setSortOrder("bibgood_n", DataTable.SortOrder.Ascending);
        activity.barcodeEdit.setText("te");
        assertEquals("G2", activity.grid.table.navigator.getCurrentRow().get("bibgood_c"));
        activity.grid.setSortOrder("bibgood_c", DataTable.SortOrder.Ascending);
        activity.barcodeEdit.setText("G1");
        assertEquals("Coffee", activity.grid.table.navigator.getCurrentRow().get("bibgood_n"));
    }

    @Test
    public void scannedBarcodeHandsItsGoodAndMeasureToTheDocument() throws Throwable {
        prn.ɟ.ˊ("insert into bibbarkod (bibbarkod_c,bibgood_c,bibbarkod_type,barcode,bibmea_c,dokkolsto,osnovenbarkod) values ('B1','G2','Default','3800017','PCS',6,0)");
        final ArrayList<DataRow> chosen = new ArrayList<DataRow>();
        LookupActivity.setPendingCallback(new LookupActivity.ResultCallback() {
            @Override
            public void onResult(LookupActivity dlg, DataRow[] items, DataRow tagRow) {
                chosen.addAll(Arrays.asList(items));
                chosen.add(tagRow);
            }
        });
        LookupActivity activity = goodsLookup();
        activity.lookupBarcode("3800017");
        assertEquals("G2", chosen.get(0).get("bibgood_c"));
        assertEquals("PCS", chosen.get(1).get("bibmea_c"));
    }

    @Test
    public void unknownBarcodeGetsTheNoDataMessage() throws Throwable {
        LookupActivity activity = goodsLookup();
        activity.lookupBarcode("999");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Няма данни за баркод '999'"));
    }

    @Test
    public void partnersFixIsStoredAndOpensTheMap() {
        prn.ɟ.ˊ("create table partner (bibpart_c text primary key, gps_lat numeric, gps_lon numeric)");
        prn.ɟ.ˊ("insert into partner (bibpart_c) values ('P1')");
        LookupActivity activity = lookupOver("partner", "bibpart_c", new String[] {"bibpart_c", "gps_lat", "gps_lon"},
                new Object[][] {{"", 0d, 0d}});
        activity.grid.table.navigator.selectIndex(0);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SettingsLoader.startLocating(activity, activity);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(42.5);
        fix.setLongitude(23.25);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals("42.5", prn.ɟ.ˊ("select gps_lat from partner where bibpart_c='P1'", "S").toString());
        new MapOpenDialogClick(null, 42.5, 23.25, activity).onClick(null, 0);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.co.in/maps?q=loc:42.5,23.25", map.getDataString());
    }

    @Test
    public void locationOffOffersTheLocationSettings() {
        LookupActivity activity = goodsLookup();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SettingsLoader.startLocating(activity, activity);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        new LocationSettingsListener(activity).onClick(null, 0);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void photoOfTheGoodShows() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), PrintConfig.appDirectory + "Images");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "G1.jpg"));
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        prn.丨.ʿ = new ArrayList<String>(Arrays.asList("G1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("ImgPos", 0);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.photoImage)).getDrawable());
    }

    @Test
    public void noFixGetsTheFailureMessage() {
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        activity.locator = new LocationTracker(activity);
        new GpsLocationCallback(activity).onLocation(null);
        assertEquals("Неуспешно позициониране!", activity.statusLabel.getText().toString());
        assertNull(activity.formValues);
    }

    @Test
    public void aLinesStockMenuShowsZeroForAGoodWithNoStockRows() {
        DataTable lines = new DataTable();
        lines.defineField("bibgood_c", null, null, true, DataTable.FieldType.String, 20, null, null, null,
                DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        lines.beginFastChange();
        lines.loading = true;
        DataRow line = lines.createRow();
        line.put("bibgood_c", "G1");
        lines.rows.add(line);
        lines.browse();
        OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class).get();
        order.setTables(new DataTable(), lines);
        order.mode = BaseFormActivity.RecordMode.Existing;
        order.buttonState = BaseFormActivity.Back.Browse;
        DocumentLinesActivity2.state = order;
        DocumentLinesActivity2 screen = Robolectric.buildActivity(DocumentLinesActivity2.class).create().get();
        // no code gives the lines grid its table (its layout names none), so the test hands it the lines
        screen.itemGrid.table = lines;
        new StockMenuListener(screen).onMenuItemClick(null);
        assertEquals("Наличност: " + SettingsLoader.formatNumber(0.0, PrintConfig.quantityDecimals), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePositionButtonHidesOnlyTheAmountsUntilAFix() {
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        activity.runButton.clickListener.onClick();
        assertTrue(activity.backButton.isShown() && activity.runButton.isShown() && activity.statusLabel.isShown());
        assertFalse(activity.inputBox.isShown() || activity.valueBox.isShown());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setAccuracy(5);
        activity.locator.onLocationChanged(fix);
        assertTrue(activity.inputBox.isShown() && activity.valueBox.isShown());
    }

    @Test
    public void fixFillsTheAmountFormAndAnEmptyAmountStoresNothing() {
        SubmitActivity activity = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        activity.locator = new LocationTracker(activity);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(42.5);
        fix.setLongitude(23.25);
        new GpsLocationCallback(activity).onLocation(fix);
        assertEquals("42.500000", activity.formValues.get("latitude"));

        prn.丨.ˎ = null;
        SubmitActivity.submit(activity);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
