/*
 * Runs a fixed command sequence on the DokumentTask when the dialog is confirmed and puts the
 * task's result into the owner's inputBox. Each of commands 123 and 122 is followed by polling
 * with command 74 until a status bit reaches the expected state, so each step waits for the
 * previous one. Command 80 is then sent three times with the same packet before the result is
 * read.
 */
package app.ui;

final class ReadFieldsListener
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
        // The polling loops below have no delay or limit and block the calling thread until the
        // bit changes.
        dokumenttask.sendCommand((byte)123, dokumenttask.defaultArgs, true);
        // poll until bit 17 of the reply is set
        while (!DokumentTask.toBits(dokumenttask.sendCommand((byte)74, dokumenttask.defaultArgs, true).data).get(17)) {}
        dokumenttask.sendCommand((byte)122, dokumenttask.defaultArgs, true);
        // poll until bit 11 of the reply is cleared
        while (DokumentTask.toBits(dokumenttask.sendCommand((byte)74, dokumenttask.defaultArgs, true).data).get(11)) {}
        // The same packet is rebuilt and sent three times in a row.
        dokumenttask.sendCommand((byte)80, dokumenttask.buildPacket(DokumentTask.decodeString((short)-DokumentTask.codeTable[4515], (short)DokumentTask.codeTable[80], (short)7585), (byte)0), true);
        dokumenttask.sendCommand((byte)80, dokumenttask.buildPacket(DokumentTask.decodeString((short)-DokumentTask.codeTable[4515], (short)DokumentTask.codeTable[80], (short)7585), (byte)0), true);
        dokumenttask.sendCommand((byte)80, dokumenttask.buildPacket(DokumentTask.decodeString((short)-DokumentTask.codeTable[4515], (short)DokumentTask.codeTable[80], (short)7585), (byte)0), true);
        // getResult is read only after all the commands above have completed.
        owner.inputBox.setValue(dokumenttask.getResult());
    }

    ReadFieldsListener(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
