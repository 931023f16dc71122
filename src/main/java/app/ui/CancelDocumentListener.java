/*
 * Dialog button handler that annuls one document. It marks the dokshapka row whose doksys equals
 * owner.itemCode, reads that row's bibpart_c, passes the value to BarcodeLookup.updatePart and
 * shows a result dialog on docInfo. Both SQL statements run through static methods looked up by
 * reflection, and any failure reaches the caller unchanged.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelDocumentListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // Anuliraj dokumenta.
            String strSqlDocUpd = "update dokshapka set dokisanuliran=1,dokadatetime=datetime('now','localtime'),dokadescription='"; //$NON-NLS-1$
            // Quotes are doubled so the description cannot break out of the SQL literal.
            strSqlDocUpd += String.valueOf(owner.codeBox.getValue()).replace("'", "''");

            // The user column is filled inside SQL from the first doksysbase row, not from a Java
            // value.
            strSqlDocUpd += "',dokauser_c=(select sys_users_c from doksysbase limit 1) where doksys='"; //$NON-NLS-1$
            // String.valueOf turns a null itemCode into the text null rather than failing.
            strSqlDocUpd += String.valueOf(owner.itemCode).replace("'", "''") + "'"; //$NON-NLS-1$
            
            try
            {
                ReflectionLoader.forName("prn.\u025f")
                				.getMethod ("\u02ca", String.class)
                				.invoke (null, strSqlDocUpd);
            }
            catch (Throwable e)
            {
                // Method.invoke wraps whatever the target throws, so rethrowing the cause passes
                // the original exception on.
                throw e.getCause();
            }

            // Намери го номера на партидата.
            String strPartno = "select bibpart_c from dokshapka where doksys='" + String.valueOf(owner.itemCode).replace("'", "''") + "'"; //$NON-NLS-1$ //$NON-NLS-2$

            Object partNo;
            try
            {
                partNo = ReflectionLoader.forName("prn.\u025f")
				                .getMethod("\u02ca", String.class, String.class)
				                .invoke(null, strPartno, "S"); //$NON-NLS-1$
            }
            catch (Throwable e)
            {
                throw e.getCause();
            }
            BarcodeLookup.updatePart(partNo.toString());

            // The OK button carries a ClearFilterClickListener built around this handler.
            new MessageDialog(docInfo, "\u0413\u043e\u0442\u043e\u0432\u043e",
                    "\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430 \u0435 \u0430\u043d\u0443\u043b\u0438\u0440\u0430\u043d \u0443\u0441\u043f\u0435\u0448\u043d\u043e.",
                    "OK", new ClearFilterClickListener (this), null);
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none. The
     * method always throws; its RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

	final ItemEditActivity owner;

	final ItemEditActivity docInfo;

	CancelDocumentListener(ItemEditActivity owner, ItemEditActivity documentInfo)
	{
	    this.owner = owner;
	    this.docInfo = documentInfo;
	}
}
