package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.cyneno.global2mobile.R;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void resourcesBuiltByAaptReachTheApp() {
        assertEquals("Global2Mobile", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
