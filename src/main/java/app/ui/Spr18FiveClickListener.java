/*
 * A click opens a form through BranchSelectActivity.openSprForm for the held activity, using the
 * fixed code "0000000012" and the key "spr18_5".
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class Spr18FiveClickListener
    implements GLButton.GLClickListener
{
    @Override
    public final void onClick()
    {
        BranchSelectActivity.openSprForm(owner, "0000000012", "spr18_5");
    }

    Spr18FiveClickListener(BranchSelectActivity branchselectactivity)
    {
        owner = branchselectactivity;
    }

    private BranchSelectActivity owner;
}
