/*
 * Runs a printer test once a DokumentTask is confirmed. For a fiscal job it sends model-specific
 * commands and stores the printer's reply text, or an empty string, in defaultText; it prints no
 * test lines. For any other job it prints a start banner, twenty sample blocks and an end banner.
 * Each sample's timestamp is recorded in defaultText after the job's header.
 */
package app.ui;

final class PrintTestListener
implements DokumentTask.DialogListener {
    private PrintJob owner;

    PrintTestListener(PrintJob printJob) {
        this.owner = printJob;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask confirmTask) {
        // The fiscal branch returns early, so none of the banner or sample printing below runs for
        // it.
        if (this.owner.fiscal) {
            PrintJob printJob = this.owner;
            String text;
            // Every command string is decoded from DokumentTask.codes with a seed taken from
            // codes[127].
            if (confirmTask.model.equals(PrintConfig.PrinterModel.FMP10KL)) {
                short seed = (short) DokumentTask.codes[127];
                text = new String(confirmTask.exchange((byte) -121,
                        confirmTask.buildCommand(DokumentTask.decodeString((short) DokumentTask.codes[226], seed, (short) (seed | 0x2b95)), (byte) 0), true).data);
            } else if (!confirmTask.model.equals(PrintConfig.PrinterModel.BC50) && !confirmTask.model.equals(PrintConfig.PrinterModel.FMP350)) {
                // SX01: two exchanges with command byte -62, whose reply texts are joined by a
                // decoded separator.
                if (confirmTask.model.equals(PrintConfig.PrinterModel.SX01)) {
                    short firstSeed = (short) DokumentTask.codes[127];
                    String first = new String(confirmTask.exchange((byte) -62,
                            confirmTask.buildCommand(DokumentTask.decodeString((short) DokumentTask.codes[1096], firstSeed, (short) (firstSeed | 0x2b66)), (byte) 0),
                            true).data);
                    StringBuilder builder = new StringBuilder(String.valueOf(first));
                    short separatorCode = (short) DokumentTask.codes[116];
                    short separatorSeed = (short) DokumentTask.codes[127];
                    short secondSeed = (short) DokumentTask.codes[127];
                    text = builder.append(DokumentTask.decodeString(separatorCode, separatorSeed, (short) (separatorSeed | 0x2e54)))
                            .append(new String(confirmTask.exchange((byte) -62,
                            confirmTask.buildCommand(DokumentTask.decodeString((short) DokumentTask.codes[252], secondSeed, (short) (secondSeed | 0x2b66)), (byte) 0),
                            true).data)).toString();
                } else {
                    // Enum constants are distinct, so this test is true only for S25. That model
                    // sends one command with byte 78 and ignores the reply. Every other model
                    // reaching here, A1KL included, ends with empty text.
                    if (!confirmTask.model.equals(PrintConfig.PrinterModel.A1KL) && confirmTask.model.equals(PrintConfig.PrinterModel.S25)) {
                        short code = (short) DokumentTask.codes[1314];
                        short seed = (short) DokumentTask.codes[117];
                        confirmTask.exchange((byte) 78, confirmTask.buildCommand(DokumentTask.decodeString(code, seed, (short) (seed | 0xeb)), (byte) 0), true);
                    }
                    text = "";
                }
            } else {
                // BC50 and FMP350 make three exchanges with byte 71, passing the task's sequence
                // instead of 0. Only the middle reply is kept.
                short openCode = (short) DokumentTask.codes[750];
                short openSeed = (short) DokumentTask.codes[127];
                confirmTask.exchange((byte) 71, confirmTask.buildCommand(DokumentTask.decodeString(openCode, openSeed, (short) (openSeed | 0x2ce5)), confirmTask.sequence), true);
                short readSeed = (short) DokumentTask.codes[127];
                String response = new String(confirmTask.exchange((byte) 71,
                        confirmTask.buildCommand(DokumentTask.decodeString((short) -DokumentTask.codes[4515], readSeed, (short) (readSeed | 0x2ce5)), confirmTask.sequence), true).data);
                short closeCode = (short) -DokumentTask.codes[6592];
                short closeSeed = (short) DokumentTask.codes[127];
                confirmTask.exchange((byte) 71, confirmTask.buildCommand(DokumentTask.decodeString(closeCode, closeSeed, (short) (closeSeed | 0x2cc4)), confirmTask.sequence), true);
                short searchSeed = (short) DokumentTask.codes[127];
                // The search text is decoded with the codes[127] value as both code and seed. Each
                // occurrence in the reply is then replaced by the text decoded from codes[116].
                String search = DokumentTask.decodeString(searchSeed, searchSeed, (short) (searchSeed | 0x2e54));
                short replacementCode = (short) DokumentTask.codes[116];
                short replacementSeed = (short) DokumentTask.codes[127];
                text = response.replace(search, DokumentTask.decodeString(replacementCode, replacementSeed, (short) (replacementSeed | 0x2e54)));
            }
            // defaultText is overwritten, not appended to.
            printJob.defaultText = text;
            return;
        }
        confirmTask.printLine("Начало на тест", DokumentTask.Align.Center);
        confirmTask.printLine(confirmTask.getTime(true), DokumentTask.Align.Center);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        // defaultText starts as the job header plus a newline, after the start banner and three
        // feeds.
        this.owner.defaultText = new StringBuilder(String.valueOf(this.owner.readHeader(confirmTask))).append("\n").toString();
        // Runs for i from 1 to 20 inclusive. Each pass appends a line such as "1 - " plus the
        // time, prints a sample and closes the block with false.
        for (int i = 1; i <= 20; i++) {
            PrintJob printJob = this.owner;
            String text = printJob.defaultText;
            printJob.defaultText = new StringBuilder(String.valueOf(text)).append(i).append(" - ").append(confirmTask.getTime(true)).append("\n")
                    .toString();
            confirmTask.printSample();
            confirmTask.finishBlock(false);
        }
        confirmTask.printLine("Край на тест", DokumentTask.Align.Center);
        confirmTask.printLine(confirmTask.getTime(true), DokumentTask.Align.Center);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        // Only this closing call, after the end banner, passes true.
        confirmTask.finishBlock(true);
    }
}
