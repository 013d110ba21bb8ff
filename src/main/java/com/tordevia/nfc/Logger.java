/*
 * Static, optional file logger. isLog sets the directory and turns logging on only for a non-blank
 * path. Each v call checks stale and reopens a per-day file when needed. Text entries are appended
 * at the end of the file through a RandomAccessFile, and throwables are written through an
 * autoflushing PrintWriter. All failures are printed rather than thrown.
 */
package com.tordevia.nfc;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Calendar;

/**
 * 日志类，按天输出文件
 */
public class Logger {
	private static boolean flag;
	private static String path;
	private static PrintWriter writer;
	private static RandomAccessFile access;
	private static String openedPath;
	private static int openedDay;

	/**
	 * Year*1000 plus day of year, for example year 1000, day 60 gives 1000060; this is unique per
	 * day because day of year never exceeds 366.
	 */
	private static int today() {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean stale() {
		// When flag is true, path is non-null, because isLog only enables logging for a non-null
		// path.
		return access == null || writer == null || !path.equals(openedPath) || openedDay != today();
	}

	/**
	 * Closes the old handles first; mkdir creates only the last directory level. The file name has
	 * a zero-padded month.
	 */
	private static void init() throws Exception {
		if (writer != null) writer.close();
		if (access != null) access.close();
		// The day is captured before opening and recorded only after both handles open, so a
		// failed init stays stale and is retried on the next call.
		int openingDay = today();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		StringBuilder name = new StringBuilder();
		name.append(year).append("-");
		if(month<10)name.append("0");
		name.append(month).append("-");
		name.append(day).append(".log");
		File logFile = new File(dir, name.toString());
		if (!logFile.exists()) {
			logFile.createNewFile();
		}
		writer = new PrintWriter(new FileWriter(logFile, true), true);
		access = new RandomAccessFile(logFile, "rw");
		openedPath = path;
		openedDay = openingDay;
	}

	private static String getNow() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		StringBuilder nowStr = new StringBuilder();
		nowStr.append(year).append("-");
		if(month<10)nowStr.append("0");
		nowStr.append(month).append("-");
		if(day<10)nowStr.append("0");
		nowStr.append(day).append(" ");
		if(hour<10)nowStr.append("0");
		nowStr.append(hour).append(":");
		if(minute<10)nowStr.append("0");
		nowStr.append(minute).append(":");
		if(second<10)nowStr.append("0");
		nowStr.append(second);
		return nowStr.toString();
	}

	public static void isLog(String logPath) {
		path = logPath;
		if (logPath == null || "".equals(logPath.trim())) {
			flag = false;
		} else {
			flag = true;
		}
	}

	public static void v(String content) {
		if (!flag) {
			return;
		}
		try {
			// init runs again when the day or the isLog path changes, so each day gets its own
			// file.
			if (stale()) {
				init();
			}
			// Seeking to the current length on every call keeps entries appended, even when the
			// writer has also added to the same file.
			access.seek(access.length());
			StringBuilder sb = new StringBuilder();
			sb.append(getNow()).append("\r\n");
			sb.append(content).append("\r\n");
			// getBytes uses the platform default charset.
			access.write(sb.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void v(Throwable throwable) {
		if (!flag) {
			return;
		}
		try {
			if (stale()) {
				init();
			}
			// println calls inside printStackTrace trigger the autoflush, so the trace reaches the
			// file without an explicit flush.
			writer.append(getNow());
			writer.append("\r\n");
			throwable.printStackTrace(writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
