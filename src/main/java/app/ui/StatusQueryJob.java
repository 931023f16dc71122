package app.ui;

import android.os.SystemClock;

final class StatusQueryJob
    implements DokumentTask.DialogListener
{

    /**
     * FMP10EKL, FMP10KL, A1KL, SX01, BC50 and FMP350 get command 71 with the task data. DPP250
     * gets command 2 with bytes 27, 46, then the thread is blocked for five seconds. S25 gets
     * command 34. Every other model gets no command.
     */
    @Override
    public final void onConfirm(FormActivity3 formactivity3, DokumentTask dokumenttask)
    {
        if(!dokumenttask.model.equals(PrintConfig.PrinterModel.FMP10EKL) && !dokumenttask.model.equals(PrintConfig.PrinterModel.FMP10KL) && !dokumenttask.model.equals(PrintConfig.PrinterModel.A1KL)
                && !dokumenttask.model.equals(PrintConfig.PrinterModel.SX01) && !dokumenttask.model.equals(PrintConfig.PrinterModel.BC50) && !dokumenttask.model.equals(PrintConfig.PrinterModel.FMP350))
        {
            if(dokumenttask.model.equals(PrintConfig.PrinterModel.DPP250))
            {
                dokumenttask.send((byte)2, new byte[] {
                    27, 46
                }, true);
                SystemClock.sleep(5000L);
            } else
            if(dokumenttask.model.equals(PrintConfig.PrinterModel.S25))
            {
                dokumenttask.send((byte)34, dokumenttask.data, true);
            }
        } else
        {
            dokumenttask.send((byte)71, dokumenttask.data, true);
        }
        // The status is computed only after the connection is closed, for every model.
        dokumenttask.close();
        owner.defaultText = PrinterStatusActivity.computeStatus(owner, dokumenttask);
    }

    private PrinterStatusActivity owner;

    StatusQueryJob(PrinterStatusActivity printerstatusactivity)
    {
        owner = printerstatusactivity;
    }
}
