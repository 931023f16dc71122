/*
 * Click listener that forwards its SaveDialog, the listener and three of its four captured strings
 * to SaveDialog.confirmSave.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConfirmAction
    implements GLButton.GLClickListener
{

    @Override
    public final void onClick()
    {
        SaveDialog.confirmSave(owner, context, textTwo, textThree, textFour);
    }

    private SaveDialog owner;
    private final HelpSavedListener context;
    private final String textOne;
    private final String textTwo;
    private final String textThree;
    private final String textFour;

    /**
     * All arguments are captured here because onClick takes no parameters and must replay them
     * later.
     */
    ConfirmAction(SaveDialog savedialog, HelpSavedListener helpsaveddialoglistener, String s, String s1, String s2, String s3)
    {
        owner = savedialog;
        context = helpsaveddialoglistener;
        textOne = s;
        textTwo = s1;
        textThree = s2;
        textFour = s3;
    }
}
