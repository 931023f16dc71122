/*
 * On confirmation, checks whether each row marked sys_mark in the owning PaymentActivity's table
 * has its doksysvze in glodokshapka or, failing that, in dokshapka. It then reads the registered
 * database name from sys_info. Together these choose one of processRecords, saveAndFinish or
 * saveRecords on PaymentActivity. Every query goes through one static method reached by
 * reflection, which takes the SQL text and a type letter.
 */
package app.ui;

import java.util.ArrayList;

final class DatabaseCheckListener
    implements DokumentTask.DialogListener
{

    @Override
    public final void onConfirm(FormActivity3 formactivity3, DokumentTask dokumenttask)
    {
        try
        {
            // Drops to 0 at the first marked row found in neither table; with no marked rows it
            // stays 1.
            int allFound = 1;
            ArrayList list = SettingsLoader.filterRecords(owner.table.rows, "sys_mark", Boolean.valueOf(true));
            for(DataRow datarow : (ArrayList<DataRow>) list)
            {
                // Doubling single quotes keeps the value inside the SQL literal, so O'Neil becomes
                // O''Neil.
                String globalSql = "select count(1) from glodokshapka where doksys='" + datarow.get("doksysvze").toString().replace("'", "''") + "'";
                Object globalCount;
                try
                {
                    Object[] args = new Object[2];
                    args[1] = "I";
                    args[0] = globalSql;
                    globalCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    // Reflection wraps the callee's failure, so its cause is rethrown in place of
                    // the wrapper.
                    throw e.getCause();
                }
                int inGlobal = Integer.valueOf(globalCount.toString()).intValue() > 0 ? 1 : 0;
                // Defaults to found, so a row present globally never fails the check.
                int inLocal = 1;
                if(inGlobal == 0)
                {
                    String localSql = "select count(1) from dokshapka where doksys='" + datarow.get("doksysvze").toString().replace("'", "''") + "'";
                    Object localCount;
                    try
                    {
                        Object[] args = new Object[2];
                        args[1] = "I";
                        args[0] = localSql;
                        localCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    }
                    catch(Throwable e)
                    {
                        throw e.getCause();
                    }
                    inLocal = Integer.valueOf(localCount.toString()).intValue() > 0 ? 1 : 0;
                }
                // One missing row is enough to clear allFound, so the loop stops there.
                if(inLocal == 0)
                {
                    allFound = 0;
                    break;
                }
            }
            Object databaseName;
            try
            {
                Object[] args = new Object[2];
                args[1] = "S";
                args[0] = "select coalesce(registeredto_databasename,'') from sys_info";
                databaseName = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            }
            catch(Throwable e)
            {
                throw e.getCause();
            }
            String s = databaseName.toString();
            // Names equal to client_db_001 or containing vendor_ always go to saveRecords; any
            // other name branches on allFound.
            if(!s.equals("client_db_001") && !s.contains("vendor_"))
            {
                boolean flag = PrintConfig.checkFlag;
                if(allFound != 0)
                {
                    PaymentActivity.processRecords(dokumenttask, list);
                    return;
                }
                // Reached when at least one marked row was missing.
                PaymentActivity.saveAndFinish(owner, dokumenttask);
                return;
            }
            PaymentActivity.saveRecords(owner, dokumenttask, list);
        }
        catch(Throwable thrown)
        {
            // rethrow lets checked exceptions escape onConfirm unwrapped.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        throw (T)thrown;
    }

    private PaymentActivity owner;

    DatabaseCheckListener(PaymentActivity paymentactivity)
    {
        owner = paymentactivity;
    }
}
