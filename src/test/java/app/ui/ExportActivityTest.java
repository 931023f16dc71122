package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportWritesAFileForEachCheckedTable() throws Exception {
        prn.ɺ.ˋ = new prn.⁔(RuntimeEnvironment.getApplication());
        prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ("export.db");
        prn.ɟ.ˊ("insert into bibgood (bibgood_c,bibgood_n) values ('G001','Water 0.5 l')");
        PrintConfig.exportPath = folder.getRoot().getPath();
        // behind the main form, which the splash's checks would not let through here
        MainForm.instance = Robolectric.buildActivity(MainForm.class).get();
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        boolean found = false;
        for (int i = 0; i < activity.checkContainer.getChildCount(); i++) {
            GLCheckBox box = (GLCheckBox) activity.checkContainer.getChildAt(i);
            if (box.getText().toString().equals("bibgood")) {
                box.setChecked(true);
                found = true;
            }
        }
        assertTrue(found);
        ExportActivity.exportTables(activity);
        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("bibgood"));
        String content = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(content.contains("bibgood_n"));
        assertTrue(content.contains("Water 0.5 l"));
    }
}
