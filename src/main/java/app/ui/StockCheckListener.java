/*
 * Click handler on DokStrEditActivity that checks the requested quantity against available stock
 * and then settles the row's quantities. It shows or hides the formula layout according to the
 * row's bibformula. It then converts the owner's newQty to stock units and compares it with
 * dokkolsto. On a shortage it only opens a warning and leaves the row to that dialog's OK
 * listener. Otherwise it derives dokkolosnmea from dokkolsto, caps gift rows at the promotion
 * maximum, re-derives dokkolsto if capped, and refreshes the row through the static docState.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class StockCheckListener implements GLButton.GLClickListener {
	final DokStrEditActivity owner;

	StockCheckListener(DokStrEditActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick() {
		// A bibformula of exactly "1" hides the formula layout; any other text, including "1.0",
		// shows it.
		if (DokStrEditActivity.docState.dataTable
				.getRowValue(
						DokStrEditActivity.docState.dataTable.navigator
								.getCurrent(), "bibformula").toString()
				.equals("1"))
			this.owner.formulaLayout.setVisibility(View.GONE);
		else {
			this.owner.formulaLayout.setVisibility(View.VISIBLE);
		}
		// newQty is converted with the inverse bibformula rate and rounded with
		// docState.precision, so the same rounding governs both the comparison and the figure
		// shown in the warning.
		double realAvailQty = SettingsLoader.roundTo(SettingsLoader
				.applyInverseRate(
						this.owner.newQty,
						DokStrEditActivity.docState.dataTable
								.getRowValue(
										DokStrEditActivity.docState.dataTable.navigator
												.getCurrent(), "bibformula")
								.toString()),
				DokStrEditActivity.docState.precision);

		// Not enough stock for the requested quantity
		if (realAvailQty < ((Double) DokStrEditActivity.docState.dataTable
				.getRowValue(
						DokStrEditActivity.docState.dataTable.navigator
								.getCurrent(), "dokkolsto")).doubleValue()) {
			// A modified pending row being inserted gets GiftOkListener, whose OK writes newQty
			// into the row anyway. Every other case gets its twin GiftConfirmClickListener.
			if ((DokStrEditActivity.docState.dataTable.state
					.equals(DataTable.DatasetState.Insert))
					&& (DokStrEditActivity.docState.pendingRow != null)
					&& (DokStrEditActivity.docState.pendingRow.modified)) {
				// Neither dialog writes to the row here; the unit appended to the message is the
				// row's bibmea_n, or nothing when that column is null.
				new MessageDialog(
						this.owner.meaBox.getContext(),
						"Внимание!",
						"Няма достатъчно наличност от тези стоки! Налично количество "
								+ SettingsLoader.formatNumber(
										realAvailQty,
										DokStrEditActivity.docState.precision)
								+ " "
								+ (DokStrEditActivity.docState.dataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator
														.getCurrent(),
												"bibmea_n") != null ? DokStrEditActivity.docState.dataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator
														.getCurrent(),
												"bibmea_n").toString() : ""),
						"OK", new GiftOkListener(this), null);
			} else {
				new MessageDialog(
						this.owner.meaBox.getContext(),
						"Внимание!",
						"Няма достатъчно наличност от тази стока! Налично количество "
								+ SettingsLoader.formatNumber(
										realAvailQty,
										DokStrEditActivity.docState.precision)
								+ " "
								+ (DokStrEditActivity.docState.dataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator
														.getCurrent(),
												"bibmea_n") != null ? DokStrEditActivity.docState.dataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator
														.getCurrent(),
												"bibmea_n").toString() : ""),
						"OK", new GiftConfirmClickListener(this), null);
			}
		} else {
			// With enough stock, dokkolosnmea is derived from dokkolsto by the forward rate, the
			// reverse of the conversion applied to newQty above.
			DokStrEditActivity.docState.dataTable.setValue(
					DokStrEditActivity.docState.dataTable.navigator
							.getCurrent(),
					"dokkolosnmea",
					SettingsLoader.applyRate(
							((Double) DokStrEditActivity.docState.dataTable
									.getRowValue(
											DokStrEditActivity.docState.dataTable.navigator
													.getCurrent(),
											"dokkolsto")).doubleValue(),
							DokStrEditActivity.docState.dataTable
									.getRowValue(
											DokStrEditActivity.docState.dataTable.navigator
													.getCurrent(),
											"bibformula").toString()), false);

			// Only rows whose promo_status is exactly "Gift" are capped; null is checked first, so
			// equals is never called on null.
			if ((DokStrEditActivity.docState.dataTable
					.getRowValue(
							DokStrEditActivity.docState.dataTable.navigator
									.getCurrent(), "promo_status") != null)
					&& (DokStrEditActivity.docState.dataTable
							.getRowValue(
									DokStrEditActivity.docState.dataTable.navigator
											.getCurrent(), "promo_status")
							.equals("Gift"))) {
				Object promoCode = DokStrEditActivity.docState.dataTable
						.getRowValue(
								DokStrEditActivity.docState.dataTable.navigator
										.getCurrent(), "promo_c");
				// The maximum comes from the promotion keyed by promo_c, evaluated for the row's
				// bibgood_c at the current row.
				Double calculatedMaxQty = Double.valueOf((promoCode == null ? null
						: (DocPromotions.PromoItem) DokStrEditActivity.docState.promoRegistry.promos
								.get(promoCode))
						.calculateMaxQty(
								DokStrEditActivity.docState.dataTable
										.getRowValue(
												DokStrEditActivity.docState.dataTable.navigator
														.getCurrent(),
												"bibgood_c").toString(),
								DokStrEditActivity.docState.dataTable.navigator
										.getCurrent()));
				// A gift quantity is capped by the promotion
				if (((Double) DokStrEditActivity.docState.dataTable
						.getRowValue(
								DokStrEditActivity.docState.dataTable.navigator
										.getCurrent(), "dokkolosnmea"))
						.doubleValue() > calculatedMaxQty.doubleValue()) {
					// Example: dokkolosnmea 6 against a maximum of 4 warns with 4, formatted to
					// discountBox's precision, plus the dokosnmea_n unit, then stores 4.
					new MessageDialog(
							this.owner.meaBox.getContext(),
							"Внимание!",
							"Количеството подарък не може да надвишава "
									+ SettingsLoader.formatNumber(
											calculatedMaxQty.doubleValue(),
											this.owner.discountBox.numericPrecision)
									+ " "
									+ DokStrEditActivity.docState.dataTable
											.getStringValue("dokosnmea_n")
									+ ".", "OK", null, null);
					// The cap is written before dokkolsto is re-derived, because the next step
					// reads dokkolosnmea back from the row.
					DokStrEditActivity.docState.dataTable.setValue(
							DokStrEditActivity.docState.dataTable.navigator
									.getCurrent(), "dokkolosnmea",
							calculatedMaxQty, false);
					// dokkolsto is brought back in line with the capped value by the inverse rate,
					// matching what GiftOkListener does.
					DokStrEditActivity.docState.dataTable
							.setValue(
									DokStrEditActivity.docState.dataTable.navigator
											.getCurrent(),
									"dokkolsto",
									SettingsLoader
											.applyInverseRate(
													((Double) DokStrEditActivity.docState.dataTable
															.getRowValue(
																	DokStrEditActivity.docState.dataTable.navigator
																			.getCurrent(),
																	"dokkolosnmea"))
															.doubleValue(),
													DokStrEditActivity.docState.dataTable
															.getRowValue(
																	DokStrEditActivity.docState.dataTable.navigator
																			.getCurrent(),
																	"bibformula")
															.toString()),
									false);
				}
			}
			// Every non-shortage path reaches this refresh, capped or not; the shortage branch
			// does no refresh of its own here.
			DokStrEditActivity.docState.refreshRow(
					DokStrEditActivity.docState.dataTable.navigator
							.getCurrent(), null, true);
		}
	}
}
