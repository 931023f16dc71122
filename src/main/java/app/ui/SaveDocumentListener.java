/*
 * Rebuilds the list of open documents that a payment can settle when the partner box returns a
 * result. It clears the payment sum, closes the detail table, deletes the earlier rows stored
 * under itemsKey and inserts fresh ones for the partner. It then zeroes the foreign-currency rows
 * when a base-currency row exists, requeries and redraws the grid, and shows how many documents
 * receive money.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

final class SaveDocumentListener implements GLExtendedTextBox.ResultListener {
	private PaymentActivity refPaymentActivity;

	SaveDocumentListener(PaymentActivity ref) {
		refPaymentActivity = ref;
	}

	/**
	 * Doubles each single quote, so O'Brien becomes O''Brien inside a quoted SQL literal.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}

	@Override
	public void onResult() {
		// The sum is reset and the detail table closed before its rows are rewritten.
		refPaymentActivity.headerTable.setValue(refPaymentActivity.headerTable.navigator.currentRow(), "doksumcen", Double.valueOf(0), false);
		refPaymentActivity.detailTable.setState(DataTable.DatasetState.Close);
		String execSql = "delete from dokparzavp_doks where doksys='" + refPaymentActivity.itemsKey + "'";
		prn.ɟ.ˊ(execSql);
		// No partner value means nothing is inserted, so the list stays empty.
		if (refPaymentActivity.noteBox.value != null) {
			execSql = "";
			// Only for one registered database name, an extra condition limits bibpocket_dokparzad
			// rows to documents whose header carries PrintConfig.endUserCode.
			if (PrintConfig.useRegisteredDb)
				if ( prn.ɟ.ˊ("select coalesce(registeredto_databasename,'') from sys_info", "S").toString().equals("tienda_001"))
					execSql = "and (exists(select 1 from dokshapka where bibpocket_dokparzad.doksysvze=dokshapka.doksys and dokshapka.enduser_c='" + PrintConfig.endUserCode + "') or exists(select 1 from glodokshapka where bibpocket_dokparzad.doksysvze=glodokshapka.doksys and glodokshapka.enduser_c='"
							+ PrintConfig.endUserCode + "')) ";
			// Joins open documents from both sources with their exchange rate and with the sums
			// already paid by working, non-annulled payments. Rows where dokvzecen 100, dokzadcen
			// 30 and paid 20 get dokcenpog round(100-30-20,2) = 50 and, at a rate of 2,
			// dokcenpogbas 100; fully paid documents drop out through the final where.
			String insertSql = "insert into dokparzavp_doks (doksys,sys_mark,doktype,doksysvze,dokval_c,doknom,dokdate,bibpart_c,bibpartobj_c,dokcenzad,dokcenpogold,dokcenpog,dokcenpogbas,dokostatuk,dokostatukbas,dokvalcurs,dokunp) "
					+ "select '" + refPaymentActivity.itemsKey + "',1,a.doktype,a.doksysvze,a.dokvzeval_c,a.doknom,a.dokdate,a.bibpart_c,a.bibpartobj_c, "
					+ "       a.dokvzecen as dokcenzad, "
					+ "       a.dokzadcen+coalesce(d.dokcenpog,0.0) as dokcenpogold, "
					+ "       round(a.dokvzecen-a.dokzadcen-coalesce(d.dokcenpog,0.0),2) as dokcenpog, "
					+ "       round(round(a.dokvzecen-a.dokzadcen-coalesce(d.dokcenpog,0.0),2)*round(c.bibvalcurs,"
					+ String.valueOf(PrintConfig.valueScale) + "),2) as dokcenpogbas, "
					+ "       0.0 as dokostatuk, "
					+ "       0.0 as dokostatukbas, "
					+ "       round(c.bibvalcurs," + String.valueOf(PrintConfig.valueScale)
					+ ") as dokvalcurs, "
					+ "      a.dokunp from (select doktype,doksysvze,doknom,dokdate,bibpart_c,bibpartobj_c,dokvzecen,dokzadcen,dokvzeval_c,dokunp from bibpocket_dokparzad where dokvzecen>dokzadcen and bibpart_c='"
					+ escapeLiteral(refPaymentActivity.noteBox.value.toString())
					+ "' "
					+ execSql
					+ ""
					+ "      union "
					+ "      select doktype,doksysvze,doknom,dokdate,bibpart_c,bibpartobj_c,dokvzecen,dokzadcen,dokvzeval_c,dokunp from dokparzad where dokvzecen>dokzadcen and bibpart_c='" + escapeLiteral(refPaymentActivity.noteBox.value.toString()) + "') a "
					+ "join bibvaluti c ON (a.dokvzeval_c=c.bibvaluti_c)"
					+ " left join (select d1.doksysvze,d1.dokval_c,sum(d1.dokcenpog) as dokcenpog "
					+ "\t            from dokparzavp_doks d1 "
					+ "\t            left join dokshapka d2 on (d1.doksys=d2.doksys) "
					+ "\t          where coalesce(d2.dokiswork,0)=1 and coalesce(d2.dokisanuliran,0)=0 "
					+ "\t          group by d1.doksysvze,d1.dokval_c) d on (a.doksysvze=d.doksysvze and a.dokvzeval_c=d.dokval_c) "
					+ "where a.dokvzecen>round(coalesce(a.dokzadcen,0.0)+coalesce(d.dokcenpog,0.0),2) "
					+ "group by a.doksysvze,a.dokvzeval_c,a.doknom,a.dokdate,a.dokvzecen,c.bibvalcurs";
			prn.ɟ.ˊ(insertSql);
		}
		boolean m178 = PrintConfig.useStockCheck;
		{
			// Counts non-base-currency rows, but only when the same list also holds a
			// base-currency row.
			String selSql = "select count(1) from dokparzavp_doks where doksys='" + refPaymentActivity.itemsKey + "' and dokval_c<>'" + PrintConfig.baseCurrency + "' and exists(select 1 from dokparzavp_doks where doksys='" + refPaymentActivity.itemsKey + "' and dokval_c='"
					+ PrintConfig.baseCurrency + "')";
			int getNumber = Integer.valueOf(prn.ɟ.ˊ(selSql, "I").toString());
			if (getNumber > 0) {
				// Such rows get no payment: dokcenpog is set to 0 and the open remainder goes to
				// dokostatuk and dokostatukbas.
				String updSql = (new StringBuilder()).append("update dokparzavp_doks set sys_mark=0,dokcenpog=0,dokcenpogbas=0,dokostatuk=round(dokcenzad-dokcenpogold,2),dokostatukbas=round(round(dokcenzad-dokcenpogold,2)*round(dokvalcurs,").append(String.valueOf(PrintConfig.valueScale)).append("),2) where doksys='")
						.append(refPaymentActivity.itemsKey).append("' and dokval_c<>'").append(PrintConfig.baseCurrency).append("'").toString();
				prn.ɟ.ˊ(updSql);
			}
		}
		// Requeries the detail table for itemsKey only after all SQL has run, so the grid shows
		// the final rows.
		refPaymentActivity.detailTable.requery((new StringBuilder()).append("dokparzavp_doks.doksys='").append(refPaymentActivity.itemsKey).append("'").toString());
		refPaymentActivity.refreshGrid();
		// With three rows, two of them with a positive dokcenpog, the caption reads "(2) от (3)".
		int k=0; int tlr=refPaymentActivity.detailTable.rows.size();
		for (DataRow dr : refPaymentActivity.detailTable.rows) {
			 if((((Double)(DataTable.getRowValue(dr,"dokcenpog")))>0))
				 k++;
		}
		refPaymentActivity.summaryButton.setCaption("Документи ("+String.valueOf(k)+") от ("+String.valueOf(tlr)+")");

	}
}
