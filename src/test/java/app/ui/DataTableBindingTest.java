package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTableBindingTest {

    // A control as the GL controls are bound: ﺫ hands it the value through setValue.
    public static final class ValueView extends View {
        public Object value;

        public ValueView(Context context) {
            super(context);
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    @Test
    public void loadedRowsReachTheBoundControlAndFollowTheSelection() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("binding.db");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G1','Coffee')");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G2','Tea')");

        DataTable table = new DataTable();
        table.tableName = "bibgood";
        table.defineField("bibgood_c", null, null, true, DataTable.FieldType.String, 20, null, null, null,
                DataTable.FieldKind.DataPKey, null, null, null, null, null, null, null, null, null);
        table.defineField("bibgood_n", null, null, true, DataTable.FieldType.String, 100, null, null, null,
                DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
        table.filterTemplate = "select bibgood_c,bibgood_n from bibgood order by bibgood_c";
        ValueView name = new ValueView(RuntimeEnvironment.getApplication());
        table.bindControls(name, new String[] {"bibgood_n"});

        table.reload();

        assertEquals(2, table.rows.size());
        assertEquals("Coffee", name.value);
        table.navigator.selectIndex(1);
        assertEquals("Tea", name.value);
    }
}
