package app.ui;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.android.fiscal.FiscalManager;
import com.android.fiscal.FiscalSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The print and device task. It opens the printer (the Bluetooth printer at
 * PrintConfig.primaryDeviceAddress, or the fiscal device when no address is set), runs the work
 * listener on it in the background, then calls the completion listener. When the work fails, the
 * failure listener is asked (it offers to print again); without one the task asks itself.
 */
public class DokumentTask extends AsyncTask<Boolean, Void, Boolean> {

    /** The one method of a print job, a retry prompt or a completion. */
    public interface DialogListener {
        void onConfirm(FormActivity3 activity, DokumentTask task);
    }

    public enum Align { Left, Center, Right }

    /** Serial port profile of the Bluetooth printers. */
    static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Code page of the printers' Cyrillic. */
    static final Charset CHARSET = Charset.forName("windows-1251");

    public FormActivity3 activity;
    final DialogListener work;
    /** Asked when the work fails. */
    DialogListener loadHandler;
    final DialogListener completion;
    final boolean showProgress;
    public byte kind;
    /** Sequence number of the last command frame. */
    public byte sequence = 0x20;
    /** Data of the commands that take none of their own. */
    public byte[] data = new byte[0];
    /** Status bytes of the last answer. */
    public byte[] status = new byte[6];
    public PrintConfig.PrinterModel model = PrintConfig.printerModel;
    public String docType = "";
    /** Set until the task has been started. */
    public boolean pending = true;
    boolean busy;
    Throwable error;
    String result = "";
    ProgressDialog progress;
    private BluetoothSocket socket;
    private FiscalSocket fiscalSocket;
    private OutputStream out;
    private InputStream in;

    public DokumentTask(FormActivity3 activity, DialogListener work, DialogListener completion, boolean showProgress) {
        this(activity, work, null, completion, showProgress);
    }

    /** Built but not started: the caller starts it with start(boolean). */
    public DokumentTask(FormActivity3 activity, DialogListener work, DialogListener failure, DialogListener completion) {
        this.activity = activity;
        this.work = work;
        this.loadHandler = failure;
        this.completion = completion;
        this.showProgress = true;
    }

    public DokumentTask(FormActivity3 activity, DialogListener work, DialogListener failure, DialogListener completion, boolean showProgress) {
        this(activity, work, failure, completion, showProgress, (byte) 0);
    }

    public DokumentTask(FormActivity3 activity, DialogListener work, DialogListener failure, DialogListener completion, boolean showProgress, byte kind) {
        this.activity = activity;
        this.work = work;
        this.loadHandler = failure;
        this.completion = completion;
        this.showProgress = showProgress;
        this.kind = kind;
        start(showProgress);
    }

    public void start(boolean showProgress) {
        pending = false;
        execute(showProgress);
    }

    @Override
    protected void onPreExecute() {
        busy = true;
        if (showProgress && activity != null)
            progress = ProgressDialog.show(activity, "", "Печат...", true);
    }

    @Override
    protected Boolean doInBackground(Boolean... flags) {
        error = null;
        try {
            open();
            try {
                work.onConfirm(activity, this);
                out.flush();
            } finally {
                close();
            }
            return true;
        } catch (Throwable t) {
            error = t;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (done) {
            busy = false;
            if (completion != null)
                completion.onConfirm(activity, this);
        } else if (loadHandler != null) {
            loadHandler.onConfirm(activity, this);
        } else {
            new MessageDialog(activity, "Грешка при печат", String.valueOf(error.getMessage()), "OK",
                    new LoadClickListener(new ReloadTaskParams()), null);
        }
    }

    /** Opens the printer of the model: Bluetooth at the set address, or the fiscal device. */
    void open() throws Exception {
        if (model == null || model == PrintConfig.PrinterModel.None)
            throw new IllegalStateException("Не е избран принтер!");
        String address = PrintConfig.primaryDeviceAddress;
        if (address == null || address.isEmpty()) {
            FiscalManager manager = FiscalManager.getInstance(activity);
            if (manager.getStatus() != FiscalManager.STATUS_ON)
                manager.turnOn();
            fiscalSocket = manager.openDevice();
            out = fiscalSocket.getOutputStream();
            in = fiscalSocket.getInputStream();
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.cancelDiscovery();
        socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP);
        socket.connect();
        out = socket.getOutputStream();
        in = socket.getInputStream();
    }

    public void close() {
        try {
            if (socket != null)
                socket.close();
            if (fiscalSocket != null)
                fiscalSocket.close();
        } catch (Exception e) {
            // already closed
        }
        socket = null;
        fiscalSocket = null;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public String getResult() {
        return result;
    }

    /** Writes bytes to the printer. */
    public void send(byte[] data) {
        try {
            out.write(data);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends a device command and with wait returns the data of the answer. The DPP250 takes its
     * data as it is (ESC sequences); the fiscal printers take framed commands:
     * 01 LEN SEQ CMD DATA 05 BCC 03.
     */
    public byte[] send(byte command, byte[] args, boolean wait) {
        try {
            return exchange(command, args, wait);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    byte[] exchange(byte command, byte[] args, boolean wait) throws Exception {
        if (model == PrintConfig.PrinterModel.DPP250) {
            out.write(args);
            out.flush();
            return new byte[0];
        }
        sequence = (byte) (sequence < 0x20 || sequence >= 0x7F ? 0x20 : sequence + 1);
        ArrayList<Byte> frame = new ArrayList<>();
        frame.add((byte) (0x20 + 4 + args.length));
        frame.add(sequence);
        frame.add(command);
        appendBytes(frame, args);
        frame.add((byte) 0x05);
        int sum = 0;
        for (byte b : frame)
            sum += b & 0xFF;
        for (int shift = 12; shift >= 0; shift -= 4)
            frame.add((byte) (0x30 + ((sum >> shift) & 0x0F)));
        frame.add(0, (byte) 0x01);
        frame.add((byte) 0x03);
        out.write(toByteArray(frame));
        out.flush();
        if (!wait)
            return new byte[0];
        return readAnswer();
    }

    /** Reads one answer frame (01 LEN SEQ CMD DATA 04 STATUS 05 BCC 03); 16 means wait. */
    byte[] readAnswer() throws Exception {
        ArrayList<Byte> answer = new ArrayList<>();
        long until = System.currentTimeMillis() + PrintConfig.connectTimeoutMs;
        while (true) {
            if (System.currentTimeMillis() > until)
                throw new IllegalStateException("Принтерът не отговаря!");
            if (in.available() == 0) {
                Thread.sleep(PrintConfig.pollInterval);
                continue;
            }
            int b = in.read();
            if (b == 0x16) {
                until = System.currentTimeMillis() + PrintConfig.connectTimeoutMs;
                continue;
            }
            if (b == 0x15)
                throw new IllegalStateException("Принтерът отказа командата!");
            if (b == 0x01)
                answer.clear();
            answer.add((byte) b);
            if (b == 0x03)
                break;
        }
        byte[] frame = toByteArray(answer);
        int end = 4;
        while (end < frame.length && frame[end] != 0x04)
            end++;
        byte[] data = new byte[Math.max(0, end - 4)];
        System.arraycopy(frame, 4, data, 0, data.length);
        if (end + 7 <= frame.length)
            System.arraycopy(frame, end + 1, status, 0, 6);
        result = new String(data, CHARSET);
        return data;
    }

    /** The text of a command's data, with a closing byte when given. */
    public byte[] buildCommand(String text, byte end) {
        return encode(text, end);
    }

    /** The text in the printer's code page, with a closing byte when given. */
    public byte[] encode(String text, byte end) {
        byte[] bytes = text.getBytes(CHARSET);
        if (end == 0)
            return bytes;
        byte[] all = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, all, 0, bytes.length);
        all[bytes.length] = end;
        return all;
    }

    /** Prints one line of the paper's width, aligned. */
    public void printLine(String text, Align align) {
        int width = PrintConfig.printWidth > 0 ? PrintConfig.printWidth : 32;
        if (text.length() > width)
            text = text.substring(0, width);
        int pad = align == Align.Left ? 0 : align == Align.Center ? (width - text.length()) / 2 : width - text.length();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < pad + (PrintConfig.printMargin > 0 ? PrintConfig.printMargin : 0); i++)
            line.append(' ');
        line.append(text);
        if (model == PrintConfig.PrinterModel.DPP250)
            send(encode(line.toString(), (byte) '\n'));
        else
            send((byte) 42, encode(line.toString(), (byte) 0), true);
    }

    public void feedLine() {
        if (model == PrintConfig.PrinterModel.DPP250)
            send(new byte[]{'\n'});
        else
            send((byte) 44, encode("1", (byte) 0), true);
    }

    /** Opens (38) and closes (39) the non-fiscal receipt that the lines of a fiscal printer go in. */
    void receipt(boolean open) {
        if (model != PrintConfig.PrinterModel.DPP250)
            send((byte) (open ? 38 : 39), data, true);
    }

    public String getTime(boolean withSeconds) {
        return new SimpleDateFormat(withSeconds ? "dd.MM.yyyy HH:mm:ss" : "dd.MM.yyyy HH:mm").format(new Date());
    }

    /**
     * Prints a document or one of its lines. With a text and an amount (a payment's line) the line
     * prints: the label with its value, the prefix and text, then the amount. Otherwise the
     * document with the key prints from its header and lines, read from the sent copies (glo
     * tables) when sent: number and date, the text when given, each line (goods, quantity x price
     * and sum), then the total (an amount of -1 takes the document's own, or the lines' sum when
     * the header holds none). A job that is neither the fiscal one nor the original is the copy.
     * Bold prints the text emphasized where the model has a command for it (the DPP250's ESC E).
     */
    public void start(String key, boolean sent, boolean fiscal, boolean original, String text, boolean bold, String prefix, double amount, Object label, Object value) {
        try {
            print(key, sent, !fiscal && !original, text, bold, prefix, amount, label, value);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The order form's print options call the document print with the document's kind (or another
     * value of theirs) in place of the sent flag: the document with the key prints as start does.
     */
    public void start(String key, Object kind, boolean fiscal, boolean original, String text, boolean bold, String prefix, double amount, Object label, Object value) {
        start(key, false, fiscal, original, text, bold, prefix, amount, label, value);
    }

    public void confirm(String key, String kind, boolean fiscal, boolean original, String text, boolean bold, String prefix, double amount, Object label, Object value) {
        start(key, false, fiscal, original, text, bold, prefix, amount, label, value);
    }

    public void addCondition(String key, String kind, boolean fiscal, boolean original, String text, boolean bold, String prefix, double amount, Object label, Object value) {
        start(key, false, fiscal, original, text, bold, prefix, amount, label, value);
    }

    private void print(String key, boolean sent, boolean copy, String text, boolean bold, String prefix, double amount, Object label, Object value) throws Throwable {
        boolean hasText = text != null && !text.isEmpty();
        if (hasText && amount >= 0) {
            receipt(true);
            if (label != null && !label.toString().isEmpty())
                printLine(label + (value != null ? " " + value : ""), Align.Left);
            printText(prefix + text, bold);
            printLine(SettingsLoader.formatNumber(amount, PrintConfig.decimalPlaces), Align.Right);
            receipt(false);
            return;
        }
        String tables = sent ? "glo" : "";
        Cursor cursor = query("select * from " + tables + "dokshapka where doksys=?", key);
        String number, date;
        Double headerTotal = null;
        try {
            if (!cursor.moveToFirst())
                throw new IllegalStateException("Няма документ " + key);
            docType = cursor.getString(cursor.getColumnIndex("doktype"));
            number = cursor.getString(cursor.getColumnIndex("doknom"));
            date = cursor.getString(cursor.getColumnIndex("dokdate"));
            int total = cursor.getColumnIndex("doksumcen");
            if (total >= 0 && !cursor.isNull(total))
                headerTotal = cursor.getDouble(total);
        } finally {
            cursor.close();
        }
        receipt(true);
        if (copy)
            printLine("КОПИЕ", Align.Center);
        printLine(number + " / " + date, Align.Center);
        if (hasText)
            printText(prefix + text, bold);
        double sum = 0;
        String lines = tables + BarcodeLookup.tableName(docType);
        cursor = query("pragma table_info(" + lines + ")", "");
        ArrayList<String> columns = new ArrayList<>();
        while (cursor.moveToNext())
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        cursor.close();
        // Only goods lines print (a payment's lines hold none): goods, quantity, price and sum.
        if (columns.containsAll(java.util.Arrays.asList("bibgood_c", "dokkolosnmea", "dokcenosnmea", "doktotalcen"))) {
            cursor = query("select a.bibgood_c,b.bibgood_n,a.dokkolosnmea,a.dokcenosnmea,a.doktotalcen from " + lines
                    + " a left join bibgood b on b.bibgood_c=a.bibgood_c where a.doksys=? order by a.rowid", key);
            try {
                while (cursor.moveToNext()) {
                    printLine(cursor.isNull(1) ? String.valueOf(cursor.getString(0)) : cursor.getString(1), Align.Left);
                    printLine(SettingsLoader.formatNumber(cursor.getDouble(2), PrintConfig.precision) + " x "
                            + SettingsLoader.formatNumber(cursor.getDouble(3), PrintConfig.decimalPlaces) + " = "
                            + SettingsLoader.formatNumber(cursor.getDouble(4), PrintConfig.decimalPlaces), Align.Right);
                    sum += cursor.getDouble(4);
                }
            } finally {
                cursor.close();
            }
        }
        double total = amount >= 0 ? amount : headerTotal != null ? headerTotal : sum;
        printLine(SettingsLoader.formatNumber(total, PrintConfig.decimalPlaces), Align.Right);
        feedLine();
        receipt(false);
    }

    /** A line of text, emphasized on the DPP250 (ESC E 1 ... ESC E 0) when bold. */
    void printText(String text, boolean bold) {
        boolean emphasize = bold && model == PrintConfig.PrinterModel.DPP250;
        if (emphasize)
            send(new byte[]{27, 'E', 1});
        printLine(text, Align.Left);
        if (emphasize)
            send(new byte[]{27, 'E', 0});
    }

    private static Cursor query(String sql, String key) throws Throwable {
        try {
            return (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null,
                    sql.replace("?", DatabaseUtils.sqlEscapeString(key)));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public static void appendBytes(List<Byte> list, byte[] bytes) {
        for (byte b : bytes)
            list.add(b);
    }

    public static List<Byte> concat(List<Byte> list, byte[] bytes) {
        appendBytes(list, bytes);
        return list;
    }

    public static byte[] toByteArray(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = list.get(i);
        return bytes;
    }

    public static byte[] toBytes(List<Byte> list) {
        return toByteArray(list);
    }

    /** The bits of a status answer, lowest bit of the first byte first. */
    public static BitSet toBits(byte[] bytes) {
        return BitSet.valueOf(bytes);
    }

    /** The text the fiscal output screen (FormActivity) shows. */
    public static String value = "";

    /** Starts a task that was built but not started. */
    public void run(boolean showProgress) {
        start(showProgress);
    }

    /** Set for the jobs that zero the day (Z report) and cleared for the others. */
    public boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getValue() {
        return result;
    }

    /** The text of a command's answer. */
    String ask(int command, String args) {
        return new String(send((byte) command, encode(args, (byte) 0), true), CHARSET);
    }

    /** Daily report (69): "X" only reads the day, "Z" also zeroes it. */
    public void runCommand(String type) {
        ask(69, type);
    }

    public void setTitle(String type) {
        runCommand(type);
    }

    /** The daily report of the flag, with or without waiting for the printer's answer. */
    public void run(boolean zeroing, boolean wait) {
        send((byte) 69, encode(zeroing ? "Z" : "X", (byte) 0), wait);
    }

    /**
     * The fiscal memory's report of a month (MMYY) or a year (YY), by its dates: detailed (94) or
     * short (79), DDMMYY,DDMMYY. The data type of the newer models is not used: no file of this
     * tree holds its encoding.
     */
    public void run(String period, String dataType, boolean detailed) {
        String year = period.substring(period.length() - 2);
        String from = period.length() > 2 ? "01" + period : "0101" + year;
        String to = "3112" + year;
        if (period.length() > 2) {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(2000 + Integer.parseInt(year), Integer.parseInt(period.substring(0, 2)) - 1, 1);
            to = String.format("%02d", day.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) + period;
        }
        ask(detailed ? 94 : 79, from + "," + to);
    }

    /** Sets the printer's clock (61) to the date: DD-MM-YY HH:MM:SS. */
    public void setDate(Date date) {
        ask(61, new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(date));
    }

    /** The printer's clock (62). */
    public String getDateTime(boolean withSeconds) {
        String time = ask(62, "");
        return withSeconds || time.length() < 3 ? time : time.substring(0, time.length() - 3);
    }

    public String getTaxRates() {
        return ask(97, "");
    }

    public String getBulstat() {
        return ask(99, "");
    }

    /** Header lines, then footer lines (43, "I" and the line's number). */
    public String[] getTextLines() {
        String[] lines = new String[8];
        for (int i = 0; i < lines.length; i++)
            lines[i] = ask(43, "I" + i);
        return lines;
    }

    public String[] getLines() {
        return getTextLines();
    }

    /** What the DPP250 has sent back for the ESC commands before this call: its code table. */
    public String getCodeTable() {
        try {
            byte[] answer = new byte[in.available()];
            return new String(answer, 0, Math.max(0, in.read(answer)), CHARSET);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /** Cash in (a positive amount) or out (a negative one), 70. */
    public String cashInOut(double amount) {
        return ask(70, (amount > 0 ? "+" : "") + SettingsLoader.round(amount, 2));
    }

    /*
     * The status screen reads these after its status command has closed the device. The layout of
     * that command's answer is not in the tree, so they give no text.
     */
    public String getLastReportDate() {
        return "";
    }

    /** The fields of the last document's info, comma separated as the device answers. */
    public String[] getSelection() {
        return getLastDocumentInfo().split(",");
    }

    public String getLastDocumentInfo() {
        return "";
    }

    public String getControlTapeInfo(boolean detailed) {
        return "";
    }

    /** The status bytes of the last answer, read through the model's StatusCodes as informative, warning and error texts. */
    public java.util.HashMap getStatusMap() {
        BitSet bits = toBits(status);
        String[] keys = {"StatusText", "WarningText", "ErrorText"};
        java.util.HashMap map = new java.util.HashMap();
        for (String key : keys)
            map.put(key, "");
        for (Object o : new StatusCodes(model).entries) {
            StatusCodes.StatusEntry entry = (StatusCodes.StatusEntry) o;
            if (entry.reportable && bits.get(entry.statusId))
                map.put(keys[entry.severity], map.get(keys[entry.severity]) + " - " + (entry.showAltMessage ? entry.altMessage : entry.message) + "\n");
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Runs the work of the task again. */
    public class ChildTask extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            DokumentTask.this.busy = true;
        }

        @Override
        protected Boolean doInBackground(Boolean... flags) {
            return DokumentTask.this.doInBackground(flags);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            DokumentTask.this.onPostExecute(done);
        }
    }

    /** Goes on without printing: the task ends as done. */
    public class LoadTaskBase extends ChildTask {
        @Override
        protected Boolean doInBackground(Boolean... flags) {
            return true;
        }
    }

    /** The task behind a prompt's buttons. */
    public class ReloadTaskParams {
        public DokumentTask task = DokumentTask.this;
    }

    /** Runs the work again, for the prompts that hold it. */
    public class TaskCallbackBase extends ChildTask {
        public DokumentTask task = DokumentTask.this;
    }

    public class TaskHolder extends ReloadTaskParams {
    }

    public class TaskListener extends ChildTask {
    }
}
