package prn;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Against the stand-in company database of stubs/ (stubs/pg-setup.sh).
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Before
    public void open() throws Exception {
        ɺ.ˋ = new ⁔(RuntimeEnvironment.getApplication());
        ɺ.ˊ = ɺ.ˋ.ˊ("transfer.db");
        Class.forName("org.postgresql.Driver");
        ɺ.ʼ = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/central", "mobile", "mobile");
        ɺ.ʻ = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/firm1", "mobile", "mobile");
        z.ˋ();
        z.ˊ();
    }

    @After
    public void close() throws Exception {
        ﾉ.ˏ();
    }

    @Test
    public void incrementalTransferKeepsLocalRowsAndReplacesChangedOnes() throws Exception {
        ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G001','Old name')");
        ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('LOCAL','Only here')");
        z.ˊ(false, z.ˎ, "bibgood", null);
        assertEquals("Water 0.5 l", ɟ.ˊ("select bibgood_n from bibgood where bibgood_c='G001'", "S"));
        assertEquals(3, ɟ.ˊ("select count(1) from bibgood", "I"));
    }

    @Test
    public void finishedDocumentIsSentUpAndMovedToTheSentTables() throws Exception {
        Connection server = ɺ.ʻ;
        ɟ.ˊ("insert into dokshapka (doksys,doknom,dokdate,doktype,doksumcen,dokiswork,bibpart_c) values ('T1','7','2026-12-14','DOKSKLIZP',12.5,1,'P001')");
        ɟ.ˊ("insert into doksklizpp (doksys,dokkolosnmea,dokkolsto,doktotalcen) values ('T1',2,1.2,2.4)");
        ɟ.ˊ("insert into dokshapka (doksys,dokiswork) values ('OPEN',2)");
        // an earlier try left a line on the server
        ɟ.ˊ("delete from doksklizpp where doksys='T1'", server);
        ɟ.ˊ("insert into doksklizpp (doksys,dokkolosnmea) values ('T1',99)", server);
        z.ˊ((app.ui.SyncDialog2) null);
        z.ˋ((app.ui.SyncDialog2) null);
        z.ˏ((app.ui.SyncDialog2) null);
        z.ˎ((app.ui.SyncDialog2) null);
        z.ᐝ((app.ui.SyncDialog2) null);
        assertEquals(12.5, (Double) ɟ.ˊ("select doksumcen from dokshapka where doksys='T1'", "N", server), 0.001);
        assertEquals(1, ɟ.ˊ("select count(*) from doksklizpp where doksys='T1'", "I", server));
        assertEquals(2.0, (Double) ɟ.ˊ("select dokkolosnmea from doksklizpp where doksys='T1'", "N", server), 0.001);
        assertEquals(Boolean.FALSE, ɟ.ˊ("select exists(select 1 from dokshapka where doksys='OPEN')", "B", server));
        assertEquals(Boolean.FALSE, ɟ.ˊ("select exists(select 1 from dokshapka where doksys='T1')", "B"));
        assertEquals("7", ɟ.ˊ("select doknom from glodokshapka where doksys='T1'", "S"));
        assertEquals(2.4, (Double) ɟ.ˊ("select doktotalcen from glodoksklizpp where doksys='T1'", "N"), 0.001);
        ɟ.ˊ("delete from doksklizpp where doksys='T1'", server);
        ɟ.ˊ("delete from dokshapka where doksys='T1'", server);
    }
}
