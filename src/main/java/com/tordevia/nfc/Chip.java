/*
 * Java side of a native contactless card library, loaded once when the class initialises. It
 * builds fixed command lists, passes them to private native methods and casts their untyped
 * results to maps, lists or strings. chip_IO is the main entry: it clears the int buffer, maps a
 * command code to an action, and for the two active codes opens the CPU channel with NFC_CPU, runs
 * a sequence and releases resources before returning a status string. judgeMonth separately parses
 * a 62-character record string, and NfcIsOpen checks the device's NFC adapter.
 */
package com.tordevia.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;

import com.tordevia.cardpay.table.AKeyApdus;
import com.tordevia.cardpay.table.Apdus;
import com.tordevia.cardpay.table.ApdusForOut;

import java.util.ArrayList;
import java.util.HashMap;

public class Chip {
	/**
	 * Filled one int at a time by putBuffer, read back as text by getBuffer, and emptied at the
	 * start of every chip_IO call.
	 */
	private ArrayList<Integer> buffer = new ArrayList<Integer>();
	
	private Tag tag;

	private int timeout;

	private String iccid;

	public static void loadDebug() {
		System.out.println();
	}

	static {
		// Runs before any native method can be called; if the library cannot be found, class
		// initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("TCPSContactlessCard");
	}

	/**
	 * Result of the native open; pair each successful open with NFC_Close so the native resources
	 * are released.
	 */
	public boolean NFC_Open()
	{
		boolean bool = true;
		bool = NFC_CPU();
		return bool;
	}

	public void NFC_Close()
	{
		releaseResource();
	}

	/**
	 * Five fixed Apdus in a set order, sent by chip_IO code 0xE2 through getPermeation together
	 * with its key array.
	 */
	public ArrayList<Apdus> getArrayL()
	{
		ArrayList<Apdus> ArrayL = new ArrayList<Apdus>();
		Apdus a1 = new Apdus("00A4040008A000000632010105", "0", "1", "1");
		Apdus a2 = new Apdus("00B201C417", "1", "1", "2");
		Apdus a3 = new Apdus("00B0950A0A", "1", "1", "3");
		Apdus a4 = new Apdus("805C000204", "2", "0", "4");
		Apdus a6 = new Apdus("00B0970A01", "4", "1", "5");
		
		ArrayL.add(a1);
		ArrayL.add(a2);
		ArrayL.add(a3);
		ArrayL.add(a4);
		ArrayL.add(a6);
		
		return ArrayL;
	}

	/**
	 * Two fixed commands in order, meant as input to getPermeationOUT.
	 */
	public ArrayList<ApdusForOut> Execute_TopupArrList()
	{
		ArrayList<ApdusForOut> ArrayL = new ArrayList<ApdusForOut>();
		ApdusForOut a1 = new ApdusForOut("00A4040008A000000632010105", "00", "9000");
		ApdusForOut a2 = new ApdusForOut("805A000202000908", "01", "9000");

		ArrayL.add(a1);
		ArrayL.add(a2);
		return ArrayL;
	}

	/**
	 * Eleven fixed command strings in order, meant as input to getQueryRecords.
	 */
	public ArrayList<String> getArrayList_queryRecord()
	{
		ArrayList<String> arrayL = new ArrayList<String>();
		arrayL.add("00A4040009A00000000386980701");
		arrayL.add("00B201D400");
		arrayL.add("00B202D400");
		arrayL.add("00B203D400");
		arrayL.add("00B204C400");
		arrayL.add("00B205C400");
		arrayL.add("00B206C400");
		arrayL.add("00B207C400");
		arrayL.add("00B208C400");
		arrayL.add("00B209C400");
		arrayL.add("00B20AC400");
		return arrayL;
	}

	public void isLog(String logPath)
	{
		Logger.isLog(logPath);
	}

	public Version chip_GetInfo()
	{
		Version version = new Version("V2014.06.06", "second version");
		return version;
	}

	private native boolean NFC_CPU();

	private native void releaseResource();

	private native void closeChannel();

	private native Object Recover_Card(ArrayList<String> arraylist4Recover);

	private native void GetChallenge(String ciphertext);

	private native Object AkeyTest(ArrayList<AKeyApdus> Ak_list);

	private native Object queryRecord(ArrayList<String> RecordArrList);

	private native void readCard(String ciphertext);

	private native void readConsume();

	private native void readOutConsume();

	private native void readRecharge();

	private native void cpuCardUpdateMonth(String ciphertext);

	private native void cpuCardUpdateBaseNum(String ciphertext);

	private native void cpuCardWalletInitializeForLoad(String ciphertext);

	private native void cpuCardWalletInitializeForLoadTest(String ciphertext);

	private native void cpuCardWalletCreditForLoad(String ciphertext);

	private native void cpuCardTicketInitializeForLoad(String ciphertext);

	private native void cpuCardTicketCreditForLoad(String ciphertext);

	private native void getTicketTransactionProof(String cipherText);

	private native void getTransactionProof(String cipherText);

	private native void dataEncryption(String ciphertext);

	private native Object execute_network_APDU(
			ArrayList<Apdus> Execute_ApduArrList, String[] key);

	private native Object execute_netWork_ToupApdu(
			ArrayList<ApdusForOut> Execute_TopupAPDUList);

	private native void SendApdu(String data);
	
	public Tag getTag() {
		return tag;
	}
	/**
	 * Throws if tag or iccid is null or iccid is not exactly 20 characters; timeout is stored
	 * without any check.
	 */
	public Chip(String iccid, Tag tag, int timeout) throws Exception {
		if (tag == null || iccid == null || iccid.length() != 20)
			throw new Exception("tag为空，或者iccid长度不是20");
		this.iccid = iccid;
		this.tag = tag;
		this.timeout = timeout;
	}

	public String getIccid() {
		return iccid;
	}

	public int getTimeout() {
		return timeout;
	}

	public void putBuffer(int i) {
		buffer.add(i);
	}

	// Unpacks each buffered int into four little-endian characters
	public String getBuffer() {
		StringBuffer sb = new StringBuffer();
		for (Integer i : buffer) {
			sb.append((char) (i & 0x000000FF));
			sb.append((char) ((i >>> 8) & 0x000000FF));
			sb.append((char) ((i >>> 16) & 0x000000FF));
			sb.append((char) (i >>> 24));
		}
		// No mask is needed on the top byte because >>> 24 leaves only 8 bits; trim then drops
		// leading and trailing characters up to space, including zero bytes, so 0x00434241 gives
		// "ABC\0" and returns "ABC".
		return sb.toString().trim();
	}

	/**
	 * Unchecked cast of the native result; a null from native code is returned as null.
	 */
	public HashMap<String, String> getPermeation(ArrayList<Apdus> execute_ApduArrList, String[] key) {
		return (HashMap<String, String>) execute_network_APDU(execute_ApduArrList,key);
	}

	public ArrayList<HashMap<String, String>> getPermeationOUT(
			ArrayList<ApdusForOut> execute_TopupAPDUList) {
		return (ArrayList<HashMap<String, String>>) execute_netWork_ToupApdu(execute_TopupAPDUList);
	}
	public HashMap<String, String> getQueryRecords(
			ArrayList<String> QueryRecordArrList) {
		// A null native result is replaced by a map with status "800012", so callers always get a
		// non-null map.
		HashMap<String, String> map = (HashMap<String, String>) queryRecord(QueryRecordArrList);
		
		if (map == null) {
			map = new HashMap<String, String>();
			map.put("status", "800012");
		}
		return map;
	}

	/**
	 * Single-entry list used by chip_IO code 0xE1.
	 */
	public ArrayList<AKeyApdus> getAkApdu_List() {
		ArrayList<AKeyApdus> Ak_list = new ArrayList<AKeyApdus>();
		AKeyApdus Apdu2 = new AKeyApdus("00A4040009A00000000386980701", "805C000204", "0.4", "805C000204");
		Ak_list.add(Apdu2);
		return Ak_list;
	}

	public String AkeyTests(ArrayList<AKeyApdus> Ak_list) {
		return (String) AkeyTest(Ak_list);
	}
	
	/**
	 * Unknown codes return "-600"; 0xFF releases and 0xF0 closes the channel, and these and the
	 * no-op codes all return "". Only 0xE1 and 0xE2 open the card and return a status from the
	 * native call.
	 */
	public String chip_IO(int chipOrder, String data) {
		buffer.clear();
		String result = "CPU open error";
		switch (chipOrder) {
		case 0x0A1:
		case 0x0A2:
			break;
		case 0x0FF:
			releaseResource();
			break;
		case 0x0F0:
			closeChannel();
			break;
		case 0X0E1:
			// If the open fails, result keeps "CPU open error".
			boolean bool = NFC_CPU();
			if (!bool) {
				releaseResource();
			} else {
				result = (String) AkeyTest(getAkApdu_List());
			}
			releaseResource();
			return result;
		case 0X0E2:
			boolean boolI = NFC_CPU();
			if (!boolI) {
				releaseResource();
				return result;
			}
			String[] key = { "3","1","4","2"};
			HashMap<String, String> permeation = getPermeation(getArrayL(), key);
			// A null map gives a null result, not the open-error text.
			result = permeation == null ? null : permeation.get("status");
			releaseResource();
			return result;
		case 0x0E3:
		case 0x0E4:
		case 0x0E5:
		case 0x0E6:
		case 0x0E7:
		case 0x0E8:
		case 0x0E9:
		case 0x0EA:
		case 0x0EB:
		case 0x0EC:
			break;
		default:
			return "-600";
		}
		return "";
	}

	// Returns the offsets of both legs as "first|second" or "second|first",
	// ordered by the parity of the queried month (monthly) or quarter (quarterly);
	// an invalid leg yields -1
	public String judgeMonth(String num) {
		// Layout: two 28-character legs, then a decimal yyyyMM query month at chars 56 to 61. Each
		// leg holds a hex offset (0 to 7), a decimal start yyyyMM (8 to 13), a decimal end yyyyMM
		// (16 to 21) and a hex cap (24 to 27); chars 14 to 15 and 22 to 23 are not read.
		if (num.length() != 62) {
			return null;
		}
		int yearMonth = Integer.parseInt(num.substring(56, 62));
		int m = 0;

		int secondLeg = -1;
		int firstLeg = -1;
		for (int leg = 0; leg < 2; leg++) {

			int mstart = 28 * leg;
			int mend = mstart + 28;
			String legNum = num.substring(mstart, mend);

			int offset = Integer.parseInt(legNum.substring(0, 8), 16);
			int mflStart = Integer.parseInt(legNum.substring(8, 14));
			int mflEnd = Integer.parseInt(legNum.substring(16, 22));
			int omNum = Integer.parseInt(legNum.substring(24, 28), 16);

			// The offset is capped at the leg's own limit before any validity check.
			if (offset > omNum) {
				offset = omNum;
			}

			if (mflStart == 0 || mflEnd == 0) {
				offset = -1;
			} else {
				if (mflStart == mflEnd) {
					m = 1;
				} else {
					m = 2;
				}

				if (m == 1) {
					// Months are counted as year*12+month, plus one for the next month. For query
					// 100012 this is 12013, which matches a start of 100101 (1001*12+1). A monthly
					// leg is therefore valid for the queried month or the one after.
					int yearMonthAdd = yearMonth / 100 * 12 + yearMonth % 100 + 1;
					if (mflStart != yearMonth) {
						if (mflStart / 100 * 12 + mflStart % 100 != yearMonthAdd)
							offset = -1;
					}

				} else {
					int y = yearMonth / 100;
					// Quarters are counted as 4*year+quarter. Query 100012 gives 4003, and a start
					// of 100101 gives 4005, which is neither the same nor the next quarter, so
					// that leg becomes -1.
					int qeryQtr = (yearMonth % 100 - 1) / 3 + 1 + 4 * y;
					int qtr = (mflStart / 100) * 4 + (mflStart % 100 - 1) / 3
							+ 1;
					if (qtr != qeryQtr && qtr != qeryQtr + 1)
						offset = -1;

				}
			}
			if (leg == 0) {
				firstLeg = offset;
			} else {
				secondLeg = offset;
			}
		}
		String out = "-1|-1";
		// m keeps the value from the last leg with nonzero dates; it stays 0 only when both legs
		// have a zero date.
		if (m == 0)
			return out;
		if (m == 1) {
			// Odd months keep the legs in order and even months swap them. For example, month 03
			// gives first|second and month 04 gives second|first.
			if (yearMonth % 2 == 1) {
				out = "" + firstLeg + "|" + secondLeg;
				return out;
			}
			out = "" + secondLeg + "|" + firstLeg;
			return out;
		} else if (m == 2) {
			// Quarter parity decides the order: month 05 is quarter 2, so the result is
			// second|first.
			int qtr = (yearMonth % 100 - 1) / 3 + 1;
			if (qtr % 2 == 1) {
				out = "" + firstLeg + "|" + secondLeg;
				return out;
			}
			out = "" + secondLeg + "|" + firstLeg;
			return out;
		}

		return out;
	}
	
	/**
	 * True only when the device has an NFC adapter and it is enabled; getDefaultAdapter returns
	 * null on hardware without NFC.
	 */
	public boolean NfcIsOpen(Context  activity) {
		boolean autoHighFlag = false;
		NfcManager manager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
		NfcAdapter adapter = manager.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled()) {
			autoHighFlag = true;
		}
		return autoHighFlag;
	}
	
}
