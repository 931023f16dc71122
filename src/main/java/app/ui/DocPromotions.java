/*
 * Applies promotions to the line rows of a document form, and adds or adjusts the gift lines some
 * promotions grant. DocPromotions keeps one PromoItem per promotion code in promos and passes
 * calls from its owning BaseFormActivity to it. Each PromoItem loads its rule from the database in
 * its constructor. Its applyToRow then picks, by kind, the routine that rewrites prices,
 * correction percents, statuses or gift lines, in owner.table or in owner.promoDoc's rows when
 * that object is active. Original price fields are saved into promo_defaultcen before the first
 * change, so restoreOriginal can put them back. recalculatePromos runs last: it asks for pending
 * gift choices and splits rows whose promo_kol covers only part of the quantity.
 */
package app.ui;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.DataTable.DatasetState;
import app.ui.PrintConfig.ChoiceMode;
import app.ui.PrintConfig.PriceRuleType;

/**
 * Registry of the promotions loaded for one form. Each PromoItem reaches the form's tables, scales
 * and flags through its registry field and this class's owner.
 */
public final class DocPromotions {

    /**
     * The form whose table, headerTable, promoDoc, scales and doc type every routine here reads
     * and writes. Only the constructor sets it, so a DocPromotions built with a null form fails on
     * its first table access.
     */
    public BaseFormActivity owner = null;
    /**
     * Keyed by promotion code. The routing code below calls straight into the looked-up PromoItem,
     * so every code found in a row's promo_c needs an entry here before a promotion is applied.
     */
    public HashMap<String, PromoItem> promos = new HashMap<>();
    // promos, under the names the validators read it by.
    public final HashMap<String, PromoItem> byCode = promos;
    /**
     * All three fields point to one map object, so a put through any of them is seen through the
     * others. Assigning a new map to the non-final promos would leave byCode and items on the old
     * map.
     */
    public final HashMap<String, PromoItem> items = promos;

    public DocPromotions(BaseFormActivity fact) {
        owner = fact;
    }

    /**
     * Applies one promotion to the whole document (row null), then posts the table changes and
     * refreshes the views so the new prices show. applyPromoForRow does neither, so its caller
     * must post and refresh itself.
     */
    public final void applyPromoCode(String promo) {
        applyPromoCodeToRow(promo, null);
        owner.table.postChanges();
        owner.refreshViews();
    }

    /**
     * Reads the code from the row's own promo_c and limits the work to that row. When promo_c is
     * null, the routing treats the call as "every promotion in the document".
     */
    public final void applyPromoForRow(DataRow row) {
        applyPromoCodeToRow(row.get("promo_c"), row);
    }

    /**
     * Central router. Called with row null, a code applies that promotion to the whole document,
     * and no code applies each promotion found in the table. Called with a row, the work is
     * limited to that row. When owner.promoDoc is active, its codes are used instead.
     */
    private void applyPromoCodeToRow(Object promo, DataRow row) {
        // Because the last two disjuncts cover the first, the test reduces to: row is null, or
        // owner.promoDoc is missing or inactive. Only an active promoDoc together with a non-null
        // row falls through to the promoDoc loop at the end.
        if (promo == null && (owner.promoDoc == null || !owner.promoDoc.active)
                && (row == null || row.get("promo_c") == null) || row == null
                || owner.promoDoc == null || !owner.promoDoc.active) {
            // With a code, only that promotion runs, on the given row, or on all of its rows when
            // row is null. Example: applyPromoCode("P1") arrives here with row null, so the
            // PromoItem for P1 updates every row carrying P1.
            if (promo != null) {
                (promo == null ? null : promos.get(promo)).applyToRow(row);
                return;
            }
            // Without a code, each distinct promo_c in the table is gathered in first-seen order,
            // so a promotion shared by many rows runs once over the whole document. Example: rows
            // with A, B, A give the list [A, B].
            List<String> promoCodes = new ArrayList<>();
            for (DataRow rr : owner.table.rows) {
                if (rr.get("promo_c") != null && !promoCodes.contains(rr.get("promo_c").toString())) {
                    promoCodes.add(rr.get("promo_c").toString());
                }
            }
            // Passing null as the row makes each promotion work over all of its rows, so rows
            // sharing a code are rated together.
            for (String code : promoCodes) {
                (code == null ? null : promos.get(code)).applyToRow(null);
            }
            return;
        }
        // Active promoDoc with a given row: collects the promo_c of each promoDoc row. Duplicates
        // are kept, so a code on two promoDoc rows is applied twice. Each recursive call has a
        // null row and therefore lands in the first branch above.
        List promoCodes = new ArrayList<>();
        for (HashMap promoRow : owner.promoDoc.rows) {
            if (promoRow.get("promo_c") != null) {
                promoCodes.add(promoRow.get("promo_c"));
            }
        }
        if (promoCodes.size() > 0) {
            for (Object code : promoCodes) {
                applyPromoCodeToRow(code.toString(), null);
            }
        }
    }

    /**
     * Line total for a row where only part of the quantity, promo_kol, gets the promoted price and
     * the rest is charged without the promotion. Returns 0 for an unknown code or a missing
     * dokkolosnmea. It throws for kinds other than the two step-correction kinds, and when
     * promo_kol is missing or zero. Prices come from promoRow when one is given, otherwise from
     * the row; the total quantity always comes from the row.
     */
    public final double calculateTotalPrice(Object promo, HashMap promoRow, DataRow row) {
        PromoItem item = promo == null ? null : promos.get(promo);
        if (item == null) {
            return 0.0;
        }
        // Only the quantity step-correction kinds produce a split between promoted and unpromoted
        // quantity, so any other kind is rejected here.
        if (!item.kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                && !item.kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)) {
            throw new RuntimeException("GLFokPromotions : GLDokPromoClass : CalculateTotalCen - Неправилно използване на функцията. Трябва да се вика само за промоция от типа Коректив за списък от стоки или за Стока когато се използва стъпка");
        }
        // A row without a quantity contributes nothing to the total.
        if (DataTable.getRowValue(row, "dokkolosnmea") == null) {
            return 0.0;
        }
        HashMap source;
        double totalQuantity;
        double promoQuantity;
        // A promoDoc row, when given, supplies the promoted quantity and the prices. Without one,
        // the document row supplies both. A zero promo_kol means there is nothing to split, so
        // that case is rejected too.
        if (promoRow != null) {
            if (promoRow.get("promo_kol") == null || ((Double) promoRow.get("promo_kol")).doubleValue() == 0.0) {
                throw new RuntimeException("GLDokPromotions : GLDokPromoClass : CalculateTotalCen - Неправилно използване на функцията. Трябва да се вика само за промоция от типа Коректив за списък от стоки или за Стока когато се използва стъпка и когато имаме част от количеството с промоция и част без");
            }
            source = promoRow;
            totalQuantity = (Double) row.get("dokkolosnmea");
            promoQuantity = (Double) promoRow.get("promo_kol");
        } else {
            if (row.get("promo_kol") == null || ((Double) row.get("promo_kol")).doubleValue() == 0.0) {
                throw new RuntimeException("GLDokPromotions : GLDokPromoClass : CalculateTotalCen - Неправилно използване на функцията. Трябва да се вика само за промоция от типа Коректив за списък от стоки или за Стока когато се използва стъпка и когато имаме част от количеството с промоция и част без");
            }
            source = row;
            totalQuantity = (Double) row.get("dokkolosnmea");
            promoQuantity = (Double) row.get("promo_kol");
        }
        // Promoted part: the net price doknaccenosnmea is multiplied by (1 + p/100) for each of
        // dokpro1 to dokpro5, with null counted as 0. That is rounded to priceScale, multiplied by
        // promoQuantity and rounded to sumScale. Example: net 10.00 with dokpro1 = -10 and the
        // others 0 gives 9.00; with promo_kol 3 that is 27.00.
        double promoPart = DocUtils.round(DocUtils.round(((Double) source.get("doknaccenosnmea")).doubleValue()
                * ((source.get("dokpro1") == null ? 0.0 : ((Double) source.get("dokpro1")).doubleValue()) / 100.0 + 1.0)
                * ((source.get("dokpro2") == null ? 0.0 : ((Double) source.get("dokpro2")).doubleValue()) / 100.0 + 1.0)
                * ((source.get("dokpro3") == null ? 0.0 : ((Double) source.get("dokpro3")).doubleValue()) / 100.0 + 1.0)
                * ((source.get("dokpro4") == null ? 0.0 : ((Double) source.get("dokpro4")).doubleValue()) / 100.0 + 1.0)
                * ((source.get("dokpro5") == null ? 0.0 : ((Double) source.get("dokpro5")).doubleValue()) / 100.0 + 1.0),
                item.registry.owner.priceScale) * promoQuantity, item.registry.owner.sumScale);
        // promo_defaultcen holds the comma-separated values saved by storeDefaults. For slot
        // corrections it holds just the original percent of the slot, at index 0. For the two MOL
        // modes it holds the full list, where index 6 is the saved dokcenosnmea.
        double[] defaults = DocUtils.parseDoubles(source.get("promo_defaultcen").toString());
        // Unpromoted part: (total quantity - promoQuantity) times a unit price without the
        // promotion. In the MOL modes that price is defaults[6], the saved dokcenosnmea. Otherwise
        // the price is rebuilt from the current percents, with the slot named by correctionType
        // replaced by its saved original defaults[0]. Continuing the example: total 5, Korektiv1,
        // saved percent 0 gives 2 x 10.00 = 20.00, so the result is 27.00 + 20.00 = 47.00.
        return promoPart + DocUtils.round((totalQuantity - promoQuantity) * (!item.correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                && !item.correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                ? DocUtils.round(((Double) source.get("doknaccenosnmea")).doubleValue() * ((item.correctionType.equals(PrintConfig.MolCorrection.Korektiv1)
                ? defaults[0] : source.get("dokpro1") == null ? 0.0 : ((Double) source.get("dokpro1")).doubleValue()) / 100.0
                + 1.0) * ((item.correctionType.equals(PrintConfig.MolCorrection.Korektiv2) ? defaults[0]
                : source.get("dokpro2") == null ? 0.0 : ((Double) source.get("dokpro2")).doubleValue()) / 100.0 + 1.0)
                * ((item.correctionType.equals(PrintConfig.MolCorrection.Korektiv3) ? defaults[0]
                : source.get("dokpro3") == null ? 0.0 : ((Double) source.get("dokpro3")).doubleValue()) / 100.0 + 1.0)
                * ((item.correctionType.equals(PrintConfig.MolCorrection.Korektiv4) ? defaults[0]
                : source.get("dokpro4") == null ? 0.0 : ((Double) source.get("dokpro4")).doubleValue()) / 100.0 + 1.0)
                * ((item.correctionType.equals(PrintConfig.MolCorrection.Korektiv5) ? defaults[0]
                : source.get("dokpro5") == null ? 0.0 : ((Double) source.get("dokpro5")).doubleValue()) / 100.0 + 1.0),
                item.registry.owner.priceScale) : defaults[6]), item.registry.owner.sumScale);
    }

    /**
     * Final pass over the document's promotions. It returns true at once when owner.backState is
     * Idle. Otherwise it stops at the first gift promotion that is still owed gifts, shows a
     * choice dialog and returns false; the caller has to run it again once the user has answered.
     * When no gifts are owed, it splits or clears rows carrying promo_kol and returns true.
     */
    public final boolean recalculatePromos() {
        if (owner.backState.equals(BaseFormActivity.Back.Idle)) {
            return true;
        }
        // HashMap iteration order is not fixed, so when several gift promotions are pending, which
        // dialog appears first is not defined.
        for (Map.Entry<String, PromoItem> entry : promos.entrySet()) {
            PromoItem item = entry.getValue();
            // Only gift kinds with allowedCount above chosenCount and not marked skipped need a
            // question. For the others the loop moves on.
            if (!item.kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)
                    && !item.kind.equals(PriceRuleType.PodarukPriSumaZaSpisukOtStoki)
                    || !(item.allowedCount > item.chosenCount) || item.skipped) {
                continue;
            }
            // choices and gifts are filled in step: choices.get(i) labels gifts.get(i). One more
            // entry, with no gift behind it, is added after the loop.
            ArrayList choices = new ArrayList<>();
            ArrayList gifts = new ArrayList<>();
            for (Map.Entry<String, PromoItem.PromoGood> giftEntry : item.giftsByCode.entrySet()) {
                gifts.add(giftEntry.getValue());
                // Each label is the gift's soldQuantity formatted to quantityScale, then " x ",
                // then the catalog name. The name is empty when the gift had no catalog row at
                // load time.
                choices.add(DocUtils.format(Double.valueOf(giftEntry.getValue().soldQuantity), owner.quantityScale) + " x "
                        + (giftEntry.getValue().catalogRow != null
                        ? giftEntry.getValue().catalogRow.get("bibgood_n").toString() : ""));
            }
            // The closing option is worded one way when some gifts were already chosen
            // (chosenCount > 0) and another way when none were.
            if (item.chosenCount > 0.0) {
                choices.add("Без повече подаръци по промоцията");
            } else {
                choices.add("Без подарък по промоцията");
            }
            // The dialog title joins promoName with getGiftStatusMessage, which states how many
            // gifts are still to pick. The dialog is given this registry, the gift list, the
            // promotion's map entry and the labels.
            new ChoiceDialog(owner, "Промоция " + item.promoName + "." + item.getGiftStatusMessage(), choices,
                    new ItemChoiceClick(this, gifts, entry, choices), true);
            return false;
        }
        // Sorting by dokpornom makes list index and line number agree. The split below relies on
        // that to renumber every row after index i and to place the new line directly behind the
        // one it came from.
        DocUtils.sortRows(owner.table, owner.table.rows, "dokpornom");
        boolean changed = false;
        for (int i = 0; i < owner.table.rows.size(); i++) {
            // promo_kol is written by distributeQuantity. A non-zero value is the part of the
            // row's quantity that qualifies. Zero means no part of this row qualifies.
            if (owner.table.rows.get(i).get("promo_kol") != null) {
                changed = true;
                // Split branch. Example: rows numbered 1, 2, 3, and the row at index 0 with
                // dokkolosnmea 5 and promo_kol 3. Rows 2 and 3 become 3 and 4, a new row 2 takes
                // the 2 unpromoted units, and row 1 keeps 3 units at the promoted price.
                if (((Double) owner.table.rows.get(i).get("promo_kol")).doubleValue() != 0.0) {
                    // Split the row: the part without promotion goes to a new line right after it
                    owner.table.beginFastChange();
                    // Each renumbered row has its snapshot taken and then dropped, and its changed
                    // flag cleared. After the shift, none of these rows carries a pending snapshot
                    // or a changed mark from the renumbering.
                    for (int j = i + 1; j < owner.table.rows.size(); j++) {
                        owner.table.rows.get(j).saveSnapshot();
                        owner.table.setValue(owner.table.rows.get(j), "dokpornom",
                                Integer.valueOf(((Integer) DataTable.getRowValue(owner.table.rows.get(j), "dokpornom")).intValue() + 1),
                                false);
                        DataRow shifted = owner.table.rows.get(j);
                        if (shifted.snapshot != null) {
                            shifted.snapshot.clear();
                            shifted.snapshot = null;
                        }
                        shifted.changed = false;
                    }
                    // The fast-change mode is closed and the renumbering posted before insert(),
                    // so the new row is created in a separate step. insert() makes the new row
                    // navigator.current(), which the next statements fill.
                    owner.table.browse();
                    owner.table.postChanges();
                    owner.table.insert();
                    // Every field of the original row is copied first, so the new line keeps the
                    // good, unit, formula and prices. Only the fields set below differ.
                    for (Map.Entry<String, DataTable.FieldDef> field : owner.table.fields.entrySet()) {
                        owner.table.setValue(owner.table.navigator.current(), field.getKey(),
                                DataTable.getRowValue(owner.table.rows.get(i), field.getKey()), false);
                    }
                    // The new line takes the number right after the original, which the shift
                    // above left free.
                    owner.table.setValue(owner.table.navigator.current(), "dokpornom",
                            ((Integer) DataTable.getRowValue(owner.table.rows.get(i), "dokpornom")).intValue() + 1, false);
                    // The new line gets dokkolosnmea minus promo_kol, the part outside the step.
                    // dokkolsto is derived from that same difference through the row's bibformula.
                    owner.table.setValue(owner.table.navigator.current(), "dokkolosnmea",
                            (Double) DataTable.getRowValue(owner.table.rows.get(i), "dokkolosnmea")
                            - (Double) DataTable.getRowValue(owner.table.rows.get(i), "promo_kol"), false);
                    owner.table.setValue(owner.table.navigator.current(), "dokkolsto",
                            DocUtils.convertByFormula(((Double) DataTable.getRowValue(owner.table.rows.get(i), "dokkolosnmea")).doubleValue()
                            - ((Double) DataTable.getRowValue(owner.table.rows.get(i), "promo_kol")).doubleValue(),
                            DataTable.getRowValue(owner.table.rows.get(i), "bibformula").toString()), false);
                    // The copy still carries the original's promo_c and saved defaults. Calling
                    // that promotion's restoreOriginal on it puts back the pre-promotion prices
                    // before promo_c and promo_n are blanked.
                    Object promoCode = DataTable.getRowValue(owner.table.navigator.current(), "promo_c");
                    (promoCode == null ? null : promos.get(promoCode)).restoreOriginal(owner.table.navigator.current());
                    owner.table.setValue(owner.table.navigator.current(), "promo_c", null, false);
                    owner.table.setValue(owner.table.navigator.current(), "promo_n", null, false);
                    // updateRow recomputes the new line's derived fields after its quantity and
                    // prices changed. The post that follows commits the inserted row.
                    owner.updateRow(owner.table.navigator.current(), null, false);
                    owner.table.postChanges();
                    // Back on the original row: its quantity shrinks to promo_kol, dokkolsto is
                    // recomputed with its formula, and promo_kol is cleared. A later pass
                    // therefore does not split this row again.
                    owner.table.navigator.selectRecord(owner.table.rows.get(i));
                    owner.table.edit();
                    owner.table.setValue(owner.table.rows.get(i), "dokkolosnmea",
                            DataTable.getRowValue(owner.table.rows.get(i), "promo_kol"), false);
                    owner.table.setValue(owner.table.rows.get(i), "dokkolsto",
                            Double.valueOf(DocUtils.convertByFormula(((Double) DataTable.getRowValue(owner.table.rows.get(i), "promo_kol")).doubleValue(),
                            DataTable.getRowValue(owner.table.rows.get(i), "bibformula").toString())), false);
                    owner.table.setValue(owner.table.rows.get(i), "promo_kol", null, false);
                    owner.updateRow(owner.table.rows.get(i), null, false);
                    owner.table.postChanges();
                    continue;
                }
                // promo_kol is zero: no part of this row qualifies. The promotion fields and saved
                // defaults are blanked without calling restoreOriginal, so the row's current price
                // fields stay as they are.
                owner.table.navigator.selectRecord(owner.table.rows.get(i));
                owner.table.edit();
                owner.table.setValue(owner.table.rows.get(i), "promo_kol", null, false);
                owner.table.setValue(owner.table.rows.get(i), "promo_c", null, false);
                owner.table.setValue(owner.table.rows.get(i), "promo_status", null, false);
                owner.table.setValue(owner.table.rows.get(i), "promo_defaultcen", null, false);
                owner.table.setValue(owner.table.rows.get(i), "promo_defaultval_c", null, false);
                owner.table.postChanges();
            }
        }
        // Views are refreshed only when at least one row carried promo_kol.
        if (changed) {
            owner.refreshViews();
        }
        return true;
    }

    /**
     * One promotion as loaded from the promo, promosh and promo_good tables. kind decides which
     * fields are filled. thresholds and percents serve the list-wide corrections, goodsByCode with
     * per-good thresholds serves the per-good kinds, giftsByCode serves the gift kinds, and
     * packageItems serves PromoPaket.
     */
    public final class PromoItem {

        /**
         * Either the dokpro slot that gets the percent (its number field builds the column name)
         * or one of the two MOL-price modes. It is set from promo_cenpro_whichpro and stays null
         * for kinds whose load branch never calls setCorrectionType, such as the gift, package and
         * per-good price kinds.
         */
        public PrintConfig.MolCorrection correctionType;
        /**
         * Read from promo_cenpro_procount. For PromoPaket it decides how many pro columns the
         * package query selects.
         */
        public PrintConfig.CorrectionType correctionCount;
        /**
         * Goods the promotion covers, keyed by bibgood_c. For per-good kinds each entry carries
         * its own thresholds and percents or prices.
         */
        public HashMap<String, PromoGood> goodsByCode;
        /**
         * Gift goods, keyed by bibgood_c, with the quantity of one gift in soldQuantity and the
         * line prices for the gift row.
         */
        public HashMap<String, PromoGood> giftsByCode;
        /**
         * PromoPaket: the package price, the sum of price x soldQuantity over its items, each
         * product rounded to priceScale.
         */
        public double totalPrice;
        /**
         * PromoPaket: the number of packages, derived at load from a document row already carrying
         * this promotion. apply() writes it as the line quantity.
         */
        public double quantity;
        public String promoName;
        /**
         * PromoPaket: total quantity per good across package entries. Two entries of good X with 1
         * and 2 give X -> 3.
         */
        public HashMap<String, Double> packageQuantities;
        /**
         * Read by recalculatePromos to skip asking about this promotion. The gift load and
         * applyGiftRows reset it to false.
         */
        public boolean skipped;
        /**
         * From promo_giftlist. With Choice, gifts of any listed good add up to one count.
         * Otherwise each gift good is counted on its own and the smallest count wins, as
         * allocateGifts shows.
         */
        private ChoiceMode giftMode;
        /**
         * True when syncGifts may add and resize gift lines automatically. The gift load clears it
         * when a gift good's stock analysis needs picking in this doc type, or when Choice mode
         * offers more than one gift.
         */
        public boolean giftsAvailable;
        public String description;
        public ArrayList packageItems;
        /**
         * List-wide correction tiers: percents[i] applies once the quantity or sum reaches
         * thresholds[i]. The tier routines look at indices 0 to 4 at most.
         */
        private double[] percents;
        private double[] thresholds;
        public DocPromotions registry = null;
        public boolean checked = false;
        public PriceRuleType kind = PriceRuleType.UnKnown;
        // kind, under the names the screens read it by; set once the promotion is loaded.
        public PriceRuleType promoType;
        public PriceRuleType type;
        /**
         * Last document-wide quantity or sum, updated only by whole-document runs.
         */
        public double soldTotal = 0.0;
        /**
         * When enabled in the MOL-as-price mode, the computed price is rounded to roundScale
         * instead of owner.priceScale.
         */
        private boolean roundEnabled = false;
        private int roundScale = 0;
        /**
         * Promotion-level step switch. Without it, per-good step flags are not even read from the
         * database.
         */
        private boolean useStep = false;
        /**
         * Row whose dokkolosnmea recalcPackageLimit overwrites. The package load resets it to
         * null.
         */
        public DataRow giftRow = null;
        /**
         * allowedCount: whole gifts earned, that is the quantity or sum divided by thresholds[0]
         * and truncated. chosenCount: gifts already present as gift lines, as counted by
         * allocateGifts. Gift routines compare the two to decide whether to add, shrink or delete
         * lines.
         */
        double allowedCount = 0.0;
        double chosenCount = 0.0;
        public String promoCode;

        /**
         * loadPromo runs before promoType and type are copied, so both aliases see the loaded
         * kind. Database and reflection failures propagate to the caller as Throwable.
         */
        public PromoItem(DocPromotions promotions, String code) throws Throwable {
            registry = promotions;
            promoCode = code;
            loadPromo();
            promoType = type = kind;
        }

        /**
         * Maps promo_cenpro_whichpro to a correction mode: -1 and 0 are the two MOL modes, 1 to 5
         * name a dokpro slot. Other values leave the field unchanged, which is null on a new
         * object.
         */
        private void setCorrectionType(int which) {
            switch (which) {
                case -1:
                    correctionType = PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena;
                    return;
                case 0:
                    correctionType = PrintConfig.MolCorrection.KorektiviOtCenaNaMOL;
                    return;
                case 1:
                    correctionType = PrintConfig.MolCorrection.Korektiv1;
                    return;
                case 2:
                    correctionType = PrintConfig.MolCorrection.Korektiv2;
                    return;
                case 3:
                    correctionType = PrintConfig.MolCorrection.Korektiv3;
                    return;
                case 4:
                    correctionType = PrintConfig.MolCorrection.Korektiv4;
                    return;
                case 5:
                    correctionType = PrintConfig.MolCorrection.Korektiv5;
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps promo_cenpro_procount -1 to 5 to a correction count. Other values leave
         * correctionCount unchanged.
         */
        private void setCorrectionCount(int which) {
            switch (which) {
                case -1:
                    correctionCount = PrintConfig.CorrectionType.KorektiviOtCenovaPolitika;
                    return;
                case 0:
                    correctionCount = PrintConfig.CorrectionType.BezKorektivi;
                    return;
                case 1:
                    correctionCount = PrintConfig.CorrectionType.EdinKorektiv;
                    return;
                case 2:
                    correctionCount = PrintConfig.CorrectionType.DvaKorektiva;
                    return;
                case 3:
                    correctionCount = PrintConfig.CorrectionType.TriKorektiva;
                    return;
                case 4:
                    correctionCount = PrintConfig.CorrectionType.ChetiriKorektiva;
                    return;
                case 5:
                    correctionCount = PrintConfig.CorrectionType.PetKorektiva;
                    break;
                default:
                    break;
            }
        }

        /**
         * Loads the promotion by its code. The header row, joined to its scheme row, is read
         * first. sys_promo_c then selects one of six branches, each setting kind and loading
         * goods, gifts or package items. Without a matching row nothing is set and kind stays
         * UnKnown. Unknown condition values throw with the value in the message.
         */
        private void loadPromo() throws Throwable {
            // The code goes through quote(), which escapes it as an SQL string literal.
            String query = "select a.promo_n,a.sys_promo_c,a.promopro,a.promokol,a.promosuma,a.promo_giftlist,b.promo_usestep,b.promo_condition,b.promo_cenpro_by,b.promo_cenpro_whichpro,b.promo_cenpro_procount,b.promo_cenuseround,b.promo_cenround from promo a join promosh b on (a.promosh_c=b.promosh_c) where promo_c="
                    + quote(promoCode);
            Cursor cursor;
            try {
                Object[] args = {query};
                // The SQL text is passed to a static method found by reflection, and the result is
                // cast to a Cursor. Every query in this class follows the same pattern.
                cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown to surface the original database error.
                throw e.getCause();
            }
            if (cursor.moveToFirst()) {
                promoName = cursor.getString(cursor.getColumnIndex("promo_n"));
                // Code 0000000001: promo_cenpro_by "Cen" gives kind Cena and "Pro" gives Korektiv.
                // Anything else throws. The correction slot and the count are read for both.
                if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000001")) {
                    if (cursor.getString(cursor.getColumnIndex("promo_cenpro_by")).equals("Cen")) {
                        kind = PriceRuleType.Cena;
                    } else {
                        if (!cursor.getString(cursor.getColumnIndex("promo_cenpro_by")).equals("Pro")) {
                            throw new RuntimeException("GLDokPromotions : DokPromoClass : InitPromo : 0000000001 Непозната стойност за promo_cenpro_by "
                                    + cursor.getString(cursor.getColumnIndex("promo_cenpro_by")));
                        }
                        kind = PriceRuleType.Korektiv;
                    }
                    setCorrectionType(cursor.getInt(cursor.getColumnIndex("promo_cenpro_whichpro")));
                    setCorrectionCount(cursor.getInt(cursor.getColumnIndex("promo_cenpro_procount")));
                } else if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000002")) {
                    percents = DocUtils.parseDoubles(cursor.getString(cursor.getColumnIndex("promopro")));
                    setCorrectionType(cursor.getInt(cursor.getColumnIndex("promo_cenpro_whichpro")));
                    // The rounding settings are read here and used later by isPriceChanged and
                    // applyCorrection in the MOL-as-price mode.
                    roundEnabled = cursor.getInt(cursor.getColumnIndex("promo_cenuseround")) != 0;
                    roundScale = cursor.getInt(cursor.getColumnIndex("promo_cenround"));
                    if (cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Kol")) {
                        kind = PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki;
                        thresholds = DocUtils.parseDoubles(cursor.getString(cursor.getColumnIndex("promokol")));
                        useStep = cursor.getInt(cursor.getColumnIndex("promo_usestep")) != 0;
                    } else {
                        if (!cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Sum")) {
                            throw new RuntimeException("GLDokPromotions : DokPromoClass : InitPromo : 0000000002 Непозната стойност за promo_condition "
                                    + cursor.getString(cursor.getColumnIndex("promo_condition")));
                        }
                        kind = PriceRuleType.KorektivPriSumaZaSpisukOtStoki;
                        thresholds = DocUtils.parseDoubles(cursor.getString(cursor.getColumnIndex("promosuma")));
                    }
                    goodsByCode = new HashMap<>();
                    Cursor goodsCursor;
                    // Outside the MOL modes only the good codes are needed. A promo_good entry of
                    // type Good with neither good nor group matches every good, one with a good
                    // matches that good, and one with only a group matches goods whose childtree
                    // path contains the group code.
                    if (!correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                            && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                        String goodsQuery = "select distinct a.bibgood_c"
                                + (useStep ? ",c.promo_usestep,c.promo_step" : "")
                                + "  from bibgood a   left join sys_treeview_elements b on (b.sys_bibsetup_c='0000000001' and a.child=b.child)   join promo_good c ON (c.promo_c="
                                + quote(promoCode)
                                + " and c.promo_goodlisttype='Good' and                         ((c.bibgood_c is null and c.child_bibgood_c is null) OR                           c.bibgood_c=a.bibgood_c or                          (c.bibgood_c is null and b.childtree LIKE '%'||c.child_bibgood_c||'%')))";
                        try {
                            Object[] args = {goodsQuery};
                            goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    } else {
                        // The MOL modes also need a price per good. The object's price list code
                        // bibedicen_c is looked up first. When it is null, prices are joined by
                        // the object's own code, otherwise by the list. useDds selects molcendds,
                        // aliased to molcen.
                        String priceListQuery = "select bibedicen_c from bibobj where bibobj_c=" + quote(registry.owner.bibObjCode);
                        Object priceListCode;
                        try {
                            Object[] args = {priceListQuery, null};
                            priceListCode = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String goodsQuery = "select distinct a.bibgood_c"
                                + (useStep ? ",c.promo_usestep,c.promo_step" : "")
                                + (registry.owner.useDds ? ",cen.molcendds as molcen,cen.molval_c" : ",cen.molcen,cen.molval_c")
                                + "  from bibgood a   left join sys_treeview_elements b on (b.sys_bibsetup_c='0000000001' and a.child=b.child)   join promo_good c ON (c.promo_c="
                                + quote(promoCode)
                                + " and c.promo_goodlisttype='Good' and                         ((c.bibgood_c is null and c.child_bibgood_c is null) OR                           c.bibgood_c=a.bibgood_c or                          (c.bibgood_c is null and b.childtree LIKE '%'||c.child_bibgood_c||'%')))  left join glotabcen cen on (a.bibgood_c=cen.bibgood_c and "
                                + (priceListCode == null ? "cen.bibobj_c=" + quote(registry.owner.bibObjCode)
                                : "cen.bibedicen_c=" + quote(priceListCode.toString())) + ")";
                        try {
                            Object[] args = {goodsQuery};
                            goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                    // One PromoGood per row. The step fields are read only when the promotion uses
                    // steps, because only then does the query select those columns.
                    while (goodsCursor.moveToNext()) {
                        PromoGood pg = new PromoGood();
                        pg.goodCode = goodsCursor.getString(goodsCursor.getColumnIndex("bibgood_c"));
                        pg.useStep = useStep ? goodsCursor.getInt(goodsCursor.getColumnIndex("promo_usestep")) > 0 : false;
                        pg.stepSize = useStep ? goodsCursor.getDouble(goodsCursor.getColumnIndex("promo_step")) : 0.0;
                        // The MOL price is rounded to priceScale. When molval_c names another
                        // currency, the price is converted to the base currency instead, without
                        // that rounding. valCode is then set to the base currency in both cases.
                        if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                                || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                            pg.molPrice = DocUtils.round(goodsCursor.getDouble(goodsCursor.getColumnIndex("molcen")), registry.owner.priceScale);
                            if (goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")) != null
                                    && !goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")).equals(PrintConfig.baseCurrency)) {
                                pg.molPrice = DocUtils.toBaseCurrency(goodsCursor.getDouble(goodsCursor.getColumnIndex("molcen")),
                                        goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")));
                            }
                            pg.valCode = PrintConfig.baseCurrency;
                        }
                        goodsByCode.put(pg.goodCode, pg);
                    }
                    goodsCursor.close();
                    // The tier text is built from the list-wide thresholds and percents, so no
                    // good is passed in.
                    description = buildDescription(null);
                } else if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000003")) {
                    giftMode = ChoiceMode.valueOf(cursor.getString(cursor.getColumnIndex("promo_giftlist")));
                    if (cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Kol")) {
                        kind = PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki;
                        thresholds = DocUtils.parseDoubles(cursor.getString(cursor.getColumnIndex("promokol")));
                        useStep = cursor.getInt(cursor.getColumnIndex("promo_usestep")) != 0;
                    } else {
                        if (!cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Sum")) {
                            throw new RuntimeException("GLDokPromotions : DokPromoClass : InitPromo : 0000000003 Непозната стойност за promo_condition "
                                    + cursor.getString(cursor.getColumnIndex("promo_condition")));
                        }
                        kind = PriceRuleType.PodarukPriSumaZaSpisukOtStoki;
                        thresholds = DocUtils.parseDoubles(cursor.getString(cursor.getColumnIndex("promosuma")));
                    }
                    // The qualifying goods are loaded exactly as in the list-correction branch.
                    // These goods build up the count, while the gifts come from the Gift entries
                    // below.
                    goodsByCode = new HashMap<>();
                    String goodsQuery = "select distinct a.bibgood_c"
                            + (useStep ? ",c.promo_usestep,c.promo_step" : "")
                            + "  from bibgood a   left join sys_treeview_elements b on (b.sys_bibsetup_c='0000000001' and a.child=b.child)   join promo_good c ON (c.promo_c="
                            + quote(promoCode)
                            + " and c.promo_goodlisttype='Good' and                         ((c.bibgood_c is null and c.child_bibgood_c is null) OR                           c.bibgood_c=a.bibgood_c or                          (c.bibgood_c is null and b.childtree LIKE '%'||c.child_bibgood_c||'%')))";
                    Cursor goodsCursor;
                    try {
                        Object[] args = {goodsQuery};
                        goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (goodsCursor.moveToNext()) {
                        PromoGood gift = new PromoGood();
                        gift.goodCode = goodsCursor.getString(goodsCursor.getColumnIndex("bibgood_c"));
                        gift.useStep = useStep ? goodsCursor.getInt(goodsCursor.getColumnIndex("promo_usestep")) > 0 : false;
                        gift.stepSize = useStep ? goodsCursor.getDouble(goodsCursor.getColumnIndex("promo_step")) : 0.0;
                        goodsByCode.put(gift.goodCode, gift);
                    }
                    goodsCursor.close();
                    giftsAvailable = true;
                    // Gift entries hold the quantity of one gift plus net price, five percents,
                    // price and currency. With useDds, the DDS-inclusive columns are aliased to
                    // the same names, so the reading loop stays the same.
                    giftsByCode = new HashMap<>();
                    String giftsQuery = "select bibgood_c,dokkolosnmea,naccen,pro1,pro2,pro3,pro4,pro5,cen,bibvaluti_c from promo_good where promo_c="
                            + quote(promoCode) + " and promo_goodlisttype='Gift'";
                    String that = registry.owner.useDds
                            ? "select bibgood_c,dokkolosnmea,naccendds as naccen,pro1,pro2,pro3,pro4,pro5,cendds as cen,bibvaluti_c from promo_good where promo_c="
                            + quote(promoCode) + " and promo_goodlisttype='Gift'" : giftsQuery;
                    Cursor giftsCursor;
                    try {
                        Object[] args = {that};
                        giftsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (giftsCursor.moveToNext()) {
                        PromoGood pg = new PromoGood();
                        pg.goodCode = giftsCursor.getString(giftsCursor.getColumnIndex("bibgood_c"));
                        pg.soldQuantity = giftsCursor.getDouble(giftsCursor.getColumnIndex("dokkolosnmea"));
                        pg.netPrice = giftsCursor.getDouble(giftsCursor.getColumnIndex("naccen"));
                        pg.pro1 = giftsCursor.getDouble(giftsCursor.getColumnIndex("pro1"));
                        pg.pro2 = giftsCursor.getDouble(giftsCursor.getColumnIndex("pro2"));
                        pg.pro3 = giftsCursor.getDouble(giftsCursor.getColumnIndex("pro3"));
                        pg.pro4 = giftsCursor.getDouble(giftsCursor.getColumnIndex("pro4"));
                        pg.pro5 = giftsCursor.getDouble(giftsCursor.getColumnIndex("pro5"));
                        pg.price = giftsCursor.getDouble(giftsCursor.getColumnIndex("cen"));
                        pg.currencyCode = giftsCursor.getString(giftsCursor.getColumnIndex("bibvaluti_c"));
                        // The gift good's catalog row comes from a static row list found by
                        // reflection and searched by good code. A missing row leaves catalogRow
                        // null.
                        DataRow dr = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find((Object) pg.goodCode);
                        if (dr != null) {
                            pg.catalogRow = dr;
                            if (pg.catalogRow.get("bibanalskl_c") != null) {
                                AnalysisLoader analysis = PrintConfig.analysisMap.get(pg.catalogRow.get("bibanalskl_c").toString());
                                // Automatic gift lines are turned off in two cases. In DOKSKLIZP,
                                // when the good's analysis is Default, or Partida with the Choice
                                // sort method. In doc types starting with DOKSKLQRY, when it is
                                // Default.
                                if (analysis != null && (registry.owner.docType.equals("DOKSKLIZP") && (analysis.type.equals(AnalysisLoader.AnalysisType.Default)
                                        || analysis.type.equals(AnalysisLoader.AnalysisType.Partida) && analysis.method.equals(AnalysisLoader.SortMethod.Choice))
                                        || registry.owner.docType.substring(0, 9).equals("DOKSKLQRY") && analysis.type.equals(AnalysisLoader.AnalysisType.Default))) {
                                    giftsAvailable = false;
                                }
                            }
                        } else {
                            pg.catalogRow = null;
                        }
                        // Puts each gift's prices in base currency and folds unsupported
                        // correction levels into pro1 before the gift is used to build lines.
                        pg.applyCorrections(registry.owner);
                        giftsByCode.put(pg.goodCode, pg);
                    }
                    giftsCursor.close();
                    // Choice mode with more than one gift requires the user to choose, so gifts
                    // are not added automatically.
                    if (giftsAvailable && giftMode.equals(ChoiceMode.Choice) && giftsByCode.size() > 1) {
                        giftsAvailable = false;
                    }
                    description = buildDescription(null);
                    skipped = false;
                } else if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000004")) {
                    kind = PriceRuleType.PromoPaket;
                    setCorrectionCount(cursor.getInt(cursor.getColumnIndex("promo_cenpro_procount")));
                    totalPrice = 0.0;
                    quantity = 0.0;
                    giftRow = null;
                    packageItems = new ArrayList<>();
                    packageQuantities = new HashMap<>();
                    StringBuilder builder = new StringBuilder();
                    builder.append("select bibgood_c,dokkolosnmea,"
                            + (registry.owner.useDds ? "naccendds as naccen,cendds as cen" : "naccen as naccen,cen as cen"));
                    // Counts outside the five named ones (BezKorektivi, KorektiviOtCenovaPolitika,
                    // or none) select no pro column at all.
                    if (correctionCount.equals(PrintConfig.CorrectionType.PetKorektiva)) {
                        builder.append(",pro1,pro2,pro3,pro4,pro5");
                    } else if (correctionCount.equals(PrintConfig.CorrectionType.ChetiriKorektiva)) {
                        builder.append(",pro1,pro2,pro3,pro4");
                    } else if (correctionCount.equals(PrintConfig.CorrectionType.TriKorektiva)) {
                        builder.append(",pro1,pro2,pro3");
                    } else if (correctionCount.equals(PrintConfig.CorrectionType.DvaKorektiva)) {
                        builder.append(",pro1,pro2");
                    } else if (correctionCount.equals(PrintConfig.CorrectionType.EdinKorektiv)) {
                        builder.append(",pro1");
                    }
                    String packageQuery = builder.append(",bibvaluti_c from promo_good where promo_c=" + quote(promoCode)).toString();
                    Cursor cursor1;
                    try {
                        Object[] args = {packageQuery};
                        cursor1 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (cursor1.moveToNext()) {
                        PromoGood item = new PromoGood();
                        item.goodCode = cursor1.getString(cursor1.getColumnIndex("bibgood_c"));
                        item.soldQuantity = cursor1.getDouble(cursor1.getColumnIndex("dokkolosnmea"));
                        item.netPrice = cursor1.getDouble(cursor1.getColumnIndex("naccen"));
                        // Percent columns that were not selected are set to 0. When no branch
                        // matches, the fields keep their default of 0.0.
                        if (correctionCount.equals(PrintConfig.CorrectionType.PetKorektiva)) {
                            item.pro1 = cursor1.getDouble(cursor1.getColumnIndex("pro1"));
                            item.pro2 = cursor1.getDouble(cursor1.getColumnIndex("pro2"));
                            item.pro3 = cursor1.getDouble(cursor1.getColumnIndex("pro3"));
                            item.pro4 = cursor1.getDouble(cursor1.getColumnIndex("pro4"));
                            item.pro5 = cursor1.getDouble(cursor1.getColumnIndex("pro5"));
                        } else if (correctionCount.equals(PrintConfig.CorrectionType.ChetiriKorektiva)) {
                            item.pro1 = cursor1.getDouble(cursor1.getColumnIndex("pro1"));
                            item.pro2 = cursor1.getDouble(cursor1.getColumnIndex("pro2"));
                            item.pro3 = cursor1.getDouble(cursor1.getColumnIndex("pro3"));
                            item.pro4 = cursor1.getDouble(cursor1.getColumnIndex("pro4"));
                            item.pro5 = 0.0;
                        } else if (correctionCount.equals(PrintConfig.CorrectionType.TriKorektiva)) {
                            item.pro1 = cursor1.getDouble(cursor1.getColumnIndex("pro1"));
                            item.pro2 = cursor1.getDouble(cursor1.getColumnIndex("pro2"));
                            item.pro3 = cursor1.getDouble(cursor1.getColumnIndex("pro3"));
                            item.pro4 = 0.0;
                            item.pro5 = 0.0;
                        } else if (correctionCount.equals(PrintConfig.CorrectionType.DvaKorektiva)) {
                            item.pro1 = cursor1.getDouble(cursor1.getColumnIndex("pro1"));
                            item.pro2 = cursor1.getDouble(cursor1.getColumnIndex("pro2"));
                            item.pro3 = 0.0;
                            item.pro4 = 0.0;
                            item.pro5 = 0.0;
                        } else if (correctionCount.equals(PrintConfig.CorrectionType.EdinKorektiv)) {
                            item.pro1 = cursor1.getDouble(cursor1.getColumnIndex("pro1"));
                            item.pro2 = 0.0;
                            item.pro3 = 0.0;
                            item.pro4 = 0.0;
                            item.pro5 = 0.0;
                        }
                        item.price = cursor1.getDouble(cursor1.getColumnIndex("cen"));
                        item.currencyCode = cursor1.getString(cursor1.getColumnIndex("bibvaluti_c"));
                        item.applyCorrections(registry.owner);
                        // Example: items 2 x 1.50 and 1 x 3.00 add up to totalPrice 3.00 + 3.00 =
                        // 6.00.
                        totalPrice += DocUtils.round(item.price * item.soldQuantity, registry.owner.priceScale);
                        DataRow catalogRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find((Object) item.goodCode);
                        if (catalogRow != null) {
                            item.catalogRow = catalogRow;
                        } else {
                            item.catalogRow = null;
                        }
                        packageItems.add(item);
                        // Repeated entries for one good add their quantities, so packageQuantities
                        // keeps the whole need per package.
                        if (packageQuantities.containsKey(item.goodCode)) {
                            packageQuantities.put(item.goodCode, packageQuantities.get(item.goodCode).doubleValue() + item.soldQuantity);
                            continue;
                        }
                        packageQuantities.put(item.goodCode, item.soldQuantity);
                    }
                    cursor1.close();
                    // If the document already has a line for this package, the package count is
                    // that line's quantity divided by the matching item's soldQuantity, rounded to
                    // a whole number. Example: 6 units of good X with 2 of X per package gives
                    // quantity 3. Only the first matching item is used.
                    if (registry.owner.table.rows.size() != 0) {
                        DataRow document = DocUtils.findRowByField(registry.owner.table.rows, "promo_c", promoCode);
                        if (document != null) {
                            Iterator iterator = packageItems.iterator();
                            while (iterator.hasNext()) {
                                PromoGood good = (PromoGood) iterator.next();
                                if (good.goodCode.equals(document.get("bibgood_c").toString())) {
                                    quantity = DocUtils.round(((Double) document.get("dokkolosnmea")).doubleValue() / good.soldQuantity, 0);
                                    break;
                                }
                            }
                        }
                    }
                } else if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000005")) {
                    setCorrectionType(cursor.getInt(cursor.getColumnIndex("promo_cenpro_whichpro")));
                    roundEnabled = cursor.getInt(cursor.getColumnIndex("promo_cenuseround")) != 0;
                    roundScale = cursor.getInt(cursor.getColumnIndex("promo_cenround"));
                    if (cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Kol")) {
                        kind = PriceRuleType.KorektivPriKolichestvoZaStoka;
                        useStep = cursor.getInt(cursor.getColumnIndex("promo_usestep")) != 0;
                    } else {
                        if (!cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Sum")) {
                            throw new RuntimeException("GLDokPromotions : DokPromoClass : InitPromo : 0000000005 Непозната стойност за promo_condition "
                                    + cursor.getString(cursor.getColumnIndex("promo_condition")));
                        }
                        kind = PriceRuleType.KorektivPriSumaZaStoka;
                    }
                    goodsByCode = new HashMap<>();
                    Cursor goodsCursor;
                    if (!correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                            && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                        // Counts the group entries (bibgood_c null) with the "I" argument. With
                        // none, a plain join on good codes is enough and the tree join is skipped.
                        String countQuery = "select count(1) from promo_good where promo_c=" + quote(promoCode) + " and bibgood_c is null";
                        Object groupCount;
                        try {
                            Object[] args = {countQuery, "I"};
                            groupCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String goodsQuery;
                        if (Integer.valueOf(groupCount.toString()).intValue() == 0) {
                            goodsQuery = "select bibgood_c"
                                    + (useStep ? ",promo_usestep,promo_step" : "") + ",promopro,"
                                    + (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka) ? "promokol" : "promosuma")
                                    + " as condition   from (select DISTINCT a.bibgood_c,a.promo_c,a.promo_usestep,a.promo_step,a.promopro,a.promokol,a.promosuma           from promo_good a   \t      join bibgood c on (a.bibgood_c=c.bibgood_c)\t             where a.promo_c="
                                    + quote(promoCode) + "          ORDER BY a.bibgood_c) a   where promo_c="
                                    + quote(promoCode);
                        } else {
                            // With group entries, every good under a group's tree path is
                            // expanded. The subquery orders by good, then puts explicit good
                            // entries (100000000) ahead of groups, with deeper paths (longer
                            // childtree) first. The reading loop keeps the first row it meets per
                            // good, so with this order the most specific entry wins.
                            goodsQuery = "select bibgood_c"
                                    + (useStep ? ",promo_usestep,promo_step" : "") + ",promopro,"
                                    + (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka) ? "promokol" : "promosuma")
                                    + " as condition   from (select DISTINCT c.bibgood_c,a.promo_c,a.promo_usestep,a.promo_step,a.promopro,a.promokol,a.promosuma           from promo_good a     \t  left join sys_treeview_elements t on (t.sys_bibsetup_c='0000000001' AND t.childtree LIKE '%'||a.child_bibgood_c||'%')  \t      join bibgood c on ((CASE WHEN NOT a.bibgood_c IS NULL THEN a.bibgood_c=c.bibgood_c ELSE c.child=t.child END))\t             where a.promo_c="
                                    + quote(promoCode)
                                    + "          ORDER BY c.bibgood_c,(CASE WHEN NOT a.bibgood_c IS NULL THEN 100000000 ELSE length(t.childtree) END) DESC) a   where promo_c="
                                    + quote(promoCode);
                        }
                        try {
                            Object[] args = {goodsQuery};
                            goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    } else {
                        // The MOL modes build the same two variants, plus the price columns joined
                        // from the object's price list, or from the object itself when it has no
                        // list.
                        String priceListQuery = "select bibedicen_c from bibobj where bibobj_c=" + quote(registry.owner.bibObjCode);
                        Object priceListCode;
                        try {
                            Object[] args = {priceListQuery, null};
                            priceListCode = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String countQuery = "select count(1) from promo_good where promo_c=" + quote(promoCode) + " and bibgood_c is null";
                        Object groupCount;
                        try {
                            Object[] args = {countQuery, "I"};
                            groupCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String goodsQuery;
                        if (Integer.valueOf(groupCount.toString()).intValue() == 0) {
                            goodsQuery = "select a.bibgood_c"
                                    + (useStep ? ",a.promo_usestep,a.promo_step" : "") + ",a.promopro,"
                                    + (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka) ? "a.promokol" : "a.promosuma")
                                    + " as condition,"
                                    + (registry.owner.useDds ? "molcendds as molcen,molval_c" : "molcen,molval_c")
                                    + "   from (select DISTINCT a.bibgood_c,a.promo_c,a.promo_usestep,a.promo_step,a.promopro,a.promokol,a.promosuma           from promo_good a   \t      join bibgood c on (a.bibgood_c=c.bibgood_c)\t             where a.promo_c="
                                    + quote(promoCode)
                                    + "          ORDER BY a.bibgood_c) a   left join glotabcen b on (a.bibgood_c=b.bibgood_c and "
                                    + (priceListCode == null ? "b.bibobj_c=" + quote(registry.owner.bibObjCode)
                                    : "b.bibedicen_c=" + quote(priceListCode.toString())) + ")";
                        } else {
                            goodsQuery = "select a.bibgood_c"
                                    + (useStep ? ",a.promo_usestep,a.promo_step" : "") + ",a.promopro,"
                                    + (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka) ? "a.promokol" : "a.promosuma")
                                    + " as condition,"
                                    + (registry.owner.useDds ? "molcendds as molcen,molval_c" : "molcen,molval_c")
                                    + "   from (select DISTINCT c.bibgood_c,a.promo_c,a.promo_usestep,a.promo_step,a.promopro,a.promokol,a.promosuma           from promo_good a     \t  left join sys_treeview_elements t on (t.sys_bibsetup_c='0000000001' AND t.childtree LIKE '%'||a.child_bibgood_c||'%')  \t      join bibgood c on ((CASE WHEN NOT a.bibgood_c IS NULL THEN a.bibgood_c=c.bibgood_c ELSE c.child=t.child END))\t             where a.promo_c="
                                    + quote(promoCode)
                                    + "          ORDER BY c.bibgood_c,(CASE WHEN NOT a.bibgood_c IS NULL THEN 100000000 ELSE length(t.childtree) END) DESC) a   left join glotabcen b on (a.bibgood_c=b.bibgood_c and "
                                    + (priceListCode == null ? "b.bibobj_c=" + quote(registry.owner.bibObjCode)
                                    : "b.bibedicen_c=" + quote(priceListCode.toString())) + ")";
                        }
                        try {
                            Object[] args = {goodsQuery};
                            goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                    while (goodsCursor.moveToNext()) {
                        // A good already in the map is skipped. Together with the query order,
                        // this keeps the first, most specific tier list for each good.
                        if (!goodsByCode.containsKey(goodsCursor.getString(goodsCursor.getColumnIndex("bibgood_c")))) {
                            PromoGood good = new PromoGood();
                            good.goodCode = goodsCursor.getString(goodsCursor.getColumnIndex("bibgood_c"));
                            good.useStep = useStep ? goodsCursor.getInt(goodsCursor.getColumnIndex("promo_usestep")) > 0 : false;
                            good.stepSize = useStep ? goodsCursor.getDouble(goodsCursor.getColumnIndex("promo_step")) : 0.0;
                            // promopro and the condition alias, which is promokol or promosuma
                            // depending on kind, are parsed into parallel arrays.
                            good.percents = DocUtils.parseDoubles(goodsCursor.getString(goodsCursor.getColumnIndex("promopro")));
                            good.thresholds = DocUtils.parseDoubles(goodsCursor.getString(goodsCursor.getColumnIndex("condition")));
                            if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                                    || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                                good.molPrice = DocUtils.round(goodsCursor.getDouble(goodsCursor.getColumnIndex("molcen")), registry.owner.priceScale);
                                if (goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")) != null
                                        && !goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")).equals(PrintConfig.baseCurrency)) {
                                    good.molPrice = DocUtils.toBaseCurrency(goodsCursor.getDouble(goodsCursor.getColumnIndex("molcen")),
                                            goodsCursor.getString(goodsCursor.getColumnIndex("molval_c")));
                                }
                                good.valCode = PrintConfig.baseCurrency;
                            }
                            // Each good gets its own tier text, because its thresholds differ from
                            // the other goods'.
                            good.description = buildDescription(good);
                            goodsByCode.put(good.goodCode, good);
                        }
                    }
                    goodsCursor.close();
                } else if (cursor.getString(cursor.getColumnIndex("sys_promo_c")).equals("0000000007")) {
                    if (cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Kol")) {
                        kind = PriceRuleType.CenaPriKolichestvoZaStoka;
                    } else {
                        if (!cursor.getString(cursor.getColumnIndex("promo_condition")).equals("Sum")) {
                            throw new RuntimeException("GLDokPromotions : DokPromoClass : InitPromo : 0000000007 Непозната стойност за promo_condition "
                                    + cursor.getString(cursor.getColumnIndex("promo_condition")));
                        }
                        kind = PriceRuleType.CenaPriSumaZaStoka;
                    }
                    goodsByCode = new HashMap<>();
                    String goodsQuery = "select bibgood_c,promocena,bibvaluti_c,"
                            + (kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) ? "promokol" : "promosuma")
                            + " as condition   from promo_good  where promo_c=" + quote(promoCode)
                            + " ORDER BY bibgood_c";
                    Cursor goodsCursor;
                    try {
                        Object[] args = {goodsQuery};
                        goodsCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    while (goodsCursor.moveToNext()) {
                        PromoGood good = new PromoGood();
                        good.goodCode = goodsCursor.getString(goodsCursor.getColumnIndex("bibgood_c"));
                        good.prices = DocUtils.parseDoubles(goodsCursor.getString(goodsCursor.getColumnIndex("promocena")));
                        good.currencyCode = goodsCursor.getString(goodsCursor.getColumnIndex("bibvaluti_c"));
                        good.thresholds = DocUtils.parseDoubles(goodsCursor.getString(goodsCursor.getColumnIndex("condition")));
                        good.description = buildDescription(good);
                        goodsByCode.put(good.goodCode, good);
                    }
                    goodsCursor.close();
                }
            }
            // The header cursor is closed here. The goods and gift cursors were closed inside
            // their branches.
            cursor.close();
        }

        /**
         * Chooses the routine by kind: Cena, Korektiv and PromoPaket only mark rows Ok. List-wide
         * corrections, per-good corrections, per-good prices and gifts each have their own
         * routine. UnKnown does nothing. A null row means the whole document.
         */
        public final void applyToRow(DataRow row) {
            if (!kind.equals(PriceRuleType.Cena) && !kind.equals(PriceRuleType.Korektiv) && !kind.equals(PriceRuleType.PromoPaket)) {
                if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki) && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)) {
                    if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka) && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)) {
                        if (!kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                            if (kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki) || kind.equals(PriceRuleType.PodarukPriSumaZaSpisukOtStoki)) {
                                applyGiftRows(row);
                            }
                            return;
                        }
                        applyPriceRows(row);
                        return;
                    }
                    applyRowCorrection(row);
                    return;
                }
                applyListCorrection(row);
                return;
            }
            markRowsOk(row);
        }

        // markRowsOk over the whole document, under the names the editors call it by.
        public final void markAllRowsOk() {
            markRowsOk(null);
        }

        public final void markCompleted() {
            markRowsOk(null);
        }

        /**
         * With an active promoDoc, every promoDoc row of this code is marked Ok and row is
         * ignored. Otherwise the given row is marked, or, for a null row, every table row of this
         * code inside a FastMulitChange block that ends in Browse.
         */
        private void markRowsOk(DataRow row) {
            if (isOwnerPromoActive()) {
                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                        promoRow.put("promo_status", "Ok");
                    }
                }
                return;
            }
            if (row != null) {
                registry.owner.table.setValue(row, "promo_status", "Ok", false);
                return;
            }
            registry.owner.table.setState(DatasetState.FastMulitChange);
            for (DataRow dr : registry.owner.table.rows) {
                if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)) {
                    registry.owner.table.setValue(dr, "promo_status", "Ok", false);
                }
            }
            registry.owner.table.setState(DatasetState.Browse);
        }

        /**
         * List-wide correction. The quantity or sum of all rows of this promotion is computed and
         * the highest reached tier is picked. The tier's percent is then written to the target
         * rows, or their originals are restored when no tier is reached.
         */
        private void applyListCorrection(DataRow row) {
            // Example: thresholds [10, 20, 50], percents [-2, -5, -8], sum 25. The tests for index
            // 4 and 3 fail on length, 25 >= 50 fails, 25 >= 20 holds, so marked = -5. A sum of 5
            // reaches no tier, marked stays null, and every target row is restored.
            double quantitySum = calculateAppliedQuantity(null);
            Double marked = null;
            if (thresholds != null) {
                if (thresholds.length >= 5 && quantitySum >= thresholds[4]) {
                    marked = percents[4];
                } else if (thresholds.length >= 4 && quantitySum >= thresholds[3]) {
                    marked = percents[3];
                } else if (thresholds.length >= 3 && quantitySum >= thresholds[2]) {
                    marked = percents[2];
                } else if (thresholds.length >= 2 && quantitySum >= thresholds[1]) {
                    marked = percents[1];
                } else if (thresholds.length > 0 && quantitySum >= thresholds[0]) {
                    marked = percents[0];
                }
            }
            // Only a whole-document run on the table opens a FastMulitChange block. The matching
            // browse() comes at the end under the same condition.
            if (!isOwnerPromoActive() && row == null) {
                registry.owner.table.setState(DatasetState.FastMulitChange);
            }
            // distributeQuantity writes promo_kol before the loop below reads it, so rows outside
            // the step are treated as unpromoted.
            if (useStep) {
                distributeQuantity(row);
            }
            // Target rows: the promoDoc rows of this code, or all table rows of this code, or just
            // the given row.
            List rows = new ArrayList<>();
            if (isOwnerPromoActive()) {
                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                        rows.add(promoRow);
                    }
                }
            } else if (row == null) {
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)) {
                        rows.add(dr);
                    }
                }
                // soldTotal is updated only on the whole-document path.
                soldTotal = quantitySum;
            } else {
                rows.add(row);
            }
            for (HashMap target : (List<HashMap>) rows) {
                // A row with a tier and no promo_kol, or a positive promo_kol, gets the percent.
                // storeDefaults saves the originals the first time. applyCorrection writes only
                // when isPriceChanged finds a difference. A promo_kol of 0 sends the row to
                // restoreOriginal.
                if (marked != null && (target.get("promo_kol") == null || (Double) target.get("promo_kol") > 0.0)) {
                    storeDefaults(target);
                    if (isPriceChanged(marked, target)) {
                        applyCorrection(marked, target);
                    }
                    continue;
                }
                restoreOriginal(target);
            }
            // After promoDoc rows change, the current table row is recomputed. In the MOL modes
            // its net price becomes the sum of doknaccenosnmea over all promoDoc rows. Otherwise
            // it is recomputed with the "DOKPRO" argument.
            if (isOwnerPromoActive()) {
                if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                        || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                    double total = 0.0;
                    for (HashMap promoRow : registry.owner.promoDoc.rows) {
                        total += (Double) promoRow.get("doknaccenosnmea");
                    }
                    registry.owner.table.setValue(registry.owner.table.navigator.current(), "doknaccenosnmea", total, false);
                    registry.owner.updateRow(registry.owner.table.navigator.current(), null, false);
                } else {
                    registry.owner.updateRow(registry.owner.table.navigator.current(), "DOKPRO", false);
                }
            }
            if (!isOwnerPromoActive() && row == null) {
                registry.owner.table.browse();
            }
        }

        /**
         * Per-good correction. The goods to rate are collected first. For each, that good's own
         * quantity or sum picks a tier from its thresholds, and the percent is applied or the
         * originals restored. A good that shows up on two rows is listed and processed twice.
         */
        private void applyRowCorrection(DataRow row) {
            List goods = new ArrayList<>();
            for (DataRow dr : registry.owner.table.rows) {
                // With an active promoDoc, the current table row stands for the promoDoc rows, and
                // their goods of this code are collected instead of its own. Otherwise table rows
                // of this code are taken, limited to the given row when one is passed.
                if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()
                        || DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)) {
                    if (isOwnerPromoActive() && dr.equals(registry.owner.table.navigator.current())) {
                        for (HashMap promoDocRow : registry.owner.promoDoc.rows) {
                            if (promoDocRow.get("promo_c") != null && promoDocRow.get("promo_c").equals(promoCode)) {
                                goods.add(promoDocRow.get("bibgood_c").toString());
                            }
                        }
                        continue;
                    }
                    if (row != null && !dr.equals(row)) {
                        continue;
                    }
                    goods.add(dr.get("bibgood_c").toString());
                }
            }
            if (goods.size() > 0) {
                for (String code : (List<String>) goods) {
                    // A good missing from goodsByCode, or without thresholds, leaves percent null,
                    // and its rows are restored.
                    double quantitySum = calculateAppliedQuantity(code);
                    Double percent = null;
                    PromoGood good = goodsByCode.get(code);
                    if (good != null && good.thresholds != null) {
                        if (good.thresholds.length >= 5 && quantitySum >= good.thresholds[4]) {
                            percent = good.percents[4];
                        } else if (good.thresholds.length >= 4 && quantitySum >= good.thresholds[3]) {
                            percent = good.percents[3];
                        } else if (good.thresholds.length >= 3 && quantitySum >= good.thresholds[2]) {
                            percent = good.percents[2];
                        } else if (good.thresholds.length >= 2 && quantitySum >= good.thresholds[1]) {
                            percent = good.percents[1];
                        } else if (good.thresholds.length > 0 && quantitySum >= good.thresholds[0]) {
                            percent = good.percents[0];
                        }
                    }
                    // Each good opens and later closes its own fast-change block on whole-document
                    // runs.
                    if (!isOwnerPromoActive() && row == null) {
                        registry.owner.table.beginFastChange();
                    }
                    if (useStep) {
                        distributeQuantity(row);
                    }
                    // Targets are the rows of this code and this good, or just the given row.
                    // allocatedQuantity records the good's qualifying total on whole-document
                    // runs.
                    List rows = new ArrayList<>();
                    if (isOwnerPromoActive()) {
                        for (HashMap promoDocRow : registry.owner.promoDoc.rows) {
                            if (promoDocRow.get("promo_c") != null && promoDocRow.get("promo_c").equals(promoCode)
                                    && promoDocRow.get("bibgood_c").equals(code)) {
                                rows.add(promoDocRow);
                            }
                        }
                    } else if (row == null) {
                        for (DataRow dr : registry.owner.table.rows) {
                            if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode) && dr.get("bibgood_c").equals(code)) {
                                rows.add(dr);
                            }
                        }
                        if (good != null) {
                            good.allocatedQuantity = quantitySum;
                        }
                    } else {
                        rows.add(row);
                    }
                    // Same rule as the list-wide routine: a percent and no, or positive, promo_kol
                    // gets the correction; everything else is restored.
                    for (HashMap target : (List<HashMap>) rows) {
                        if (percent != null && (target.get("promo_kol") == null || (Double) target.get("promo_kol") > 0.0)) {
                            storeDefaults(target);
                            if (isPriceChanged(percent, target)) {
                                applyCorrection(percent, target);
                            }
                            continue;
                        }
                        restoreOriginal(target);
                    }
                    // With promoDoc active, the current table row is recomputed after each good,
                    // as in the list-wide routine.
                    if (isOwnerPromoActive()) {
                        if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                                || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                            double total = 0.0;
                            for (HashMap promoDocRow : registry.owner.promoDoc.rows) {
                                total += (Double) promoDocRow.get("doknaccenosnmea");
                            }
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doknaccenosnmea", total, false);
                            registry.owner.updateRow(registry.owner.table.navigator.current(), null, false);
                        } else {
                            registry.owner.updateRow(registry.owner.table.navigator.current(), "DOKPRO", false);
                        }
                    }
                    if (!isOwnerPromoActive() && row == null) {
                        registry.owner.table.browse();
                    }
                }
            }
        }

        /**
         * Per-good fixed price. Goods are collected as in applyRowCorrection. For each, its
         * quantity or sum picks a price tier and the price is written with all five percents set
         * to zero, or the originals are restored when no tier is reached.
         */
        private void applyPriceRows(DataRow row) {
            List goods = new ArrayList<>();
            for (DataRow dr : registry.owner.table.rows) {
                if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()
                        || DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)) {
                    if (isOwnerPromoActive() && dr.equals(registry.owner.table.navigator.current())) {
                        for (HashMap promoDocRow : registry.owner.promoDoc.rows) {
                            if (promoDocRow.get("promo_c") != null && promoDocRow.get("promo_c").equals(promoCode)) {
                                goods.add(promoDocRow.get("bibgood_c").toString());
                            }
                        }
                        continue;
                    }
                    if (row != null && !dr.equals(row)) {
                        continue;
                    }
                    goods.add(dr.get("bibgood_c").toString());
                }
            }
            if (goods.size() > 0) {
                for (String code : (List<String>) goods) {
                    double quantitySum = calculateAppliedQuantity(code);
                    // Example: thresholds [5, 10], prices [9.00, 8.50], quantity 7. Index 1 fails
                    // (7 < 10), index 0 holds, so newPrice = 9.00.
                    Double newPrice = null;
                    String newCurrency = null;
                    PromoGood good = goodsByCode.get(code);
                    if (good != null && good.thresholds != null) {
                        if (good.thresholds.length >= 5 && quantitySum >= good.thresholds[4]) {
                            newPrice = good.prices[4];
                        } else if (good.thresholds.length >= 4 && quantitySum >= good.thresholds[3]) {
                            newPrice = good.prices[3];
                        } else if (good.thresholds.length >= 3 && quantitySum >= good.thresholds[2]) {
                            newPrice = good.prices[2];
                        } else if (good.thresholds.length >= 2 && quantitySum >= good.thresholds[1]) {
                            newPrice = good.prices[1];
                        } else if (good.thresholds.length > 0 && quantitySum >= good.thresholds[0]) {
                            newPrice = good.prices[0];
                        }
                        // newCurrency is taken whenever the good has thresholds, even if no tier
                        // is reached. It is used only together with a non-null newPrice.
                        newCurrency = good.currencyCode;
                    }
                    if (!isOwnerPromoActive() && row == null) {
                        registry.owner.table.beginFastChange();
                    }
                    List rows = new ArrayList<>();
                    if (isOwnerPromoActive()) {
                        for (HashMap promoDocRow : registry.owner.promoDoc.rows) {
                            if (promoDocRow.get("promo_c") != null && promoDocRow.get("promo_c").equals(promoCode)
                                    && promoDocRow.get("bibgood_c").equals(code)) {
                                rows.add(promoDocRow);
                            }
                        }
                    } else if (row == null) {
                        for (DataRow dr : registry.owner.table.rows) {
                            if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode) && dr.get("bibgood_c").equals(code)) {
                                rows.add(dr);
                            }
                        }
                        if (good != null) {
                            good.allocatedQuantity = quantitySum;
                        }
                    } else {
                        rows.add(row);
                    }
                    for (HashMap target : (List<HashMap>) rows) {
                        if (newPrice != null) {
                            storeDefaults(target);
                            // A row already at the new price, with the same currency and all
                            // percents at 0.0, is left untouched. The rows' Double values are
                            // compared with equals.
                            if (newPrice.equals(target.get("doknaccenosnmea")) && newPrice.equals(target.get("dokcenosnmea"))
                                    && newCurrency.equals(target.get("dokval_c")) && target.get("dokpro1").equals(0.0)
                                    && target.get("dokpro2").equals(0.0) && target.get("dokpro3").equals(0.0)
                                    && target.get("dokpro4").equals(0.0) && target.get("dokpro5").equals(0.0)) {
                                continue;
                            }
                            // Table rows go through setValue, so the table registers the change,
                            // and are then recomputed with updateRow. promoDoc rows are plain maps
                            // updated with put, and their status is set to Ok the same way.
                            if (target instanceof DataRow) {
                                registry.owner.table.setValue((DataRow) target, "doknaccenosnmea", newPrice, false);
                                registry.owner.table.setValue((DataRow) target, "dokpro1", Double.valueOf(0.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokpro2", Double.valueOf(0.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokpro3", Double.valueOf(0.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokpro4", Double.valueOf(0.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokpro5", Double.valueOf(0.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokcenosnmea", newPrice, false);
                                registry.owner.table.setValue((DataRow) target, "dokvalcurs", Double.valueOf(1.0), false);
                                registry.owner.table.setValue((DataRow) target, "dokval_c", newCurrency, false);
                                registry.owner.table.setValue((DataRow) target, "promo_status", "Ok", false);
                                registry.owner.updateRow((DataRow) target, null, false);
                                continue;
                            }
                            HashMap promoDocRow = registry.owner.promoDoc.rows.get(registry.owner.promoDoc.rows.indexOf(target));
                            promoDocRow.put("doknaccenosnmea", newPrice);
                            promoDocRow.put("dokpro1", 0.0);
                            promoDocRow.put("dokpro2", 0.0);
                            promoDocRow.put("dokpro3", 0.0);
                            promoDocRow.put("dokpro4", 0.0);
                            promoDocRow.put("dokpro5", 0.0);
                            promoDocRow.put("dokcenosnmea", newPrice);
                            promoDocRow.put("dokvalcurs", 1.0);
                            promoDocRow.put("dokval_c", newCurrency);
                            promoDocRow.put("promo_status", "Ok");
                            continue;
                        }
                        // Without a reached tier the row goes back to its saved originals.
                        restoreOriginal(target);
                    }
                    // With promoDoc active, the current table row is recomputed after each good.
                    if (isOwnerPromoActive()) {
                        registry.owner.updateRow(registry.owner.table.navigator.current(), null, false);
                    }
                    if (!isOwnerPromoActive() && row == null) {
                        registry.owner.table.browse();
                    }
                }
            }
        }

        /**
         * Gift promotion. It works only for whole-document runs without an active promoDoc;
         * otherwise nothing happens. Gifts earned are the whole multiples of thresholds[0].
         * Qualifying rows are marked, and gift lines are then synced automatically or shrunk and
         * recounted.
         */
        private void applyGiftRows(DataRow row) {
            if (row == null && !isOwnerPromoActive()) {
                double sold = soldTotal = calculateAppliedQuantity(null);
                if (thresholds != null) {
                    // Example: sold 23 and thresholds[0] 10 give ratio 2.3; subtracting ratio % 1
                    // leaves giftCount 2.
                    double ratio = sold / thresholds[0];
                    double giftCount = ratio - ratio % 1.0;
                    boolean changed = false;
                    // When at least one gift is earned, qualifying rows of this code (not the gift
                    // lines) are marked Ok. With zero gifts their status is cleared. Gift lines
                    // keep status "Gift" either way.
                    if (giftCount > 0.0) {
                        registry.owner.table.setState(DatasetState.FastMulitChange);
                        for (DataRow dr : registry.owner.table.rows) {
                            if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)
                                    && (dr.get("promo_status") == null || !dr.get("promo_status").equals("Gift"))) {
                                registry.owner.table.setValue(dr, "promo_status", "Ok", false);
                            }
                        }
                        registry.owner.table.setState(DatasetState.Browse);
                        changed = true;
                    } else if (giftCount == 0.0) {
                        registry.owner.table.setState(DatasetState.FastMulitChange);
                        for (DataRow dr : registry.owner.table.rows) {
                            if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)
                                    && (dr.get("promo_status") == null || !dr.get("promo_status").equals("Gift"))) {
                                registry.owner.table.setValue(dr, "promo_status", null, false);
                            }
                        }
                        registry.owner.table.setState(DatasetState.Browse);
                        changed = true;
                    }
                    // allowedCount is set before syncGifts, which compares it with the previous
                    // chosenCount.
                    allowedCount = giftCount;
                    if (giftsAvailable) {
                        // Automatic mode: syncGifts adds, resizes or deletes gift lines, then
                        // allocateGifts recounts chosenCount from the lines now in the table.
                        syncGifts();
                        chosenCount = allocateGifts();
                        return;
                    }
                    // Manual mode with fewer gifts earned than chosen: every gift line of this
                    // promotion is deleted, walking backwards so the indices of rows not yet
                    // visited stay valid, and chosenCount drops to 0 so the user picks again.
                    if (allowedCount < chosenCount) {
                        for (int i = registry.owner.table.rows.size() - 1; i >= 0; i--) {
                            if (registry.owner.table.rows.get(i).get("promo_c") != null
                                    && registry.owner.table.rows.get(i).get("promo_c").equals(promoCode)
                                    && registry.owner.table.rows.get(i).get("promo_status") != null
                                    && registry.owner.table.rows.get(i).get("promo_status").equals("Gift")) {
                                List<DataRow> toDelete = new ArrayList<>();
                                toDelete.add(registry.owner.table.rows.get(i));
                                registry.owner.table.deleteRows(toDelete);
                                changed = true;
                            }
                        }
                        chosenCount = 0.0;
                    } else {
                        // Otherwise the gift lines already entered are recounted.
                        chosenCount = allocateGifts();
                    }
                    if (changed) {
                        registry.owner.table.postChanges();
                    }
                    skipped = false;
                }
            }
        }

        /**
         * Qualifying amount for this promotion; code selects the good for per-good kinds. Quantity
         * kinds add dokkolosnmea, sum kinds add quantity x catalog unit price, and gift lines are
         * excluded in both. Kinds outside the four branches give 0. Checked exceptions from
         * reflection are rethrown unchecked.
         */
        public final double calculateAppliedQuantity(String code) {
            try {
                double value = 0.0;
                if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                        || kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)) {
                    // Without steps, the quantities of qualifying rows are simply summed. With an
                    // active promoDoc, the current row's quantity is added once for each promoDoc
                    // row of this code.
                    if (!useStep) {
                        for (DataRow dr : registry.owner.table.rows) {
                            if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current() || DataTable.getRowValue(dr, "promo_c") != null
                                    && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && (DataTable.getRowValue(dr, "promo_status") == null
                                    || DataTable.getRowValue(dr, "promo_status") != null
                                    && !DataTable.getRowValue(dr, "promo_status").equals("Gift"))) {
                                double rowQuantity = 0.0;
                                if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                                    for (HashMap promoRow : registry.owner.promoDoc.rows) {
                                        if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                                            rowQuantity += (Double) dr.get("dokkolosnmea");
                                        }
                                    }
                                } else {
                                    rowQuantity = (Double) dr.get("dokkolosnmea");
                                }
                                value += rowQuantity;
                            }
                        }
                        return value;
                    }
                    // With steps, quantities are first grouped per good, then each group is
                    // rounded down to its stepSize. Example: good A 7 with step 3 gives 6, good B
                    // 4 without step gives 4, total 10. Goods missing from goodsByCode are not
                    // counted.
                    HashMap byGood = new HashMap<>();
                    for (DataRow dr : registry.owner.table.rows) {
                        if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current() || DataTable.getRowValue(dr, "promo_c") != null
                                && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && (DataTable.getRowValue(dr, "promo_status") == null
                                || DataTable.getRowValue(dr, "promo_status") != null
                                && !DataTable.getRowValue(dr, "promo_status").equals("Gift"))) {
                            double rowQuantity = 0.0;
                            if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                                        rowQuantity += (Double) dr.get("dokkolosnmea");
                                    }
                                }
                            } else {
                                rowQuantity = (Double) dr.get("dokkolosnmea");
                            }
                            if (byGood.containsKey(dr.get("bibgood_c").toString())) {
                                byGood.put(dr.get("bibgood_c").toString(),
                                        (Double) byGood.get(dr.get("bibgood_c").toString()) + rowQuantity);
                                continue;
                            }
                            byGood.put(dr.get("bibgood_c").toString(), rowQuantity);
                        }
                    }
                    value = 0.0;
                    for (Map.Entry entry : (Set<Map.Entry>) byGood.entrySet()) {
                        String key = (String) entry.getKey();
                        PromoGood good = goodsByCode.get(key);
                        if (good != null) {
                            if (good.useStep) {
                                value += (Double) entry.getValue() - (Double) entry.getValue() % good.stepSize;
                                continue;
                            }
                            value += (Double) entry.getValue();
                        }
                    }
                    return value;
                }
                // Per-good quantity kinds: only rows of the requested good count. The step
                // rounding is applied to that good's total.
                if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                        || kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)) {
                    value = 0.0;
                    for (DataRow dr : registry.owner.table.rows) {
                        if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current() || DataTable.getRowValue(dr, "promo_c") != null
                                && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && DataTable.getRowValue(dr, "bibgood_c").equals(code)
                                && (DataTable.getRowValue(dr, "promo_status") == null || DataTable.getRowValue(dr, "promo_status") != null
                                && !DataTable.getRowValue(dr, "promo_status").equals("Gift"))) {
                            double rowQuantity = 0.0;
                            if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)
                                            && promoRow.get("bibgood_c").equals(code)) {
                                        rowQuantity += (Double) dr.get("dokkolosnmea");
                                    }
                                }
                            } else {
                                rowQuantity = (Double) dr.get("dokkolosnmea");
                            }
                            value += rowQuantity;
                        }
                    }
                    if (useStep) {
                        PromoGood good = goodsByCode.get(code);
                        if (good != null && good.useStep) {
                            return value - value % good.stepSize;
                        }
                    }
                    return value;
                }
                // Sum kinds: each row adds quantity x unit price, rounded to sumScale. The unit
                // price is index 6 of the catalog row's cena list when that field is set,
                // otherwise the catalog row's dokcenosnmea. Rows whose good has no catalog row add
                // nothing.
                if (kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                        || kind.equals(PriceRuleType.PodarukPriSumaZaSpisukOtStoki)) {
                    for (DataRow dr : registry.owner.table.rows) {
                        if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current() || DataTable.getRowValue(dr, "promo_c") != null
                                && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && (DataTable.getRowValue(dr, "promo_status") == null
                                || DataTable.getRowValue(dr, "promo_status") != null
                                && !DataTable.getRowValue(dr, "promo_status").equals("Gift"))) {
                            if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                                        DataRow catalogRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                                .find(promoRow.get("bibgood_c"));
                                        if (catalogRow != null) {
                                            double unitPrice = catalogRow.get("cena") != null ? DocUtils.parseDoubles(catalogRow.get("cena").toString())[6]
                                                    : ((Double) catalogRow.get("dokcenosnmea")).doubleValue();
                                            value += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() * unitPrice, registry.owner.sumScale);
                                        }
                                    }
                                }
                                continue;
                            }
                            DataRow catalogRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                    .find((Object) dr.get("bibgood_c"));
                            if (catalogRow != null) {
                                double unitPrice = catalogRow.get("cena") != null ? DocUtils.parseDoubles(catalogRow.get("cena").toString())[6]
                                        : ((Double) catalogRow.get("dokcenosnmea")).doubleValue();
                                value += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() * unitPrice, registry.owner.sumScale);
                            }
                        }
                    }
                    return value;
                }
                // Same sum as above, limited to the requested good.
                if (kind.equals(PriceRuleType.KorektivPriSumaZaStoka) || kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                    for (DataRow dr : registry.owner.table.rows) {
                        if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current() || DataTable.getRowValue(dr, "promo_c") != null
                                && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && DataTable.getRowValue(dr, "bibgood_c").equals(code)
                                && (DataTable.getRowValue(dr, "promo_status") == null || DataTable.getRowValue(dr, "promo_status") != null
                                && !DataTable.getRowValue(dr, "promo_status").equals("Gift"))) {
                            if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)
                                            && promoRow.get("bibgood_c").equals(code)) {
                                        DataRow catalogRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                                .find(promoRow.get("bibgood_c"));
                                        if (catalogRow != null) {
                                            double unitPrice = catalogRow.get("cena") != null ? DocUtils.parseDoubles(catalogRow.get("cena").toString())[6]
                                                    : ((Double) catalogRow.get("dokcenosnmea")).doubleValue();
                                            value += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() * unitPrice, registry.owner.sumScale);
                                        }
                                    }
                                }
                                continue;
                            }
                            DataRow catalogRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                    .find((Object) dr.get("bibgood_c"));
                            if (catalogRow != null) {
                                double unitPrice = catalogRow.get("cena") != null ? DocUtils.parseDoubles(catalogRow.get("cena").toString())[6]
                                        : ((Double) catalogRow.get("dokcenosnmea")).doubleValue();
                                value += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() * unitPrice, registry.owner.sumScale);
                            }
                        }
                    }
                    return value;
                }
                return value;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Splits each step good's quantity into a qualifying part and the rest, and writes the
         * split to promo_kol. Totals per good are rounded down to the step, then handed out in
         * table order. A row fully covered gets promo_kol null, the first row not covered gets the
         * leftover, and later rows get 0.
         */
        private void distributeQuantity(DataRow rr) {
            // Example: step 5, rows of 4 and 3 units, total 7 rounded to 5. Row 1 (4 <= 5) is
            // covered, leaving 1. Row 2 (3 > 1) gets promo_kol 1, leaving 0. recalculatePromos
            // later splits row 2 into 1 promoted and 2 unpromoted units.
            HashMap<String, Double> distribution = new HashMap<>();
            // Only goods whose PromoGood uses a step enter the map. The scope follows the caller:
            // promoDoc rows, all table rows of this code, or just rr's good.
            if (isOwnerPromoActive()) {
                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                    if (promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                        String code = promoRow.get("bibgood_c").toString();
                        PromoGood good = goodsByCode.get(code);
                        if (good != null && good.useStep) {
                            distribution.put(promoRow.get("bibgood_c").toString(), 0.0);
                        }
                    }
                }
            } else if (rr == null) {
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)) {
                        String code = dr.get("bibgood_c").toString();
                        PromoGood good = goodsByCode.get(code);
                        if (good != null && good.useStep) {
                            distribution.put(dr.get("bibgood_c").toString(), 0.0);
                        }
                    }
                }
            } else {
                String code = rr.get("bibgood_c").toString();
                PromoGood good = goodsByCode.get(code);
                if (good != null && good.useStep) {
                    distribution.put(rr.get("bibgood_c").toString(), 0.0);
                }
            }
            // Totals are gathered from every table row of this code, even when rr is given, so one
            // row's share depends on the whole document.
            for (DataRow dr : registry.owner.table.rows) {
                if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()
                        || DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)) {
                    if (isOwnerPromoActive() && dr == registry.owner.table.navigator.current()) {
                        for (HashMap promoRow : registry.owner.promoDoc.rows) {
                            if (promoRow.get("bibgood_c") != null && distribution.containsKey(promoRow.get("bibgood_c").toString())
                                    && promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                                distribution.put(promoRow.get("bibgood_c").toString(),
                                        distribution.get(promoRow.get("bibgood_c").toString())
                                        + (Double) dr.get("dokkolosnmea"));
                            }
                        }
                        continue;
                    }
                    if (distribution.containsKey(dr.get("bibgood_c").toString())) {
                        distribution.put(dr.get("bibgood_c").toString(),
                                distribution.get(dr.get("bibgood_c").toString()) + (Double) dr.get("dokkolosnmea"));
                    }
                }
            }
            // Round each total down to the good's step
            for (Map.Entry<String, Double> entry : distribution.entrySet()) {
                PromoGood good = goodsByCode.get(entry.getKey());
                // Example: a total of 7 with stepSize 5 leaves 7 - 2 = 5.
                distribution.put(entry.getKey(), entry.getValue() - entry.getValue() % good.stepSize);
            }
            // With an active promoDoc, table rows other than the current one use up the qualifying
            // quantity first. The promoDoc rows then get promo_kol set to the leftover when it is
            // smaller than their quantity, otherwise null.
            if (isOwnerPromoActive()) {
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr != registry.owner.table.navigator.current() && DataTable.getRowValue(dr, "promo_c") != null
                            && DataTable.getRowValue(dr, "promo_c").equals(promoCode) && distribution.containsKey(dr.get("bibgood_c").toString())) {
                        if (distribution.get(dr.get("bibgood_c").toString()) >= (Double) dr.get("dokkolosnmea")) {
                            distribution.put(dr.get("bibgood_c").toString(),
                                    distribution.get(dr.get("bibgood_c").toString()) - (Double) dr.get("dokkolosnmea"));
                            continue;
                        }
                        distribution.put(dr.get("bibgood_c").toString(), 0.0);
                    }
                }
                for (HashMap promoRow : registry.owner.promoDoc.rows) {
                    if (promoRow.get("bibgood_c") != null && distribution.containsKey(promoRow.get("bibgood_c").toString())
                            && promoRow.get("promo_c") != null && promoRow.get("promo_c").equals(promoCode)) {
                        if (distribution.get(promoRow.get("bibgood_c").toString()) < (Double) promoRow.get("dokkolosnmea")) {
                            promoRow.put("promo_kol", distribution.get(promoRow.get("bibgood_c").toString()));
                            continue;
                        }
                        promoRow.put("promo_kol", null);
                    }
                }
                return;
            }
            for (DataRow dr : registry.owner.table.rows) {
                if (DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)
                        && distribution.containsKey(dr.get("bibgood_c").toString())) {
                    // A row covered in full uses up its quantity. Its promo_kol is cleared only if
                    // it is the requested row, or any row when rr is null, and only when a value
                    // is present.
                    if (distribution.get(dr.get("bibgood_c").toString()) >= (Double) dr.get("dokkolosnmea")) {
                        distribution.put(dr.get("bibgood_c").toString(),
                                distribution.get(dr.get("bibgood_c").toString()) - (Double) dr.get("dokkolosnmea"));
                        if (rr != null && !rr.equals(dr) || DataTable.getRowValue(dr, "promo_kol") == null) {
                            continue;
                        }
                        registry.owner.table.setValue(dr, "promo_kol", null, false);
                        continue;
                    }
                    // An uncovered row, when it is in scope, gets the leftover as promo_kol. The
                    // leftover is then set to 0, so later rows of the same good get promo_kol 0.
                    if ((rr == null || rr.equals(dr))
                            && (Double) DataTable.getRowValue(dr, "promo_kol") != distribution.get(dr.get("bibgood_c").toString())) {
                        registry.owner.table.setValue(dr, "promo_kol", distribution.get(dr.get("bibgood_c").toString()), false);
                    }
                    distribution.put(dr.get("bibgood_c").toString(), 0.0);
                }
            }
        }

        /**
         * Undoes this promotion on one row, using the values saved by storeDefaults. It acts only
         * when promo_status is set, because an unchanged row has nothing to undo. Kinds other than
         * the six correction and price kinds throw.
         */
        public final void restoreOriginal(HashMap doc) {
            if (doc.get("promo_status") != null) {
                // The saved string is parsed by position: for slot corrections index 0 is the
                // original percent. For full saves the layout is net, pro1 to pro5, price, rate.
                double[] origin = DocUtils.parseDoubles(doc.get("promo_defaultcen").toString());
                if (doc instanceof DataRow) {
                    if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                            && !kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                            && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                            && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)
                            && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                            && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                        throw new RuntimeException("GLDokPromotions : KeepOriginCen : Неописан тип промоция "
                                + kind.toString());
                    }
                    // Slot corrections put back only their own dokpro column. correctionType is
                    // null for the per-good price kinds, so the null test sends them, with the MOL
                    // modes, to the full restore below.
                    if (correctionType != null && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                            && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                            && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                            && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                        registry.owner.table.setValue((DataRow) doc, "dokpro" + correctionType.number, Double.valueOf(origin[0]), false);
                        registry.owner.table.setValue((DataRow) doc, "promo_status", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_kol", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_defaultcen", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_defaultval_c", null, false);
                    } else {
                        // Full restore: net price, five percents, price, rate and the saved
                        // currency, followed by clearing the status, promo_kol and the saved
                        // defaults.
                        registry.owner.table.setValue((DataRow) doc, "doknaccenosnmea", Double.valueOf(origin[0]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokpro1", Double.valueOf(origin[1]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokpro2", Double.valueOf(origin[2]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokpro3", Double.valueOf(origin[3]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokpro4", Double.valueOf(origin[4]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokpro5", Double.valueOf(origin[5]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokcenosnmea", Double.valueOf(origin[6]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokvalcurs", Double.valueOf(origin[7]), false);
                        registry.owner.table.setValue((DataRow) doc, "dokval_c", doc.get("promo_defaultval_c"), false);
                        registry.owner.table.setValue((DataRow) doc, "promo_status", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_kol", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_defaultcen", null, false);
                        registry.owner.table.setValue((DataRow) doc, "promo_defaultval_c", null, false);
                    }
                    // Recomputes the row's derived fields from the restored values.
                    registry.owner.updateRow((DataRow) doc, null, false);
                    return;
                }
                // promoDoc rows are updated through put on the same map found by indexOf. Here the
                // saved defaults are not cleared, but the cleared status lets the next
                // storeDefaults overwrite them.
                HashMap promoDocRow = registry.owner.promoDoc.rows.get(registry.owner.promoDoc.rows.indexOf(doc));
                if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)
                        && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                    throw new RuntimeException("GLDokPromotions : KeepOriginCen : Неописан тип промоция "
                            + kind.toString());
                }
                if (correctionType != null && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                        && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                        && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                    promoDocRow.put("dokpro" + String.valueOf(correctionType.number), origin[0]);
                    promoDocRow.put("promo_status", null);
                    promoDocRow.put("promo_kol", null);
                    return;
                }
                promoDocRow.put("doknaccenosnmea", origin[0]);
                promoDocRow.put("dokpro1", origin[1]);
                promoDocRow.put("dokpro2", origin[2]);
                promoDocRow.put("dokpro3", origin[3]);
                promoDocRow.put("dokpro4", origin[4]);
                promoDocRow.put("dokpro5", origin[5]);
                promoDocRow.put("dokcenosnmea", origin[6]);
                promoDocRow.put("dokvalcurs", origin[7]);
                promoDocRow.put("dokval_c", promoDocRow.get("promo_defaultval_c"));
                promoDocRow.put("promo_status", null);
                promoDocRow.put("promo_kol", null);
            }
        }

        /**
         * Saves a row's original prices before a promotion first changes it. It acts only while
         * promo_status is null, so after applyCorrection sets "Ok", later passes keep the first
         * saved values. The kind check throws for kinds outside the six supported ones.
         */
        private void storeDefaults(HashMap doc) {
            if (doc.get("promo_status") == null) {
                if (doc instanceof DataRow) {
                    if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                            && !kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                            && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                            && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)
                            && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                            && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                        throw new RuntimeException("GLDokPromotions : KeepOriginCen : Неописан тип промоция "
                                + kind.toString());
                    }
                    // For the price kinds the first test already fails, so correctionType, which
                    // is null for them, is never dereferenced. Slot corrections save only their
                    // own dokpro value as text.
                    if (!kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)
                            && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                            && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)) {
                        registry.owner.table.setValue((DataRow) doc, "promo_defaultcen",
                                DataTable.getRowValue((DataRow) doc, "dokpro" + String.valueOf(correctionType.number)).toString(), false);
                        return;
                    }
                    // Full save: net price, dokpro1 to dokpro5 and price joined by commas,
                    // followed by a fixed rate of "1.00". Example: net 10.0, percents 0.0, price
                    // 10.0 give "10.0,0.0,0.0,0.0,0.0,0.0,10.0,1.00".
                    registry.owner.table.setValue((DataRow) doc, "promo_defaultcen",
                            DataTable.getRowValue((DataRow) doc, "doknaccenosnmea").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokpro1").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokpro2").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokpro3").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokpro4").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokpro5").toString()
                            + "," + DataTable.getRowValue((DataRow) doc, "dokcenosnmea").toString() + ",1.00", false);
                    // The saved currency is the header's base currency dokvalbas_c, not the row's
                    // own dokval_c. restoreOriginal writes this value back into dokval_c.
                    registry.owner.table.setValue((DataRow) doc, "promo_defaultval_c",
                            DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "dokvalbas_c"), false);
                    return;
                }
                // promoDoc rows get the same layout through put on the map found by indexOf.
                HashMap promoDocRow = registry.owner.promoDoc.rows.get(registry.owner.promoDoc.rows.indexOf(doc));
                if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)
                        && !kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                    throw new RuntimeException("GLDokPromotions : KeepOriginCen : Неописан тип промоция "
                            + kind.toString());
                }
                if (!kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) && !kind.equals(PriceRuleType.CenaPriSumaZaStoka)
                        && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                        && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)) {
                    promoDocRow.put("promo_defaultcen", promoDocRow.get("dokpro" + correctionType.number).toString());
                    return;
                }
                promoDocRow.put("promo_defaultcen",
                        promoDocRow.get("doknaccenosnmea").toString()
                        + "," + promoDocRow.get("dokpro1").toString() + "," + promoDocRow.get("dokpro2").toString()
                        + "," + promoDocRow.get("dokpro3").toString() + "," + promoDocRow.get("dokpro4").toString()
                        + "," + promoDocRow.get("dokpro5").toString() + "," + promoDocRow.get("dokcenosnmea").toString() + ",1.00");
                promoDocRow.put("promo_defaultval_c", DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "dokvalbas_c"));
            }
        }

        /**
         * Tells whether applying the percent would change the row. In slot mode the percent is
         * compared with the row's dokpro column using Double.equals. In the MOL modes the price
         * the percent would give is compared with dokcenosnmea. Goods without a PromoGood count as
         * unchanged.
         */
        private boolean isPriceChanged(Double newprice, HashMap row) {
            if (!correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                    && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                return !newprice.equals(row.get("dokpro" + String.valueOf(correctionType.number)));
            }
            String code = row.get("bibgood_c").toString();
            PromoGood good = goodsByCode.get(code);
            if (good != null) {
                // Example: molPrice 20.00 with percent -10 gives 18.00. The rounding scale is
                // roundScale in the MOL-as-price mode with rounding enabled, otherwise
                // owner.priceScale.
                double price = DocUtils.round(good.molPrice * (newprice.doubleValue() / 100.0 + 1.0),
                        correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena) && roundEnabled ? roundScale : registry.owner.priceScale);
                if (!row.get("dokcenosnmea").equals(price)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Writes the percent reached to a row. Slot mode sets the named dokpro column, marks the
         * row Ok and recomputes it with "DOKPRO". The MOL modes rebuild net, percents, price, rate
         * and currency from the good's MOL price. Goods without a PromoGood are left as they are.
         */
        private void applyCorrection(Double newprice, HashMap row) {
            if (!correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)
                    && !correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)) {
                if (row instanceof DataRow) {
                    registry.owner.table.setValue((DataRow) row, "dokpro" + String.valueOf(correctionType.number), newprice, false);
                    registry.owner.table.setValue((DataRow) row, "promo_status", "Ok", false);
                    registry.owner.updateRow((DataRow) row, "DOKPRO", false);
                    return;
                }
                HashMap promoDocRow = registry.owner.promoDoc.rows.get(registry.owner.promoDoc.rows.indexOf(row));
                promoDocRow.put("dokpro" + String.valueOf(correctionType.number), newprice);
                promoDocRow.put("promo_status", "Ok");
            } else {
                String code = row.get("bibgood_c").toString();
                PromoGood good = goodsByCode.get(code);
                if (good != null) {
                    // Example: molPrice 20.00 and percent -10. KorektiviOtCenaNaMOL keeps net
                    // 20.00 with dokpro1 -10 and price 18.00. KorektiviOtCenaNaMOLKatoCena sets
                    // net and price to 18.00 with dokpro1 0.
                    double price = DocUtils.round(good.molPrice * (newprice.doubleValue() / 100.0 + 1.0),
                            correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena) && roundEnabled ? roundScale : registry.owner.priceScale);
                    if (row instanceof DataRow) {
                        registry.owner.table.setValue((DataRow) row, "doknaccenosnmea",
                                Double.valueOf(correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL) ? good.molPrice : price), false);
                        registry.owner.table.setValue((DataRow) row, "dokpro1",
                                Double.valueOf(correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL) ? newprice.doubleValue()
                                : 0.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokpro2", Double.valueOf(0.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokpro3", Double.valueOf(0.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokpro4", Double.valueOf(0.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokpro5", Double.valueOf(0.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokcenosnmea", Double.valueOf(price), false);
                        registry.owner.table.setValue((DataRow) row, "dokvalcurs", Double.valueOf(1.0), false);
                        registry.owner.table.setValue((DataRow) row, "dokval_c", good.valCode, false);
                        registry.owner.table.setValue((DataRow) row, "promo_status", "Ok", false);
                        registry.owner.updateRow((DataRow) row, null, false);
                        return;
                    }
                    // promoDoc rows receive the same values through put, without an updateRow
                    // call.
                    HashMap promoDocRow = registry.owner.promoDoc.rows.get(registry.owner.promoDoc.rows.indexOf(row));
                    promoDocRow.put("doknaccenosnmea", correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL) ? good.molPrice : price);
                    promoDocRow.put("dokpro1", correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL) ? newprice.doubleValue() : 0.0);
                    promoDocRow.put("dokpro2", 0.0);
                    promoDocRow.put("dokpro3", 0.0);
                    promoDocRow.put("dokpro4", 0.0);
                    promoDocRow.put("dokpro5", 0.0);
                    promoDocRow.put("dokcenosnmea", price);
                    promoDocRow.put("dokvalcurs", 1.0);
                    promoDocRow.put("dokval_c", good.valCode);
                    promoDocRow.put("promo_status", "Ok");
                }
            }
        }

        /**
         * Counts the gifts already present as gift lines of this promotion. In Choice mode, units
         * of every gift good add up. Otherwise the count is the smallest number of whole gifts any
         * single gift good has reached.
         */
        private double allocateGifts() {
            if (giftMode.equals(ChoiceMode.Choice)) {
                List foreignGifts = null;
                double count = 0.0;
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode) && dr.get("promo_status") != null
                            && dr.get("promo_status").equals("Gift")) {
                        String code = dr.get("bibgood_c").toString();
                        PromoGood gift = giftsByCode.get(code);
                        if (gift != null) {
                            // Example: gift A with soldQuantity 2 and a line of 4 counts 2 gifts;
                            // gift B with soldQuantity 1 and a line of 1 adds 1, total 3.
                            count += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() / gift.soldQuantity, registry.owner.quantityScale);
                            continue;
                        }
                        // Gift lines whose good is not among this promotion's gifts are collected
                        // and deleted one by one, walking backwards.
                        if (foreignGifts == null) {
                            foreignGifts = new ArrayList<>();
                        }
                        foreignGifts.add(dr);
                    }
                }
                if (foreignGifts != null) {
                    for (int i = foreignGifts.size() - 1; i >= 0; i--) {
                        List<DataRow> toDelete = new ArrayList<>();
                        toDelete.add((DataRow) foreignGifts.get(i));
                        registry.owner.table.deleteRows(toDelete);
                    }
                    return count;
                }
                return count;
            }
            // Starting from Double.MAX_VALUE, the minimum over gift goods is kept. Example: A with
            // 4 given of 2 per gift gives 2, B with 1 given of 1 gives 1, so count is 1. With no
            // gift goods, the start value is returned as 0.
            double count = Double.MAX_VALUE;
            for (Map.Entry<String, PromoGood> entry : giftsByCode.entrySet()) {
                double given = 0.0;
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode) && dr.get("promo_status") != null
                            && dr.get("promo_status").equals("Gift")
                            && dr.get("bibgood_c").equals(entry.getValue().goodCode)) {
                        given += (Double) dr.get("dokkolosnmea");
                    }
                }
                if (count > DocUtils.round(given / entry.getValue().soldQuantity, registry.owner.quantityScale)) {
                    count = DocUtils.round(given / entry.getValue().soldQuantity, registry.owner.quantityScale);
                }
            }
            return count == Double.MAX_VALUE ? 0.0 : count;
        }

        /**
         * Brings automatic gift lines in line with allowedCount. It deletes them all when nothing
         * is earned but some were chosen, grows or creates one line per gift good when more is
         * earned, and shrinks existing lines when less is earned. In DOKSKLIZP documents, stock is
         * adjusted to match each change.
         */
        private void syncGifts() {
            try {
                // Full removal walks backwards. In DOKSKLIZP each line's quantity is given back to
                // stock (a positive adjustStock) before the line is deleted. chosenCount is then
                // reset to 0.
                if (allowedCount == 0.0 && chosenCount > 0.0) {
                    boolean changed = false;
                    for (int i = registry.owner.table.rows.size() - 1; i >= 0; i--) {
                        if (registry.owner.table.rows.get(i).get("promo_c") != null
                                && registry.owner.table.rows.get(i).get("promo_c").equals(promoCode)
                                && registry.owner.table.rows.get(i).get("promo_status") != null
                                && registry.owner.table.rows.get(i).get("promo_status").equals("Gift")) {
                            if (registry.owner.docType.equals("DOKSKLIZP")) {
                                BarcodeLookup.adjustStock(registry.owner, DataTable.getRowValue(registry.owner.table.rows.get(i), "bibgood_c").toString(),
                                        ((Double) DataTable.getRowValue(registry.owner.table.rows.get(i), "dokkolosnmea")).doubleValue());
                                BarcodeLookup.updateStockRow((OrderEditActivity) registry.owner, registry.owner.table.rows.get(i), true);
                            }
                            List<DataRow> toDelete = new ArrayList<>();
                            toDelete.add(registry.owner.table.rows.get(i));
                            registry.owner.table.deleteRows(toDelete);
                            changed = true;
                        }
                    }
                    if (changed) {
                        registry.owner.table.postChanges();
                    }
                    chosenCount = 0.0;
                    return;
                }
                if (allowedCount > chosenCount) {
                    // The next free line number is taken once and advanced for each inserted gift
                    // line. It is decremented again when an insert is cancelled, so numbers stay
                    // consecutive.
                    int lineNumber = BarcodeLookup.nextLineNumber(registry.owner);
                    for (Map.Entry<String, PromoGood> entry : giftsByCode.entrySet()) {
                        PromoGood gift = entry.getValue();
                        // The current row is saved so selection can return to it after each gift
                        // good is processed.
                        DataRow previous = registry.owner.table.navigator.current();
                        DataRow giftLine = null;
                        for (DataRow dr : registry.owner.table.rows) {
                            if (DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)
                                    && DataTable.getRowValue(dr, "promo_status") != null
                                    && DataTable.getRowValue(dr, "promo_status").equals("Gift")
                                    && DataTable.getRowValue(dr, "bibgood_c").equals(gift.goodCode)) {
                                giftLine = dr;
                                break;
                            }
                        }
                        ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
                        // available starts as the catalog row's dokkolosnmea. For an existing line
                        // its old quantity is added, because the stock adjustment below subtracts
                        // only the difference from the old quantity.
                        double available = (Double) DataTable.getRowValue(gift.catalogRow, "dokkolosnmea");
                        double oldQuantity = 0.0;
                        // Target quantity: allowedCount x soldQuantity, rounded to quantityScale.
                        // Example: 3 gifts of 2 units give 6.
                        double newQuantity = DocUtils.round(allowedCount * gift.soldQuantity, registry.owner.quantityScale);
                        if (giftLine != null) {
                            registry.owner.table.navigator.selectRecord(giftLine);
                            registry.owner.table.edit();
                            oldQuantity = (Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea");
                            available += oldQuantity;
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", newQuantity, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", newQuantity, false);
                        } else {
                            // A new gift line is filled from the gift's data and catalog row. Its
                            // status is "Gift", so count routines skip it as a qualifying row and
                            // gift routines find it.
                            registry.owner.table.insert();
                            giftLine = registry.owner.table.navigator.current();
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doksys", registry.owner.sysCode, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpornom", lineNumber, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_c", promoCode, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_n", promoName, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_status", "Gift", false);
                            // Built in the layout storeDefaults uses (net, five percents, price,
                            // "1.00"), here from the catalog row's values.
                            String defaults = DataTable.getRowValue(gift.catalogRow, "doknaccenosnmea").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokpro1").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokpro2").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokpro3").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokpro4").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokpro5").toString()
                                    + "," + DataTable.getRowValue(gift.catalogRow, "dokcenosnmea").toString()
                                    + ",1.00";
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_defaultcen", defaults, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_defaultval_c",
                                    DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "dokvalbas_c"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibgood_c", gift.goodCode, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibgood_n", gift.catalogRow.get("bibgood_n"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", newQuantity, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", newQuantity, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokosnmea_c", gift.catalogRow.get("bibmea_c"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokosnmea_n", gift.catalogRow.get("bibmea_n"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibmea_c", gift.catalogRow.get("bibmea_c"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibmea_n", gift.catalogRow.get("bibmea_n"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doknaccenosnmea", gift.netPrice, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doknaccen", gift.netPrice, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro1", gift.pro1, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro2", gift.pro2, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro3", gift.pro3, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro4", gift.pro4, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro5", gift.pro5, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokcenosnmea", gift.price, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokcen", gift.price, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokval_c",
                                    DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "dokvalbas_c"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokvalcurs", 1.0, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokddspro", gift.catalogRow.get("dokddspro"), false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibanal_c", gift.catalogRow.get("bibanalskl_c"), false);
                            if (gift.catalogRow.get("bibanalskl_c") != null) {
                                AnalysisLoader analysis = PrintConfig.analysisMap.get(gift.catalogRow.get("bibanalskl_c").toString());
                                if (analysis != null) {
                                    registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibanal_type", analysis.type.toString(), false);
                                    registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibanal_metod", analysis.method.toString(), false);
                                }
                            }
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "enduser_c",
                                    DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "enduser_c"), false);
                            lineNumber++;
                        }
                        // In DOKSKLIZP the line is capped at the available stock. Example: stock 3
                        // plus an old line of 2 gives available 5, so a target of 6 becomes 5 and
                        // adjustStock receives -(5 - 2) = -3.
                        if (registry.owner.docType.equals("DOKSKLIZP")
                                && available < (Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea")) {
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", available, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", available, false);
                        }
                        // A line that ends at zero is not kept: the insert or edit is cancelled,
                        // and a line number taken for an insert is handed back.
                        if (((Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea")).doubleValue() == 0.0) {
                            registry.owner.table.cancel();
                            lineNumber--;
                        } else {
                            registry.owner.updateRow(giftLine, null, false);
                            registry.owner.table.postChanges();
                            if (registry.owner.docType.equals("DOKSKLIZP")) {
                                BarcodeLookup.adjustStock(registry.owner, DataTable.getRowValue(registry.owner.table.navigator.current(), "bibgood_c").toString(),
                                        -(((Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea")).doubleValue() - oldQuantity));
                                BarcodeLookup.updateStockRow((OrderEditActivity) registry.owner, giftLine, false);
                            }
                        }
                        registry.owner.table.navigator.selectRecord(previous);
                    }
                    return;
                }
                // Shrinking works only on gift lines that already exist. Goods without a line are
                // skipped, and the same DOKSKLIZP cap and stock difference apply.
                if (allowedCount < chosenCount) {
                    for (Map.Entry<String, PromoGood> entry : giftsByCode.entrySet()) {
                        DataRow giftLine = null;
                        for (DataRow dr : registry.owner.table.rows) {
                            if (DataTable.getRowValue(dr, "promo_c") != null && DataTable.getRowValue(dr, "promo_c").equals(promoCode)
                                    && DataTable.getRowValue(dr, "promo_status") != null
                                    && DataTable.getRowValue(dr, "promo_status").equals("Gift")
                                    && DataTable.getRowValue(dr, "bibgood_c").equals(entry.getValue().goodCode)) {
                                giftLine = dr;
                                break;
                            }
                        }
                        if (giftLine != null) {
                            DataRow previous = registry.owner.table.navigator.current();
                            ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
                            double available = (Double) DataTable.getRowValue(entry.getValue().catalogRow, "dokkolosnmea");
                            double newQuantity = DocUtils.round(allowedCount * entry.getValue().soldQuantity, registry.owner.quantityScale);
                            registry.owner.table.navigator.selectRecord(giftLine);
                            // The old quantity is read before the edit, so the stock adjustment
                            // after posting covers only the change.
                            double oldQuantity = (Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea");
                            registry.owner.table.edit();
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", newQuantity, false);
                            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", newQuantity, false);
                            if (registry.owner.docType.equals("DOKSKLIZP")
                                    && available < (Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea")) {
                                registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", available, false);
                                registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", available, false);
                            }
                            registry.owner.updateRow(giftLine, null, false);
                            registry.owner.table.postChanges();
                            if (registry.owner.docType.equals("DOKSKLIZP")) {
                                BarcodeLookup.adjustStock(registry.owner, DataTable.getRowValue(registry.owner.table.navigator.current(), "bibgood_c").toString(),
                                        -(((Double) DataTable.getRowValue(registry.owner.table.navigator.current(), "dokkolosnmea")).doubleValue()
                                        - oldQuantity));
                                BarcodeLookup.updateStockRow((OrderEditActivity) registry.owner, giftLine, false);
                            }
                            registry.owner.table.navigator.selectRecord(previous);
                        }
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * How much of gift good code may still be entered. rr, usually the line being edited, is
         * left out of the count so its own quantity is not held against it. In Choice mode this
         * also deletes gift lines of goods outside the gift list. An unknown code gives 0.
         */
        public final double calculateGiftLimit(String code, DataRow rr) {
            if (giftMode.equals(ChoiceMode.Choice)) {
                List foreignGifts = null;
                double count = 0.0;
                for (DataRow dr : registry.owner.table.rows) {
                    if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode)
                            && dr.get("promo_status") != null && dr.get("promo_status").equals("Gift")
                            && (rr == null || rr != null && !dr.equals(rr))) {
                        String goodCode = dr.get("bibgood_c").toString();
                        PromoGood gift = giftsByCode.get(goodCode);
                        if (gift != null) {
                            count += DocUtils.round(((Double) dr.get("dokkolosnmea")).doubleValue() / gift.soldQuantity, registry.owner.quantityScale);
                            continue;
                        }
                        if (foreignGifts == null) {
                            foreignGifts = new ArrayList<>();
                        }
                        foreignGifts.add(dr);
                    }
                }
                if (foreignGifts != null) {
                    for (int i = foreignGifts.size() - 1; i >= 0; i--) {
                        List<DataRow> toDelete = new ArrayList<>();
                        toDelete.add((DataRow) foreignGifts.get(i));
                        registry.owner.table.deleteRows(toDelete);
                    }
                }
                PromoGood gift = giftsByCode.get(code);
                if (gift != null) {
                    // Choice example: allowedCount 3, other lines counted as 1 gift, soldQuantity
                    // 2 give (3 - 1) x 2 = 4.
                    return DocUtils.round((allowedCount - count) * gift.soldQuantity, registry.owner.quantityScale);
                }
                return 0.0;
            }
            // Other modes look only at this good's lines. Here the raw given quantity is
            // subtracted from allowedCount before scaling. Example: allowed 3, given 2,
            // soldQuantity 2 give (3 - 2) x 2 = 2.
            double given = 0.0;
            for (DataRow dr : registry.owner.table.rows) {
                if (dr.get("promo_c") != null && dr.get("promo_c").equals(promoCode) && dr.get("promo_status") != null
                        && dr.get("promo_status").equals("Gift") && dr.get("bibgood_c").equals(code)
                        && (rr == null || rr != null && !dr.equals(rr))) {
                    given += (Double) dr.get("dokkolosnmea");
                }
            }
            PromoGood gift = giftsByCode.get(code);
            if (gift != null) {
                return DocUtils.round((allowedCount - given) * gift.soldQuantity, registry.owner.quantityScale);
            }
            return 0.0;
        }

        // calculateGiftLimit, under the names the quantity validators call it by.
        public final double getMaxGiftQuantity(String code, DataRow rr) {
            // All three aliases return calculateGiftLimit unchanged.
            return calculateGiftLimit(code, rr);
        }

        public final double calculateMaxQty(String code, DataRow rr) {
            return calculateGiftLimit(code, rr);
        }

        public final double calcMaxQuantity(String code, DataRow rr) {
            return calculateGiftLimit(code, rr);
        }

        /**
         * Text for a gift line: the quantity of one gift with its unit name from the catalog row,
         * then the limit for the current row excluding itself. The code must be in giftsByCode and
         * its catalog row present.
         */
        public final String getGiftDescription(String code) {
            PromoGood pg = giftsByCode.get(code);
            return "Подарък. 1 Подарък = "
                    + DocUtils.format(Double.valueOf(pg.soldQuantity), registry.owner.quantityScale) + " " + pg.catalogRow.get("bibmea_n").toString()
                    + ". Максимално количество "
                    + calculateGiftLimit(pg.goodCode, registry.owner.table.navigator.current()) + " " + pg.catalogRow.get("bibmea_n").toString();
        }

        /**
         * Status text for the gift dialog. When nothing is left, the wording depends on whether
         * gifts were already chosen. Otherwise the remaining count is formatted with 0 decimals,
         * in wording that depends on Choice mode. Example: allowed 3 and chosen 1 give 2.
         */
        public final String getGiftStatusMessage() {
            if (allowedCount - chosenCount == 0.0) {
                if (chosenCount > 0.0) {
                    return "Нямате право на повече подаръци";
                }
                return "Нямате право на подаръци";
            }
            if (giftMode.equals(ChoiceMode.Choice)) {
                return "Изберете " + DocUtils.format(Double.valueOf(allowedCount - chosenCount), 0)
                        + " подарък/а.";
            }
            return "Изберете по " + DocUtils.format(Double.valueOf(allowedCount - chosenCount), 0)
                    + " подарък/а от всяка стока.";
        }

        /**
         * Checked again on each call instead of cached, so switching promoDoc.active between calls
         * changes which rows the next routine works on.
         */
        private boolean isOwnerPromoActive() {
            return registry.owner.promoDoc != null && registry.owner.promoDoc.active;
        }

        /**
         * Whether the user may edit a row's corrections under this promotion. It is false in the
         * MOL modes of the correction kinds, for the per-good price kinds, for PromoPaket, and for
         * gift kinds when the row's status is Ok. Every other case, including UnKnown, returns
         * true.
         */
        public final boolean canCorrect(DataRow dr) {
            if (!kind.equals(PriceRuleType.Cena) && !kind.equals(PriceRuleType.Korektiv)) {
                if (!kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
                        && !kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                        && !kind.equals(PriceRuleType.KorektivPriSumaZaStoka)) {
                    if (kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) || kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                        return false;
                    }
                    if (!kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)
                            && !kind.equals(PriceRuleType.PodarukPriSumaZaSpisukOtStoki)) {
                        if (kind.equals(PriceRuleType.PromoPaket)) {
                            return false;
                        }
                    } else if (dr.get("promo_status") != null && dr.get("promo_status").equals("Ok")) {
                        return false;
                    }
                } else if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                        || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)) {
                    return false;
                }
            } else if (correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOL)
                    || correctionType.equals(PrintConfig.MolCorrection.KorektiviOtCenaNaMOLKatoCena)) {
                return false;
            }
            return true;
        }

        /**
         * Number of whole packages the stock allows, written into giftRow. For each item, catalog
         * stock divided by the package's need for that good is rounded, truncated and compared,
         * and the smallest wins. Example: A with stock 7 and need 2 gives 3, B with stock 10 and
         * need 5 gives 2, so the result is 2. A zero ends the loop early.
         */
        public final void recalcPackageLimit() {
            if (giftRow != null && packageItems != null && packageItems.size() > 0) {
                double quantity = Double.MAX_VALUE;
                for (PromoGood item : (ArrayList<PromoGood>) packageItems) {
                    double possible = DocUtils.round(((Double) item.catalogRow.get("dokkolosnmea")).doubleValue()
                            / packageQuantities.get(item.goodCode).doubleValue(), registry.owner.quantityScale);
                    if (quantity > possible - possible % 1.0) {
                        quantity = possible - possible % 1.0;
                    }
                    if (quantity == 0.0) {
                        break;
                    }
                }
                // A table in Browse state is wrapped in a FastMulitChange block for the write and
                // then returned to Browse. In any other state the value is written in that state.
                boolean notBrowsing = giftRow.table.state != DatasetState.Browse;
                if (!notBrowsing) {
                    giftRow.table.setState(DatasetState.FastMulitChange);
                }
                giftRow.table.setValue(giftRow, "dokkolosnmea", Double.valueOf(quantity), false);
                if (!notBrowsing) {
                    giftRow.table.setState(DatasetState.Browse);
                }
            }
        }

        /**
         * Fills the current row as a package line: package quantity, promotion code and name,
         * totalPrice as both net price and price with all percents at 0, header base currency at
         * rate 1, and bibformula "1". The table is switched to Insert first when it is in another
         * state.
         */
        public final void apply() {
            if (registry.owner.table.state != DatasetState.Insert) {
                registry.owner.table.setState(DatasetState.Insert);
            }
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doksys", registry.owner.sysCode, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokval_c",
                    DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "dokvalbas_c"), false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokvalcurs", 1.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "enduser_c",
                    DataTable.getRowValue(registry.owner.headerTable.navigator.current(), "enduser_c"), false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolosnmea", quantity, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokkolsto", quantity, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_c", promoCode, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "promo_n", promoName, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "doknaccenosnmea", totalPrice, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro1", 0.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro2", 0.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro3", 0.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro4", 0.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokpro5", 0.0, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "dokcenosnmea", totalPrice, false);
            registry.owner.table.setValue(registry.owner.table.navigator.current(), "bibformula", "1", false);
            registry.owner.updateRow(registry.owner.table.navigator.current(), null, false);
        }

        private String buildDescription(PromoGood selected) throws Throwable {
            StringBuilder builder = new StringBuilder();
            // One line per tier, joined with newlines. selected is used only by the per-good
            // kinds; the list and gift kinds read this item's arrays. Quantity labels use a short
            // form on screens narrower than 550dp, and amounts use 2 decimals.
            if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
                    || kind.equals(PriceRuleType.KorektivPriSumaZaSpisukOtStoki)) {
                for (int i = 0; i < percents.length; i++) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)) {
                        builder.append("При "
                                + (registry.owner.getResources().getConfiguration().screenWidthDp < 550 ? "кол." : "количество ")
                                + "от " + DocUtils.format(Double.valueOf(thresholds[i]), PrintConfig.quantityDecimals)
                                + " коректив "
                                + DocUtils.format(Double.valueOf(percents[i]), PrintConfig.percentDecimals) + "%");
                    } else {
                        builder.append("При сума от "
                                + DocUtils.format(Double.valueOf(thresholds[i]), 2)
                                + " коректив "
                                + DocUtils.format(Double.valueOf(percents[i]), PrintConfig.percentDecimals) + "%");
                    }
                }
            } else if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)
                    || kind.equals(PriceRuleType.KorektivPriSumaZaStoka)) {
                for (int i = 0; i < selected.percents.length; i++) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    if (kind.equals(PriceRuleType.KorektivPriKolichestvoZaStoka)) {
                        builder.append("При "
                                + (registry.owner.getResources().getConfiguration().screenWidthDp < 550 ? "кол." : "количество ")
                                + "от " + DocUtils.format(Double.valueOf(selected.thresholds[i]), PrintConfig.quantityDecimals)
                                + " коректив "
                                + DocUtils.format(Double.valueOf(selected.percents[i]), PrintConfig.percentDecimals) + "%");
                    } else {
                        builder.append("При сума от "
                                + DocUtils.format(Double.valueOf(selected.thresholds[i]), 2)
                                + " коректив "
                                + DocUtils.format(Double.valueOf(selected.percents[i]), PrintConfig.percentDecimals) + "%");
                    }
                }
            } else if (kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka) || kind.equals(PriceRuleType.CenaPriSumaZaStoka)) {
                // For price kinds, the short name of the price currency is fetched, with '' when
                // it is missing, and added after every price.
                String query = "select coalesce(bibvaluti_short_n,'') from bibvaluti where bibvaluti_c=" + quote(selected.currencyCode);
                Object currencyShortName;
                try {
                    Object[] args = {query, "S"};
                    currencyShortName = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // The short name is read once and reused for all tiers.
                String suffix = currencyShortName.toString();
                for (int i = 0; i < selected.prices.length; i++) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    if (kind.equals(PriceRuleType.CenaPriKolichestvoZaStoka)) {
                        builder.append("При "
                                + (registry.owner.getResources().getConfiguration().screenWidthDp < 550 ? "кол." : "количество ")
                                + "от " + DocUtils.format(Double.valueOf(selected.thresholds[i]), PrintConfig.quantityDecimals)
                                + " цена "
                                + DocUtils.format(Double.valueOf(selected.prices[i]), PrintConfig.priceDecimals) + suffix);
                    } else {
                        builder.append("При сума от "
                                + DocUtils.format(Double.valueOf(selected.thresholds[i]), 2) + " цена "
                                + DocUtils.format(Double.valueOf(selected.prices[i]), PrintConfig.priceDecimals) + suffix);
                    }
                }
            } else if (kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)
                    || kind.equals(PriceRuleType.PodarukPriSumaZaSpisukOtStoki)) {
                // Gift kinds describe only the first threshold, matching applyGiftRows, which
                // earns one gift per multiple of thresholds[0].
                if (kind.equals(PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)) {
                    builder.append("За всеки "
                            + DocUtils.format(Double.valueOf(thresholds[0]), PrintConfig.quantityDecimals) + " единици");
                } else {
                    builder.append("За всеки " + DocUtils.format(Double.valueOf(thresholds[0]), 2)
                            + " " + PrintConfig.unitName);
                }
            }
            // null when no text was built, for example when the tier arrays are empty.
            if (builder.length() > 0) {
                return builder.toString();
            }
            return null;
        }

        private String quote(Object value) {
            // DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote
            // inside it. String.valueOf turns a null value into the text null before quoting.
            return DatabaseUtils.sqlEscapeString(String.valueOf(value));
        }

        // Rethrows a checked exception without declaring it
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T has no runtime check, so the throwable leaves as it is, checked or
            // not. The RuntimeException return type is never produced; it lets callers write throw
            // rethrow(thrown).
            throw (T) thrown;
        }

        /**
         * One good within a promotion. Per-good kinds use its thresholds, percents or prices and
         * its step. Gift and package kinds use the quantity, net price, five percents, price and
         * currency that build a line. The MOL modes use molPrice.
         */
        public final class PromoGood {

            public String description;
            /**
             * For gifts, the quantity making up one gift. For package items, the quantity of this
             * good in one package.
             */
            public double soldQuantity;
            public double netPrice;
            public double pro3;
            public double pro4;
            public double pro5;
            public double price;
            public String goodCode;
            /**
             * Qualifying quantity of this good from the last whole-document per-good run.
             */
            public double allocatedQuantity;
            public String currencyCode;
            public boolean useStep;
            public double[] thresholds;
            public double[] percents;
            /**
             * Step for rounding this good's quantity down. It is read only when the promotion uses
             * steps.
             */
            public double stepSize;
            public double pro1;
            /**
             * MOL price in base currency. It is the base for the percent in the MOL modes.
             */
            public double molPrice;
            public double[] prices;
            public String valCode;
            public DataRow catalogRow;
            public double pro2;

            /**
             * Puts a gift or package item's prices into the form's terms. Net price is converted
             * to base currency. Percents at levels the form does not support are folded into pro1,
             * derived from price and net. Price is then rebuilt from net and pro1.
             */
            public final void applyCorrections(BaseFormActivity fact) throws Throwable {
                boolean hasDiscount = false;
                boolean syncPrice = false;
                // A non-zero percent above fact.correctionLevels sets both flags. With levels 0 or
                // below, a non-zero pro1 already counts.
                if (fact.correctionLevels < 5 && pro5 != 0.0 || fact.correctionLevels < 4 && pro4 != 0.0
                        || fact.correctionLevels < 3 && pro3 != 0.0 || fact.correctionLevels < 2 && pro2 != 0.0
                        || fact.correctionLevels <= 0 && pro1 != 0.0) {
                    hasDiscount = true;
                    syncPrice = true;
                }
                // A foreign currency only converts net and asks for a price rebuild. In that case
                // price comes from the converted net and pro1, and pro2 to pro5 are left out of
                // the rebuild.
                if (!currencyCode.equals(PrintConfig.baseCurrency)) {
                    netPrice = DocUtils.toBaseCurrency(netPrice, currencyCode);
                    syncPrice = true;
                }
                if (hasDiscount) {
                    // Example: correctionLevels 1, net 10.00, pro2 -5 and price 9.50 in base
                    // currency. pro1 becomes (9.50 / 10.00 - 1) x 100 = -5, the other percents are
                    // set to 0, and price becomes 10.00 x 0.95 = 9.50.
                    pro1 = DocUtils.round(((currencyCode.equals(PrintConfig.baseCurrency) ? price : DocUtils.toBaseCurrency(price, currencyCode)) / netPrice - 1.0) * 100.0, fact.percentScale);
                    pro2 = 0.0;
                    pro3 = 0.0;
                    pro4 = 0.0;
                    pro5 = 0.0;
                    price = DocUtils.round(netPrice * (pro1 / 100.0 + 1.0), fact.priceScale);
                }
                // Runs after the fold too and gives the same value then, so price always ends
                // consistent with net and pro1 when either flag was set.
                if (syncPrice) {
                    price = DocUtils.round(netPrice * (pro1 / 100.0 + 1.0), fact.priceScale);
                }
            }
        }
    }
}
