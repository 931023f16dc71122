/*
 * Confirmation callback that builds a request for the task's printer model and stores the bytes
 * returned by pack, as a String, in the owner's textValue. FMP10KL, FMP10EKL and A1KL pack one
 * fetched field with byte 83. BC50 and FMP350 pack nine fetched fields, each followed by the
 * task's separator, with 83. SX01 packs one field with 96. Finally, sumText is set from
 * PrintActivity.formatSum; ConfirmResponseListener reads both fields.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

final class PriceResponseListener
implements DokumentTask.DialogListener {
    private PrintActivity owner;

    PriceResponseListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onConfirm(FormActivity3 formActivity3, DokumentTask dokumentTask) {
        PrintActivity printActivity = this.owner;
        String string;
        // Each printer model is queried differently.
        if (!dokumentTask.model.equals(PrintConfig.PrinterModel.FMP10KL) && !dokumentTask.model.equals(PrintConfig.PrinterModel.FMP10EKL) && !dokumentTask.model.equals(PrintConfig.PrinterModel.A1KL)) {
            if (!dokumentTask.model.equals(PrintConfig.PrinterModel.BC50) && !dokumentTask.model.equals(PrintConfig.PrinterModel.FMP350)) {
                // Any model outside the three groups gets an empty string, yet sumText is still
                // recomputed below.
                string = dokumentTask.model.equals(PrintConfig.PrinterModel.SX01) ? new String(dokumentTask.pack((byte)96, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[1105], (short)DokumentTask.codes[309], (short)10117), (byte)0), true).bytes) : "";
            } else {
                // Each fetch result is appended by concat and then followed by one separator byte,
                // so the nine fields end with a trailing separator.
                List<Byte> list = DokumentTask.concat(new ArrayList<Byte>(), dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[1105], (short)DokumentTask.codes[117], (short)3072), (byte)0));
                list.add(Byte.valueOf(dokumentTask.separator));
                List<Byte> list1 = DokumentTask.concat(list, dokumentTask.fetch(DokumentTask.decode((short)(- DokumentTask.codes[4515]), (short)DokumentTask.codes[117], (short)9586), (byte)0));
                list1.add(Byte.valueOf(dokumentTask.separator));
                // Some fields repeat the same decode arguments: the second and third, and the
                // fifth to eighth. Each one is still fetched separately.
                List<Byte> list2 = DokumentTask.concat(list1, dokumentTask.fetch(DokumentTask.decode((short)(- DokumentTask.codes[4515]), (short)DokumentTask.codes[117], (short)9586), (byte)0));
                list2.add(Byte.valueOf(dokumentTask.separator));
                short s1 = (short)DokumentTask.codes[1105];
                short s2 = (short)DokumentTask.codes[117];
                // Here the third decode argument is derived by OR-ing a fixed mask into the second
                // one.
                List<Byte> list3 = DokumentTask.concat(list2, dokumentTask.fetch(DokumentTask.decode(s1, s2, (short)(s2 | 0x790)), (byte)0));
                list3.add(Byte.valueOf(dokumentTask.separator));
                List<Byte> list4 = DokumentTask.concat(list3, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[750], (short)DokumentTask.codes[156], (short)4716), (byte)0));
                list4.add(Byte.valueOf(dokumentTask.separator));
                List<Byte> list5 = DokumentTask.concat(list4, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[750], (short)DokumentTask.codes[156], (short)4716), (byte)0));
                list5.add(Byte.valueOf(dokumentTask.separator));
                List<Byte> list6 = DokumentTask.concat(list5, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[750], (short)DokumentTask.codes[156], (short)4716), (byte)0));
                list6.add(Byte.valueOf(dokumentTask.separator));
                List<Byte> list7 = DokumentTask.concat(list6, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[750], (short)DokumentTask.codes[156], (short)4716), (byte)0));
                list7.add(Byte.valueOf(dokumentTask.separator));
                short s3 = (short)(- DokumentTask.codes[4515]);
                short s4 = (short)DokumentTask.codes[127];
                List<Byte> list8 = DokumentTask.concat(list7, dokumentTask.fetch(DokumentTask.decode(s3, s4, (short)(s4 | 0x2ce5)), (byte)0));
                list8.add(Byte.valueOf(dokumentTask.separator));
                // toBytes turns the collected Byte list into the array that pack takes. Every
                // branch passes true as the third argument.
                string = new String(dokumentTask.pack((byte)83, DokumentTask.toBytes(list8), true).bytes);
            }
        } else {
            string = new String(dokumentTask.pack((byte)83, dokumentTask.fetch(DokumentTask.decode((short)DokumentTask.codes[1105], (short)DokumentTask.codes[1463], (short)8594), (byte)0), true).bytes);
        }
        // new String decodes the bytes with the platform default charset.
        printActivity.textValue = string;
        this.owner.sumText = PrintActivity.formatSum(this.owner, dokumentTask);
    }
}
