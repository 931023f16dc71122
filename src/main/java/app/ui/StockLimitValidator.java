/*
 * Validator that rejects a quantity above the available stock held in the screen's newQty. On
 * rejection it shows a warning with the available amount and the row's unit. The dialog's button
 * listener depends on whether the row is being inserted and on stockInfo.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class StockLimitValidator implements GLTextControlBase.Validator {
	final DokStrEditActivity screen;

	StockLimitValidator(DokStrEditActivity activity) {
		screen = activity;
	}

	@Override
	public boolean check(GLTextControlBase control) {
		// With newQty 5, entering 7 shows a warning and fails, while entering 5 passes; the value
		// must come from a GLNumberBox.
		if (screen.newQty < Double
				.valueOf(((GLNumberBox)control).getDoubleValue())) {
					// Only an insert with stockInfo whose allowInsert is set uses
					// NumberBoxDialogListenerA and the plural wording; every other case uses
					// NumberBoxDialogListenerB.
					if (DokStrEditActivity.docState.dataTable.state.equals(DataTable.DatasetState.Insert)) {
						if (DokStrEditActivity.docState.stockInfo != null) {
							if (DokStrEditActivity.docState.stockInfo.allowInsert)
								new MessageDialog(
										control.getContext(),
										"Внимание!",
										"Няма достатъчно наличност от тези стоки! Налично количество " 
										+ SettingsLoader.formatValue(Double.valueOf(screen.newQty), DokStrEditActivity.docState.unitName) + " "
										+ ((DataTable.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator.currentRow(),
												"dokosnmea_n") != null) ? DataTable
												.getRowValue(
														DokStrEditActivity.docState.dataTable.navigator.currentRow(),
														"dokosnmea_n").toString()
												: ""
										), "OK",
										new NumberBoxDialogListenerA(StockLimitValidator.this, control), null);
							else { new MessageDialog(
									control.getContext(),
									"Внимание!",
									"Няма достатъчно наличност от тази стока! Налично количество "
									+ SettingsLoader.formatValue(Double.valueOf(screen.newQty), DokStrEditActivity.docState.unitName) + " "
									+ ((DataTable.getRowValue(
											DokStrEditActivity.docState.dataTable.navigator.currentRow(),
											"dokosnmea_n") != null) ? DataTable
											.getRowValue(
													DokStrEditActivity.docState.dataTable.navigator.currentRow(),
													"dokosnmea_n").toString()
											: ""
									), "OK",
									new NumberBoxDialogListenerB(	StockLimitValidator.this, control), null);
							}
						} else {
							// An insert without stockInfo is treated as if inserting were not
							// allowed.
							new MessageDialog(
									control.getContext(),
									"Внимание!",
									"Няма достатъчно наличност от тази стока! Налично количество " 
									+ SettingsLoader.formatValue(Double.valueOf(screen.newQty), DokStrEditActivity.docState.unitName) + " "
									+ ((DataTable.getRowValue(
											DokStrEditActivity.docState.dataTable.navigator.currentRow(),
											"dokosnmea_n") != null) ? DataTable
											.getRowValue(
													DokStrEditActivity.docState.dataTable.navigator.currentRow(),
													"dokosnmea_n").toString()
											: ""
									), "OK",
									new NumberBoxDialogListenerB(StockLimitValidator.this, control), null);
						}
					} else {
						// Editing an existing row always uses NumberBoxDialogListenerB.
						new MessageDialog(
								control.getContext(),
								"Внимание!",
								"Няма достатъчно наличност от тази стока! Налично количество " 
								+ SettingsLoader.formatValue(Double.valueOf(screen.newQty), DokStrEditActivity.docState.unitName) + " "
								+ ((DataTable.getRowValue(
										DokStrEditActivity.docState.dataTable.navigator.currentRow(),
										"dokosnmea_n") != null) ? DataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator.currentRow(),
												"dokosnmea_n").toString()
										: ""
								), "OK",
								new NumberBoxDialogListenerB(StockLimitValidator.this, control), null);
					}
					// The check fails whichever dialog was shown, and the unit suffix is empty
					// when dokosnmea_n is null.
					return false;
				}
		return true;
	}
}
