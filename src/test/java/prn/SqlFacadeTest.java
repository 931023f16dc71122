package prn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.DataTable;

@RunWith(RobolectricTestRunner.class)
public class SqlFacadeTest {

    @Before
    public void openDatabase() throws Exception {
        ɺ.ˋ = new ⁔(RuntimeEnvironment.getApplication());
        ɺ.ˊ = ɺ.ˋ.ˊ("test.db");
    }

    @Test
    public void singleValuesComeBackTypedAsTheCodeSays() {
        ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n,minsellkol) values ('G1','Coffee',2.5)");
        assertEquals("Coffee", ɟ.ˊ("select bibgood_n from bibgood where bibgood_c='G1'", "S"));
        assertEquals(1, ɟ.ˊ("select count(1) from bibgood", "I"));
        assertEquals(2.5, (Double) ɟ.ˊ("select minsellkol from bibgood", "N"), 0.0);
        assertEquals(Boolean.TRUE, ɟ.ˊ("select exists(select 1 from bibgood)", "B"));
        assertEquals(Boolean.FALSE, ɟ.ˊ("select exists(select 1 from bibanal)", "B"));
        assertNull(ɟ.ˊ("select bibgood_n from bibgood where bibgood_c='none'", "S"));
    }

    @Test
    public void cursorReadsTheRowsOfTheLocalDatabase() {
        ɟ.ˊ("insert into bibmea (bibmea_c,bibmea_n) values ('1','kg')");
        ɟ.ˊ("insert into bibmea (bibmea_c,bibmea_n) values ('2','pc')");
        Cursor cursor = ɟ.ˎ("select bibmea_n from bibmea order by bibmea_c");
        assertTrue(cursor.moveToFirst());
        assertEquals("kg", cursor.getString(cursor.getColumnIndex("bibmea_n")));
        assertTrue(cursor.moveToNext());
        assertFalse(cursor.moveToNext());
        cursor.close();
    }

    @Test
    public void fieldDefinitionsComeFromTheFieldTable() {
        ɟ.ˊ("insert into sys_tabexfields (nametable,namefield,fieldtype,length) values ('dokshapka','freefield1','varchar',20)");
        HashMap<String, Object> definition = ɟ.ˏ("dokshapka", "freefield1");
        assertEquals(20, definition.get("length"));
        assertEquals(DataTable.FieldType.String, ɟ.ʻ(definition.get("fieldtype").toString()));
        assertNull(ɟ.ˏ("dokshapka", "other"));
        assertNull(ɟ.ʼ("freefield1"));
    }
}
