package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Yes on the order form's "nothing paid" question. */
@RunWith(RobolectricTestRunner.class)
public class NoPaymentTest {

    @Test
    public void everyCopyOfTheOrderIsMarkedProcessedAndTheFormCloses() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("nopay.db");
        prn.ɟ.ˊ("insert into glodokshapka (doksys,dokiswork) values ('1000000042',0),('5000000042',0),('1000000043',0)");
        OrderEditActivity order = Robolectric.buildActivity(OrderEditActivity.class).get();
        order.docSys = "2000000042";
        order.mode = BaseFormActivity.RecordMode.Edit;

        new NoPaymentListener(order).onClick(null, 0);

        assertEquals(2, Integer.parseInt(prn.ɟ.ˊ("select count(1) from glodokshapka where dokiswork=1", "I").toString()));
        assertEquals(0, Integer.parseInt(prn.ɟ.ˊ("select dokiswork from glodokshapka where doksys='1000000043'", "I").toString()));
        assertTrue(order.isFinishing());
    }
}
