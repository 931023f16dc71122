/*
 * Validates the quantity typed for the selected document line against the gift limit of that
 * line's promotion. A line with no promotion passes. Otherwise the entered quantity is converted
 * with the line's formula before it is compared. An over-limit value is rejected: a warning is
 * shown and the limit, converted back into entry units, is put in the box.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class BibValidationListener implements GLTextControlBase.Validator
{
	private GLDokQryEdit	owner;

	BibValidationListener( GLDokQryEdit owner )
	{
		this.owner = owner;
	}

	@Override
	public final boolean check( GLTextControlBase sender )
	{
		DocPromotions promos = GLDokQryEdit.session.promoRegistry;

		Object promoKey = DataTable.getRowValue( GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(), "promo_c" );
		// A null promotion code skips the registry lookup, so a line without a promotion is
		// accepted below.
		DocPromotions.PromoItem promo = promoKey == null ? null : (DocPromotions.PromoItem) promos.promos.get( promoKey );
		if ( promo == null )
		{
			return true;
		}
		double maximum = promo.calculateGiftLimit( DataTable.getRowValue( GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(), "bibgood_c" ).toString(), GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord() );
		double quantity = SettingsLoader.applyRate( owner.quantityBox.getDoubleValue(), DataTable.getRowValue( GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(), "bibformula" ).toString() );

		if ( quantity > maximum )
		{
			new MessageDialog( owner.priceBox.getContext(), "Внимание!", "Количеството подарък не може да надвишава " + SettingsLoader.formatNumber( Double.valueOf( maximum ), owner.priceBox.numericPrecision ) + " " + GLDokQryEdit.session.dataSet.getStringValue( "dokosnmea_n" ) + ".", "OK", null, null );
			// applyInverseRate reverses the applyRate conversion, so the box shows the limit in
			// the same units the user typed.
			owner.quantityBox.setValue( SettingsLoader.applyInverseRate( maximum, DataTable.getRowValue( GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(), "bibformula" ).toString() ) );
			return false;
		}

		return true;
	}
}
