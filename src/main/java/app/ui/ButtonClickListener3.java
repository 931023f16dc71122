/*
 * Button click listener that forwards each click to LookupActivity.handleButtonClick, together
 * with the lookup screen it was built for.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickListener3 implements GLButton.GLClickListener
{
    ButtonClickListener3(LookupActivity lookup)
    {
        activity = lookup;
    }

    @Override
    public final void onClick()
    {
        LookupActivity.handleButtonClick (activity);
    }

    private LookupActivity activity;
}
