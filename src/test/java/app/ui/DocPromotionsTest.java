package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.cyneno.global2mobile.Controls.GLNumberBox;

import app.ui.DataTable.FieldKind;
import app.ui.DataTable.FieldType;

/** The promotions of stubs/company.sql, as a sync brings them down, applied to an order's lines. */
@RunWith(RobolectricTestRunner.class)
public class DocPromotionsTest {

    private static final String[] TEXT = {"doksys", "bibgood_c", "bibgood_n", "bibmea_c", "bibmea_n", "dokosnmea_c",
            "dokosnmea_n", "dokval_c", "promo_c", "promo_n", "promo_status", "promo_defaultcen", "promo_defaultval_c",
            "bibanal_c", "bibanal_type", "bibanal_metod", "enduser_c", "bibformula"};
    private static final String[] NUMBER = {"dokkolosnmea", "dokkolsto", "doknaccenosnmea", "doknaccen", "dokpro1", "dokpro2",
            "dokpro3", "dokpro4", "dokpro5", "dokcenosnmea", "dokcen", "dokvalcurs", "dokddspro", "doktotalcen", "promo_kol"};

    private BaseFormActivity form;

    private static void define(DataTable table, String name, FieldType type, FieldKind kind) {
        table.defineField(name, null, null, true, type, 100, PrintConfig.RazType.RazCena, 3, null, kind, null, null, null, null, null, null, null,
                null, null);
    }

    @Before
    public void setUp() throws Throwable {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("promotions.db");
        prn.ɟ.ˊ("insert into promosh (promosh_c, promo_usestep, promo_condition, promo_cenpro_by, promo_cenpro_whichpro,"
                + " promo_cenpro_procount, promo_cenuseround, promo_cenround) values ('1', 0, 'Kol', 'Cen', 1, 5, 0, 2)");
        prn.ɟ.ˊ("insert into promo values (1, 'Water 1.05', '0000000007', '1', null, null, null, null)");
        prn.ɟ.ˊ("insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, bibvaluti_c, promocena, promokol)"
                + " values (1, 'G001', 'Good', 'BGN', '1.05', '1')");
        prn.ɟ.ˊ("insert into promo values (2, 'Sugar with water', '0000000003', '1', null, '10', null, 'All')");
        prn.ɟ.ˊ("insert into promo_good (promo_c, bibgood_c, promo_goodlisttype) values (2, 'G001', 'Good')");
        prn.ɟ.ˊ("insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, dokkolosnmea, naccen, naccendds, pro1, pro2,"
                + " pro3, pro4, pro5, cen, cendds, bibvaluti_c) values (2, 'G002', 'Gift', 1, 2.35, 2.35, -100, 0, 0, 0, 0, 0, 0, 'BGN')");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c, bibgood_n) values ('G001', 'Water 0.5 l'), ('G002', 'Sugar')");
        prn.ɟ.ˊ("insert into bibvaluti values ('BGN', 'лв.', 1)");
        PrintConfig.baseCurrency = "BGN";

        // The goods with their stock and prices, as the catalog holds them.
        DataTable stock = new DataTable();
        stock.tableName = "bibgood";
        for (String name : new String[] {"bibgood_c", "bibgood_n", "bibmea_c", "bibmea_n"}) {
            define(stock, name, FieldType.String, name.equals("bibgood_c") ? FieldKind.DataPKey : FieldKind.Data);
        }
        for (String name : new String[] {"dokkolosnmea", "doknaccenosnmea", "dokpro1", "dokpro2", "dokpro3", "dokpro4",
                "dokpro5", "dokcenosnmea", "dokddspro"}) {
            define(stock, name, FieldType.Numeric, FieldKind.Data);
        }
        stock.setState(DataTable.DatasetState.FastMulitChange);
        addGood(stock, "G001", "Water 0.5 l", 1.20);
        addGood(stock, "G002", "Sugar", 2.35);
        stock.browse();
        prn.丨.ˏ = stock;
        prn.丨.ᐝ = stock.addSubQuery("bibgood_c");

        prn.ɟ.ˊ("create table promohead (doksys text, dokvalbas_c text, enduser_c text, doksumcen numeric)");
        DataTable header = new DataTable();
        header.tableName = "promohead";
        define(header, "doksys", FieldType.String, FieldKind.DataPKey);
        define(header, "dokvalbas_c", FieldType.String, FieldKind.Data);
        define(header, "enduser_c", FieldType.String, FieldKind.Data);
        define(header, "doksumcen", FieldType.Numeric, FieldKind.Data);
        header.browse();
        header.insert();
        header.setValue(header.navigator.current(), "doksys", "D1", false);
        header.setValue(header.navigator.current(), "dokvalbas_c", "BGN", false);
        header.postChanges();
        header.edit();

        StringBuilder columns = new StringBuilder("dokpornom integer");
        DataTable lines = new DataTable();
        lines.tableName = "promolines";
        define(lines, "dokpornom", FieldType.Integer, FieldKind.DataPKey);
        for (String name : TEXT) {
            define(lines, name, FieldType.String, name.equals("doksys") ? FieldKind.DataPKey : FieldKind.Data);
            columns.append(", ").append(name).append(" text");
        }
        for (String name : NUMBER) {
            define(lines, name, FieldType.Numeric, FieldKind.Data);
            columns.append(", ").append(name).append(" numeric");
        }
        prn.ɟ.ˊ("create table promolines (" + columns + ")");
        lines.browse();

        form = Robolectric.buildActivity(OrderEditActivity.class).get();
        form.setTables(header, lines);
        form.docType = "DOKSKLQRY";
        form.sysCode = "D1";
        form.backState = BaseFormActivity.Back.Normal;
        form.loadPromotions();
    }

    private static void addGood(DataTable stock, String code, String name, double price) {
        DataRow good = stock.createRow();
        stock.rows.add(good);
        stock.setValue(good, "bibgood_c", code, false);
        stock.setValue(good, "bibgood_n", name, false);
        stock.setValue(good, "bibmea_c", "1", false);
        stock.setValue(good, "bibmea_n", "pcs", false);
        stock.setValue(good, "dokkolosnmea", 100.0, false);
        stock.setValue(good, "doknaccenosnmea", price, false);
        for (int i = 1; i <= 5; i++) {
            stock.setValue(good, "dokpro" + i, 0.0, false);
        }
        stock.setValue(good, "dokcenosnmea", price, false);
        stock.setValue(good, "dokddspro", 20.0, false);
    }

    // A line as the line editor leaves it: the good at its catalog price, under the promotion's code.
    private DataRow addLine(int number, String good, double quantity, double price, String promo) {
        DataTable lines = form.lineTable;
        lines.insert();
        DataRow line = lines.navigator.current();
        lines.setValue(line, "doksys", "D1", false);
        lines.setValue(line, "dokpornom", Integer.valueOf(number), false);
        lines.setValue(line, "bibgood_c", good, false);
        lines.setValue(line, "dokkolosnmea", quantity, false);
        lines.setValue(line, "doknaccenosnmea", price, false);
        for (int i = 1; i <= 5; i++) {
            lines.setValue(line, "dokpro" + i, 0.0, false);
        }
        lines.setValue(line, "dokcenosnmea", price, false);
        lines.setValue(line, "dokval_c", "BGN", false);
        lines.setValue(line, "dokvalcurs", 1.0, false);
        lines.setValue(line, "promo_c", promo, false);
        form.updateRow(line, null, false);
        lines.postChanges();
        return line;
    }

    private DataRow giftLine() {
        for (DataRow row : form.lineTable.rows) {
            if ("Gift".equals(row.get("promo_status"))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void anOrderLineOfAPromotedGoodGetsThePromotionsPrice() throws Throwable {
        DataRow water = addLine(1, "G001", 3.0, 1.20, "1");

        form.promoRegistry.applyPromoCode("1");

        assertEquals(1.05, water.get("dokcenosnmea"));
        assertEquals(3.15, water.get("doktotalcen"));
        assertEquals("Ok", water.get("promo_status"));
        form.refreshTotals();
        assertEquals(3.15, form.headerTable.navigator.current().get("doksumcen"));
    }

    @Test
    public void aLineBelowTheTierGetsItsBasePriceBack() throws Throwable {
        prn.ɟ.ˊ("insert into promo values (3, 'Water -12% from 24', '0000000005', '1', null, null, null, null)");
        prn.ɟ.ˊ("insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, promopro, promokol) values (3, 'G001', 'Good', '-12', '24')");
        form.loadPromotions();
        DataRow water = addLine(1, "G001", 24.0, 6.40, "3");
        form.promoRegistry.applyPromoCode("3");
        assertEquals(5.63, water.get("dokcenosnmea"));

        // Down to 8 bottles the tier no longer holds: the line is priced as before it.
        form.lineTable.navigator.selectRecord(water);
        form.lineTable.edit();
        form.lineTable.setValue(water, "dokkolosnmea", 8.0, false);
        form.lineTable.postChanges();
        form.promoRegistry.applyPromoCode("3");
        assertEquals(6.40, water.get("dokcenosnmea"));
        assertEquals(51.2, water.get("doktotalcen"));
    }

    @Test
    public void aPromotionLeavesTheSameGoodUnderAnotherPromotionAlone() throws Throwable {
        prn.ɟ.ˊ("insert into promo values (3, 'Water -12% from 24', '0000000005', '1', null, null, null, null)");
        prn.ɟ.ˊ("insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, promopro, promokol) values (3, 'G001', 'Good', '-12', '24')");
        form.loadPromotions();
        DataRow tier = addLine(1, "G001", 24.0, 6.40, "3");
        DataRow other = addLine(2, "G001", 2.0, 6.40, "1");

        form.promoRegistry.applyPromoCode("3");

        assertEquals(5.63, tier.get("dokcenosnmea"));
        assertEquals(6.40, other.get("dokcenosnmea"));
    }

    @Test
    public void aGiftPromotionOffersItsGiftsWithinTheirLimitsAndRefusesTooMany() throws Throwable {
        addLine(1, "G001", 25.0, 1.20, "2");
        DocPromotions.PromoItem promotion = form.promoRegistry.promos.get("2");

        form.promoRegistry.applyPromoCode("2");

        // 25 bottles earn two gifts (one per 10) of 1 kg of sugar, free of charge.
        DataRow sugar = giftLine();
        assertEquals("G002", sugar.get("bibgood_c"));
        assertEquals(2.0, sugar.get("dokkolosnmea"));
        assertEquals(0.0, sugar.get("dokcenosnmea"));
        assertEquals(2.0, promotion.calculateGiftLimit("G002", sugar), 0.0);
        assertEquals(0.0, promotion.calculateGiftLimit("G002", null), 0.0);
        form.refreshTotals();
        assertEquals(30.0, form.headerTable.navigator.current().get("doksumcen"));

        // The line editor's gift check takes 2 kg of sugar and refuses 3.
        DocumentEditActivity.order = DocumentEditActivity.controller = (OrderEditActivity) form;
        form.lineTable.navigator.selectRecord(sugar);
        DocumentEditActivity editor = new DocumentEditActivity();
        editor.amountBox = new GLNumberBox(RuntimeEnvironment.getApplication());
        GiftQuantityValidator check = new GiftQuantityValidator(editor);
        editor.amountBox.setTextFromValue(2.0);
        assertTrue(check.check(editor.amountBox));
        editor.amountBox.setTextFromValue(3.0);
        assertFalse(check.check(editor.amountBox));
    }
}
