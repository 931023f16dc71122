/*
 * Click handler for the report screen's close button: each click passes its owning ReportActivity
 * to ReportActivity.closeReport, which resets focus state and finishes the activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CloseReportClick
    implements GLButton.GLClickListener
{

    @Override
    public final void onClick()
    {
        ReportActivity reportactivity = owner;
        GLButton button = owner.closeButton;
        ReportActivity.closeReport(reportactivity);
    }

    private ReportActivity owner;

    CloseReportClick(ReportActivity reportactivity)
    {
        owner = reportactivity;
    }
}
