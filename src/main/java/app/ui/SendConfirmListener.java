/*
 * On confirmation, queries dokiswork for the document's doksys through a class loaded by
 * ReflectionLoader. It then reports to BarcodeLookup.updateStatus whether that result equals "0",
 * along with the document number and doksys.
 */
package app.ui;

import android.content.DialogInterface;

final class SendConfirmListener implements
		DialogInterface.OnClickListener {
	private DocumentEditActivity3 targetForm;
	private final DocumentEditActivity3 form;

	SendConfirmListener(DocumentEditActivity3 parent, DocumentEditActivity3 target) {
		this.targetForm = parent;
		this.form = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		try {
			Object result;
			// Method.invoke wraps exceptions thrown by the target, so getCause rethrows the
			// original one.
			try {
				// quotes in the document id are doubled so it stays a single SQL literal
				result = ReflectionLoader.forName("prn.\u025f")
						.getMethod("\u02ca", new Class[] {
								String.class, String.class })
						.invoke(null,
								new Object[] {
										"select dokiswork from dokshapka where doksys='"
												+ String.valueOf(this.targetForm.docSys).replace("'", "''")
												+ "'", "I" });
			} catch (Throwable e) {
				throw e.getCause();
			}
			// result must be non-null, since toString is called on it. Only the exact string "0"
			// counts as true.
			BarcodeLookup.updateStatus(
					this.form,
					this.targetForm.docNumber,
					this.targetForm.docSys,
					result.toString().equals("0"));
		} catch (Throwable e) {
			// Any throwable, checked or not, leaves onClick unchanged through sneakyThrow.
			throw sneakyThrow(e);
		}

	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
