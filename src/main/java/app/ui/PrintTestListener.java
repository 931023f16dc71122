package app.ui;

/**
 * On fiscal printers, reads text from the device into defaultText without printing. Otherwise
 * prints a 20-sample timing test and records the times.
 */
final class PrintTestListener
implements ConfirmTask.DialogListener {
    private PrintJob owner;

    PrintTestListener(PrintJob printJob) {
        this.owner = printJob;
    }

    @Override
    public final void onResult(FormActivity3 activity, ConfirmTask confirmTask) {
        if (this.owner.fiscal) {
            PrintJob printJob = this.owner;
            String text;
            // Every command string is decoded from ConfirmTask.codes with a seed taken from
            // codes[127].
            if (confirmTask.model.equals(PrintConfig.PrinterModel.FMP10KL)) {
                short seed = (short) ConfirmTask.codes[127];
                text = new String(confirmTask.exchange((byte) -121,
                        confirmTask.buildCommand(ConfirmTask.decodeString((short) ConfirmTask.codes[226], seed, (short) (seed | 0x2b95)), (byte) 0), true).data);
            } else if (!confirmTask.model.equals(PrintConfig.PrinterModel.BC50) && !confirmTask.model.equals(PrintConfig.PrinterModel.FMP350)) {
                // SX01 sends two queries and joins their responses with a decoded separator.
                if (confirmTask.model.equals(PrintConfig.PrinterModel.SX01)) {
                    short firstSeed = (short) ConfirmTask.codes[127];
                    String first = new String(confirmTask.exchange((byte) -62,
                            confirmTask.buildCommand(ConfirmTask.decodeString((short) ConfirmTask.codes[1096], firstSeed, (short) (firstSeed | 0x2b66)), (byte) 0),
                            true).data);
                    StringBuilder builder = new StringBuilder(String.valueOf(first));
                    short separatorCode = (short) ConfirmTask.codes[116];
                    short separatorSeed = (short) ConfirmTask.codes[127];
                    short secondSeed = (short) ConfirmTask.codes[127];
                    text = builder.append(ConfirmTask.decodeString(separatorCode, separatorSeed, (short) (separatorSeed | 0x2e54)))
                            .append(new String(confirmTask.exchange((byte) -62,
                            confirmTask.buildCommand(ConfirmTask.decodeString((short) ConfirmTask.codes[252], secondSeed, (short) (secondSeed | 0x2b66)), (byte) 0),
                            true).data)).toString();
                } else {
                    // Only S25 sends a command here, and its response is discarded; A1KL and the
                    // remaining models end with empty text.
                    if (!confirmTask.model.equals(PrintConfig.PrinterModel.A1KL) && confirmTask.model.equals(PrintConfig.PrinterModel.S25)) {
                        short code = (short) ConfirmTask.codes[1314];
                        short seed = (short) ConfirmTask.codes[117];
                        confirmTask.exchange((byte) 78, confirmTask.buildCommand(ConfirmTask.decodeString(code, seed, (short) (seed | 0xeb)), (byte) 0), true);
                    }
                    text = "";
                }
            } else {
                // BC50 and FMP350 do three exchanges carrying confirmTask.sequence. Only the
                // middle response is kept, and a decoded substring in it is replaced.
                short openCode = (short) ConfirmTask.codes[750];
                short openSeed = (short) ConfirmTask.codes[127];
                confirmTask.exchange((byte) 71, confirmTask.buildCommand(ConfirmTask.decodeString(openCode, openSeed, (short) (openSeed | 0x2ce5)), confirmTask.sequence), true);
                short readSeed = (short) ConfirmTask.codes[127];
                String response = new String(confirmTask.exchange((byte) 71,
                        confirmTask.buildCommand(ConfirmTask.decodeString((short) -ConfirmTask.codes[4515], readSeed, (short) (readSeed | 0x2ce5)), confirmTask.sequence), true).data);
                short closeCode = (short) -ConfirmTask.codes[6592];
                short closeSeed = (short) ConfirmTask.codes[127];
                confirmTask.exchange((byte) 71, confirmTask.buildCommand(ConfirmTask.decodeString(closeCode, closeSeed, (short) (closeSeed | 0x2cc4)), confirmTask.sequence), true);
                short searchSeed = (short) ConfirmTask.codes[127];
                String search = ConfirmTask.decodeString(searchSeed, searchSeed, (short) (searchSeed | 0x2e54));
                short replacementCode = (short) ConfirmTask.codes[116];
                short replacementSeed = (short) ConfirmTask.codes[127];
                text = response.replace(search, ConfirmTask.decodeString(replacementCode, replacementSeed, (short) (replacementSeed | 0x2e54)));
            }
            // The fiscal path returns here, so none of the test lines below are printed.
            printJob.defaultText = text;
            return;
        }
        confirmTask.printLine("Начало на тест", ConfirmTask.Align.Center);
        confirmTask.printLine(confirmTask.getTime(true), ConfirmTask.Align.Center);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        // The text starts with the device header. After two passes it reads "header", "1 - t1", "2
        // - t2", one per line.
        this.owner.defaultText = new StringBuilder(String.valueOf(this.owner.readHeader(confirmTask))).append("\n").toString();
        for (int i = 1; i <= 20; i++) {
            PrintJob printJob = this.owner;
            String text = printJob.defaultText;
            // The time is read before printSample, so each entry marks the start of its sample.
            printJob.defaultText = new StringBuilder(String.valueOf(text)).append(i).append(" - ").append(confirmTask.getTime(true)).append("\n")
                    .toString();
            confirmTask.printSample();
            // Each sample closes with finishBlock(false); only the final block after the closing
            // lines uses true.
            confirmTask.finishBlock(false);
        }
        confirmTask.printLine("Край на тест", ConfirmTask.Align.Center);
        confirmTask.printLine(confirmTask.getTime(true), ConfirmTask.Align.Center);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        confirmTask.feedLine(true, false);
        confirmTask.finishBlock(true);
    }
}
