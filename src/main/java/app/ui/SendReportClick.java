/*
 * Click handler for the report screen's send button: each click calls ReportActivity.sendReport
 * directly for its owning activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SendReportClick
    implements GLButton.GLClickListener
{

    @Override
    public final void onClick()
    {
        ReportActivity reportactivity = owner;
        GLButton button = owner.sendButton;
        ReportActivity.sendReport(reportactivity);
    }

    private ReportActivity owner;

    SendReportClick(ReportActivity reportactivity)
    {
        owner = reportactivity;
    }
}
