/*
 * A click opens a form through BranchSelectActivity.openSprForm for the held activity, using the
 * fixed code "0000000013" and the key "spr18_9".
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class Spr18NineClickListener
    implements GLButton.GLClickListener
{
    @Override
    public final void onClick()
    {
        BranchSelectActivity.openSprForm(owner, "0000000013", "spr18_9");
    }

    Spr18NineClickListener(BranchSelectActivity branchselectactivity)
    {
        owner = branchselectactivity;
    }

    private BranchSelectActivity owner;
}
