/*
 * Switches three linear layouts of the held DokStrEditActivity to horizontal for orientation code
 * 2 or vertical for code 1, then passes the code to its analPanel.
 */
package app.ui;

final class GLOrientationListener
    implements FormActivity3.OrientationListener
{
    @Override
    public final void onOrientationChanged(int i)
    {
        if (i == 2)
        {
            layouts.promoLayout.setOrientation(0);
            layouts.detailLayout.setOrientation(0);
            layouts.amountRow.setOrientation(0);
        } else
        if (i == 1)
        {
            layouts.promoLayout.setOrientation(1);
            layouts.detailLayout.setOrientation(1);
            layouts.amountRow.setOrientation(1);
        }
        // The panel gets the code even when it is neither 1 nor 2 and the layouts above were left
        // unchanged.
        layouts.analPanel.setGLOrientation(i);
    }

    GLOrientationListener(DokStrEditActivity dokstreditactivity)
    {
        layouts = dokstreditactivity;
    }

    private DokStrEditActivity layouts;
}
