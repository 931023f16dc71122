/*
 * Button handler on GridFormActivity that copies the selected price rule's soldTotal into the
 * quantity box. It acts only when a rule is selected and its type is one of the four list-of-goods
 * types: the two Korektiv variants and the two Podaruk variants. Any other rule, or no selection,
 * leaves the box unchanged.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

public final class PodarukValueListener implements GLButton.GLClickListener {

	private GridFormActivity owner;

	PodarukValueListener(GridFormActivity grid) {owner = grid;}

	@Override
	public final void onClick() {
		if ((GridFormActivity.getFormData(owner).selectedKey != null)
				&& ((GridFormActivity.getFormData(owner).selectedKey.type
						.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki))
						|| (GridFormActivity.getFormData(owner).selectedKey.type
								.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaSpisukOtStoki))
						|| (GridFormActivity.getFormData(owner).selectedKey.type
								.equals(PrintConfig.PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki)) || (GridFormActivity.getFormData(owner).selectedKey.type
							.equals(PrintConfig.PriceRuleType.PodarukPriSumaZaSpisukOtStoki))))
			GridFormActivity.getQuantityBox(owner).setValue(GridFormActivity.getFormData(owner).selectedKey.soldTotal);
	}
}
