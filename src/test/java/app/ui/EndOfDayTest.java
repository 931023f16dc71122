package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Yes on the date screen's question: the sent documents up to the chosen day are deleted. */
@RunWith(RobolectricTestRunner.class)
public class EndOfDayTest {

    @Test
    public void sentDocumentsUpToTheDayAreDeletedAndTheFormCloses() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("endofday.db");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,dokdate) values ('1','2026-03-09'),('2','2026-03-10'),('3','2026-03-11')");
        prn.ɟ.ˊ("insert into glodoksklizpp (doksys) values ('2'),('3')");
        net.cyneno.global2mobile.Forms.FormClass.MainForm.instance = Robolectric.buildActivity(net.cyneno.global2mobile.Forms.FormClass.MainForm.class).get();
        DateRangeActivity2 form = Robolectric.buildActivity(DateRangeActivity2.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 10);
        form.dateBox.setValue(day.getTime());

        new EndOfDayClickListener(form).onClick(null, 0);

        assertEquals("3", prn.ɟ.ˊ("select group_concat(doksys) from glodokshapka", "S").toString());
        assertEquals("3", prn.ɟ.ˊ("select group_concat(doksys) from glodoksklizpp", "S").toString());
        assertTrue(form.isFinishing());
    }
}
