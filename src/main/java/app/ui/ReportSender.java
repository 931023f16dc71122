/*
 * Turns a DokumentTask confirmation into printer commands for a report, shaped by
 * task.printerModel and by the code and data passed in. FMP10KL, SX01 and S25 get one transact
 * call carrying data plus code or a code-dependent choice. BC50 and FMP350 first send a date range
 * and read back a range of numbers. For each number they send a command, poll replies until an end
 * marker appears and, for matching code and marker pairs, send a follow-up. Every piece of text
 * goes out through task.encode with 0 as its second argument.
 */
package app.ui;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

final class ReportSender implements DokumentTask.DialogListener  {
	
	/**
	 * code is compared with decoded strings to choose each model's variant; data is inserted into
	 * the request, sliced at fixed positions for BC50 and FMP350.
	 */
	private final String code;
	private final String data;
		
	private DateRangeActivity host;
	

	ReportSender(DateRangeActivity host, String code, String data) {
		this.host = host;
		this.code = code;
		this.data = data;
	}

	/* Decodes a string whose third key is the second key with the given bits set. */
	private static String decode(short first, short second, int mask) {
		return DokumentTask.decodeString(first, second, (short) (second | mask));
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final void onConfirm(FormActivity3 activity, DokumentTask task) {		
		if (task.printerModel.equals(PrintConfig.PrinterModel.FMP10KL)) {
			String labelText = decode((short) DokumentTask.stringKeys[1055], (short) DokumentTask.stringKeys[116], 0x2270) + code;
			labelText += decode((short) DokumentTask.stringKeys[1740], (short) DokumentTask.stringKeys[127], 0x2cea) + data;
			task.transact((byte)'w', task.encode(labelText, (byte)0), true);
		} else if (task.printerModel.equals(PrintConfig.PrinterModel.BC50) || task.printerModel.equals(PrintConfig.PrinterModel.FMP350)) {
			// fun defaults to the same decoded string that opens every per-number command below;
			// only four decoded code values replace it, and any other code keeps the default.
			String fun = decode((short) DokumentTask.stringKeys[1105], (short) DokumentTask.stringKeys[127], 0x2cea);
			if (code.equals(decode((short) DokumentTask.stringKeys[989], (short) DokumentTask.stringKeys[127], 0x2be7))) {
				fun = decode((short) DokumentTask.stringKeys[750], (short) DokumentTask.stringKeys[127], 0x2ce5);
			} else if (code.equals(decode((short) (DokumentTask.stringKeys[656] - 1), (short) DokumentTask.stringKeys[127], 0x2b66))) {
				fun = decode((short) -DokumentTask.stringKeys[4515], (short) DokumentTask.stringKeys[127], 0x2ce5);
			} else if (code.equals(decode((short) DokumentTask.stringKeys[211], (short) DokumentTask.stringKeys[127], 0x2b95))) {
				fun = decode((short) DokumentTask.stringKeys[2134], (short) DokumentTask.stringKeys[127], 0x2cc4);
			} else if (code.equals(decode((short) -DokumentTask.stringKeys[556], (short) DokumentTask.stringKeys[127], 0x2b66))) {
				fun = decode((short) DokumentTask.stringKeys[242], (short) DokumentTask.stringKeys[127], 0x2cc4);
			}
			List<Byte> cmdbuf = new ArrayList<Byte>();
			// Characters 0 to 5 of data give the three two-character groups of dateFrom, character
			// 6 is skipped, and 7 to 10 plus everything from 11 give dateTo; a 13-character value
			// splits as [0,2) [2,4) [4,6) and [7,9) [9,11) [11,13), and under 11 characters
			// substring throws.
			String dateFrom = data.substring(0, 2) + decode((short) DokumentTask.stringKeys[365], (short) DokumentTask.stringKeys[127], 0x2cea) + data.substring(2, 4) +
					decode((short) DokumentTask.stringKeys[365], (short) DokumentTask.stringKeys[127], 0x2cea) + 
					data.substring(4, 6) + decode((short) DokumentTask.stringKeys[82], (short) DokumentTask.stringKeys[8], 0x2bf2);
			String dateTo = data.substring(7, 9) + decode((short) DokumentTask.stringKeys[365], (short) DokumentTask.stringKeys[127], 0x2cea) + data.substring(9, 11) + 
					decode((short) DokumentTask.stringKeys[365], (short) DokumentTask.stringKeys[127], 0x2cea) + data.substring(11) + decode((short) DokumentTask.stringKeys[82], (short) DokumentTask.stringKeys[8], 0x9a3);
			// The body is dateFrom, separator, dateTo, separator, fun, separator, and the list
			// returned by each appendBytes call is the one kept for the next append.
			cmdbuf = DokumentTask.appendBytes(cmdbuf, task.encode(dateFrom, (byte) 0));
			cmdbuf.add(task.separator);
			cmdbuf = DokumentTask.appendBytes(cmdbuf, task.encode(dateTo, (byte) 0));
			cmdbuf.add(task.separator);
			cmdbuf = DokumentTask.appendBytes(cmdbuf, task.encode(fun, (byte) 0));
			cmdbuf.add(task.separator);
			byte[] response = task.transact((byte)0x7c, DokumentTask.toByteArray(cmdbuf), true).payload;
			// An empty payload from the 0x7c command means no range came back, so no per-number
			// commands are sent.
			if (response.length > 0) {
				String reportName = new String(response);
				// Only the last two split parts are used, as start and end numbers: parts "x",
				// "3", "5" make the loop handle 3, 4 and 5; a non-numeric part makes
				// Integer.valueOf throw NumberFormatException, and a start above the end handles
				// none.
				String[] reportNameHelper = reportName.split(decode((short) DokumentTask.stringKeys[127], (short) DokumentTask.stringKeys[127], 0x2e54));
				// Fewer than two parts leave no range to read, so the method returns here.
				if (reportNameHelper.length < 2) return;
				int startOrder = Integer.valueOf(reportNameHelper[reportNameHelper.length - 2]);
				int endOrder = Integer.valueOf(reportNameHelper[reportNameHelper.length - 1]);
				for (int orderNo = startOrder; orderNo <= endOrder; orderNo++) {
					// Each number first gets a '}' command made of the default fun string, the
					// number and the chosen fun; its reply is not read.
					List<Byte> singleFileCmd = new ArrayList<Byte>();
					singleFileCmd = DokumentTask.appendBytes(singleFileCmd, task.encode(decode((short) DokumentTask.stringKeys[1105], (short) DokumentTask.stringKeys[127], 0x2cea), (byte)0));
					singleFileCmd.add(task.separator);
					singleFileCmd = DokumentTask.appendBytes(singleFileCmd, task.encode(String.valueOf(orderNo), (byte)0));
					singleFileCmd.add(task.separator);
					singleFileCmd = DokumentTask.appendBytes(singleFileCmd, task.encode(fun, (byte)0));
					singleFileCmd.add(task.separator);
					task.transact((byte)'}', DokumentTask.toByteArray(singleFileCmd), true);
					String reportText = "";
					boolean testMode = true;
					// For this code no replies are polled, and because the later checks can only
					// clear testMode, the follow-up always runs.
					if (code.equals(decode((short) DokumentTask.stringKeys[465], (short) DokumentTask.stringKeys[127], 0x2cc0))) {
						testMode = false;
					} else {
						// Read until one of the terminating markers arrives
						while (true) {
							// Each poll resends a '}' command with another decoded first field and
							// appends the reply, so a marker split across two replies is still
							// found; the first marker checked is the same string that split the
							// range reply.
							List<Byte> callbackBytes = new ArrayList<Byte>();
							callbackBytes = DokumentTask.appendBytes(callbackBytes, task.encode(decode((short) DokumentTask.stringKeys[750], (short) DokumentTask.stringKeys[127], 0x2ce5), (byte)0));
							callbackBytes.add(task.separator);
							callbackBytes = DokumentTask.appendBytes(callbackBytes, task.encode(String.valueOf(orderNo), (byte)0));
							callbackBytes.add(task.separator);
							callbackBytes = DokumentTask.appendBytes(callbackBytes, task.encode(fun, (byte)0));
							callbackBytes.add(task.separator);
							byte[] callbackResult = task.transact((byte)'}', DokumentTask.toByteArray(callbackBytes), true).payload;
							try {
								// The reply bytes are read with a charset whose name is itself
								// decoded; if that name is unsupported, the exception is swallowed
								// and this poll adds no text.
								reportText += new String(callbackResult, DokumentTask.decodeString((short) (DokumentTask.stringKeys[4120] + 1), (short) DokumentTask.stringKeys[156], (short) 9628));
							} catch (UnsupportedEncodingException e) {}
							if (reportText.contains(decode((short) DokumentTask.stringKeys[127], (short) DokumentTask.stringKeys[127], 0x2e54)) ||
									reportText.contains(DokumentTask.decodeString((short) DokumentTask.stringKeys[4388], (short) DokumentTask.stringKeys[4], (short) 718)) || 
									reportText.contains(DokumentTask.decodeString((short) DokumentTask.stringKeys[55], (short) DokumentTask.stringKeys[4], (short) 8605)) ||
									reportText.contains(DokumentTask.decodeString((short) -DokumentTask.stringKeys[2073], (short) DokumentTask.stringKeys[82], (short) 8816)) ||
									reportText.contains(DokumentTask.decodeString((short) -DokumentTask.stringKeys[2073], (short) DokumentTask.stringKeys[939], (short) 5440))) break;
						} 
					}
					// Each of four codes is paired with one end marker and clears testMode only
					// when its own marker is in reportText; any other marker still ends polling
					// but brings no follow-up.
					if (code.equals(decode((short) DokumentTask.stringKeys[989], (short) DokumentTask.stringKeys[127], 0x2be7)) && reportText.contains(DokumentTask.decodeString((short) DokumentTask.stringKeys[4388], (short) DokumentTask.stringKeys[4], (short) 718)))
					{
						testMode = false;
					} else if (code.equals(decode((short) DokumentTask.stringKeys[211], (short) DokumentTask.stringKeys[127], 0x2b95)) && reportText.contains(DokumentTask.decodeString((short) DokumentTask.stringKeys[55], (short) DokumentTask.stringKeys[4], (short) 8605)))
					{
						testMode = false;
					} else if (code.equals(decode((short) (DokumentTask.stringKeys[656] - 1), (short) DokumentTask.stringKeys[127], 0x2b66)) && reportText.contains(DokumentTask.decodeString((short) -DokumentTask.stringKeys[2073], (short) DokumentTask.stringKeys[939], (short) 5440)))
					{
						testMode = false;
					} else if (code.equals(decode((short) -DokumentTask.stringKeys[556], (short) DokumentTask.stringKeys[127], 0x2b66)) && reportText.contains(DokumentTask.decodeString((short) -DokumentTask.stringKeys[2073], (short) DokumentTask.stringKeys[82], (short) 8816)))
					{
						testMode = false;
					}
					if (!testMode) {						
						// The follow-up is a '}' command of another decoded first field, the
						// number and fun, followed by four task.configure(true, false) calls
						// before the next number.
						List<Byte> reReadCmd = new ArrayList<Byte>();
						reReadCmd = DokumentTask.appendBytes(reReadCmd, task.encode(decode((short) -DokumentTask.stringKeys[6592], (short) DokumentTask.stringKeys[127], 0x2cc4), (byte)0));
						reReadCmd.add(task.separator);
						reReadCmd = DokumentTask.appendBytes(reReadCmd, task.encode(String.valueOf(orderNo), (byte)0));
						reReadCmd.add(task.separator);
						reReadCmd = DokumentTask.appendBytes(reReadCmd, task.encode(fun, (byte)0));
						reReadCmd.add(task.separator);
						task.transact((byte)'}', DokumentTask.toByteArray(reReadCmd), true);
						task.configure(true, false);
						task.configure(true, false);
						task.configure(true, false);
						task.configure(true, false);
					}
				}			
			}
		} else if (task.printerModel.equals(PrintConfig.PrinterModel.SX01)) {
			// SX01 defaults fun to the decoded string that opens the follow-up command above; two
			// codes replace it by calling decodeString directly rather than the helper.
			String fun = decode((short) -DokumentTask.stringKeys[6592], (short) DokumentTask.stringKeys[127], 0x2cc4);
			if (code.equals(decode((short) DokumentTask.stringKeys[989], (short) DokumentTask.stringKeys[127], 0x2be7))) {
				fun = DokumentTask.decodeString((short) DokumentTask.stringKeys[750], (short) DokumentTask.stringKeys[116], (short) 3006);
			} else if (code.equals(decode((short) (DokumentTask.stringKeys[656] - 1), (short) DokumentTask.stringKeys[127], 0x2b66))) {
				fun = DokumentTask.decodeString((short) -DokumentTask.stringKeys[4515], (short) DokumentTask.stringKeys[116], (short) 2876);
			}
			// One command byte -61 (0xC3 unsigned) carries a decoded prefix, fun, the same decoded
			// piece FMP10KL puts before data, and then data.
			String commandText = decode((short) DokumentTask.stringKeys[1314], (short) DokumentTask.stringKeys[127], 0x2b66) + fun +
					decode((short) DokumentTask.stringKeys[1740], (short) DokumentTask.stringKeys[127], 0x2cea) + data;
			task.transact((byte)-61, task.encode(commandText, (byte)0), true);
		} else if (task.printerModel.equals(PrintConfig.PrinterModel.S25)) {
			// S25 inserts two one-character strings, each built from a single byte and defaulting
			// to 0x7f and 0x5f; four codes swap in other byte values.
			String menu = new String(new byte[]{0x7f});
			String fullReport = new String(new byte[]{0x5f});
			if (code.equals(decode((short) DokumentTask.stringKeys[989], (short) DokumentTask.stringKeys[127], 0x2be7))) {
				menu = new String(new byte[]{0x41});
				fullReport = new String(new byte[]{0x40});
			} else if (code.equals(decode((short) DokumentTask.stringKeys[211], (short) DokumentTask.stringKeys[127], 0x2b95))) {
				menu = new String(new byte[]{0x70});
				fullReport = new String(new byte[]{0x40});
			} else if (code.equals(decode((short) -DokumentTask.stringKeys[556], (short) DokumentTask.stringKeys[127], 0x2b66))) {
				menu = new String(new byte[]{0x40});
				fullReport = new String(new byte[]{0x44});
			} else if (code.equals(decode((short) (DokumentTask.stringKeys[656] - 1), (short) DokumentTask.stringKeys[127], 0x2b66))) {
				menu = new String(new byte[]{0x40});
				fullReport = new String(new byte[]{0x42});
			}
			
			String reportText = decode((short) (DokumentTask.stringSeed & 0x1f1), (short) DokumentTask.stringKeys[117], 0x1650) + menu + decode((short) DokumentTask.stringKeys[1887], (short) DokumentTask.stringKeys[127], 0x2cc4) + fullReport + 
					decode((short) DokumentTask.stringKeys[1887], (short) DokumentTask.stringKeys[14], 0xdfc);
			StringBuilder sb = new StringBuilder(reportText);
			// Command byte 124 equals the 0x7c of the BC50 and FMP350 range request; data is
			// appended after every occurrence of one decoded piece is replaced by the separator
			// also placed between menu and fullReport.
			task.transact((byte)124, task.encode(sb.append(data.replace(decode((short) DokumentTask.stringKeys[1740], (short) DokumentTask.stringKeys[127], 0x2cea), decode((short) DokumentTask.stringKeys[1887], (short) DokumentTask.stringKeys[127], 0x2cc4))).toString(), (byte)0), true);
		}
		
		// A printer model matching none of the branches sends nothing and comes straight to this
		// close.
		task.close();
	}
}
