/*
 * Dialog handler that reads a value for the current document through a reflective call and then
 * opens the document. It passes the opener whether that value was "0".
 */
package app.ui;

import android.content.DialogInterface;

final class ReflectiveCheckClickListener implements DialogInterface.OnClickListener {
		private EntryFormActivity host;
		private final EntryFormActivity target;
		
		ReflectiveCheckClickListener(EntryFormActivity u, EntryFormActivity c) {
			host = u;
			target = c;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			try {
				EntryFormActivity form = target;
				String documentId = host.documentId;
				String docSys = host.docSys;
				// Single quotes in docSys are doubled so that the value stays inside the SQL
				// string literal, so a'b becomes a''b.
				String query = "select dokiswork from dokshapka where doksys='" + String.valueOf(host.docSys).replace("'", "''") + "'";
				Object result;
				try {
					Object[] args = new Object[2];
					args[1] = "I";
					args[0] = query;
					// Static ˊ of prn.ɟ gets the query and "I"; getCause unwraps
					// InvocationTargetException so that the underlying error comes through.
					result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				BarcodeLookup.openDocument(form, documentId, docSys, result.toString().equals("0"));
			} catch (Throwable t) {
				// onClick declares no checked exceptions, so sneakyThrow passes checked throwables
				// on without wrapping them.
				throw sneakyThrow(t);
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
