package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Функция, изпълняеща се при промяна на текста в поле за търсене.
 */
final class GridSearchTextWatcher implements TextWatcher {
	private LookupActivity owner;
	/**
	 * Присвояване на владелеца на съответния обект.
	 */
	GridSearchTextWatcher(LookupActivity owner) {
		this.owner = owner;
	}
	/**
	 * Подава въведеното в полето за търсене на грида.
	 */
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// This runs on every edit, so the grid search always gets the full current text, and an
		// empty field gives "".
		owner.grid.setGridSearch(s.toString());
	}
	/**
	 * Only onTextChanged is needed, so the other two callbacks are left empty.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
	}
	@Override
	public final void afterTextChanged(final Editable editable) {
	}
}
