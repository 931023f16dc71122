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
	public final boolean validate( GLTextControlBase sender )
	{
		PromoRegistry promos = GLDokQryEdit.session.promoRegistry;

		Object promoKey = DataTable.getField( GLDokQryEdit.session.dataSet.navigator.getSelectedRecord(), "promo_c" );
		PromoRegistry.PromoItem promo = promoKey == null ? null : (PromoRegistry.PromoItem) promos.items.get( promoKey );
		// The largest gift quantity the promo allows for this record's good.
		double maximum = promo.calculateAppliedQuantity( DataTable.getField( GLDokQryEdit.session.dataSet.navigator.getSelectedRecord(), "bibgood_c" ).toString(), GLDokQryEdit.session.dataSet.navigator.getSelectedRecord() );
		// The entered quantity is converted with bibformula so that it uses the same units as
		// maximum.
		double quantity = SettingsLoader.applyRate( owner.quantityBox.getDoubleValue(), DataTable.getField( GLDokQryEdit.session.dataSet.navigator.getSelectedRecord(), "bibformula" ).toString() );

		// A quantity equal to the maximum passes.
		if ( quantity > maximum )
		{
			new MessageDialog( owner.priceBox.getContext(), "Внимание!", "Количеството подарък не може да надвишава " + SettingsLoader.formatNumber( Double.valueOf( maximum ), owner.priceBox.numericPrecision ) + " " + GLDokQryEdit.session.dataSet.getStringValue( "dokosnmea_n" ) + ".", "OK", null, null );
			// The box is reset to the maximum, converted back into its own units with the inverse
			// rate, and the value is rejected.
			owner.quantityBox.setValue( SettingsLoader.applyInverseRate( maximum, DataTable.getField( GLDokQryEdit.session.dataSet.navigator.getSelectedRecord(), "bibformula" ).toString() ) );
			return false;
		}

		return true;
	}
}
