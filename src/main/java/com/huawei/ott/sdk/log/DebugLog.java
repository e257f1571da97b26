package com.huawei.ott.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * log module, which includes log print, log file print and log event
 * listener.
 *
 * <p>
 * <strong>ATTENTION:</strong>
 * <br><ol>
 * <li>Need to modify the period, path, single file size, period,tag according to the project configuration, So as to write the log information to look good.
 * <li>Log module in the use of Exception, only shows the call of Exception, the concrete realization of the simplification.
 *
 */
public class DebugLog {
	
	// The filter variable of debug data
	public static final int DEBUG = 0;

	// Filter variables for information-level data
	public static final int INFO = 1;

	// Filter variable of error level data
	public static final int ERROR = 3;

	// Filter variable not logged
	public static final int OFF = 10;

	// Maximum number of characters recorded in a row, 768 by default
	public static int maxLineSize = 768;

	private static final String BLOCK_SEPARATOR = "|";

	// Initial delay before the first timed write to the log file, 10s by default
	private static int delay = 10 * 1000;

	private static final String FILE_TYPE = ".txt";

	private static Listener listener;
	private static final Object lock = new Object();

	// Logcat output is off by default
	private static int logcatLevel = OFF;

	private static volatile File logfile;

	// Log file output is off by default
	private static int logFileLevel = OFF;

	// The maximum number of log files is 10 by default
	private static int maxFileNum = 10;

	private static final String MESSAGE_SEPARATOR = ", ";

	/** Filtered Exception class constants */
	private static final String NEED_FILTER_EXCEPTION = "java.io.FileNotFoundException,java.util.jar.JarException,java.util.MissingResourceException,java.security.acl.NotOwnerException,java.util.ConcurrentModificationException,javax.naming.InsufficientResourcesException,java.net.BindException,java.lang.OutOfMemoryError,java.lang.StackOverflowError,java.sql.SQLException";
	private static List<String> filterExceptions = Arrays
			.asList(NEED_FILTER_EXCEPTION.split(","));
	private static final String NEW_LINE = System.getProperty("line.separator");

	// The storage path of the log file
	private static String path;

	// Period of the timed log writes, 10s by default
	private static int period = 10 * 1000;

	// Single log file size, the default is 1M
	private static long singleFileSize = 1024 * 1024;

	// Application tag print on LogCat
	private static String appTag = "OTT";
	private static String compositeAppTag = appTag + BLOCK_SEPARATOR;

	private static ConcurrentLinkedQueue<String> writeLogQueue = new ConcurrentLinkedQueue<String>();

	// The one timer that writes the queue to the log file
	private static Timer writeLogTimer;

	private DebugLog() {
		
	}

	public static void debug(String tag, String... msg) {
		String debug = "";
		if (logcatLevel <= DEBUG) {
			debug = buildMsg(msg);
			// Debug messages are printed at INFO level in logcat, and the file entry is also
			// prefixed "I/".
			showLogcat(INFO, tag, debug);

			// Also hand the message to the asynchronous log writer
			OTTLogAsynWrite.getInstance().write(debug);

		}

		if (logFileLevel <= DEBUG) {
			// The message is built at most once even when both logcat and file output are enabled.
			if (TextUtils.isEmpty(debug)) {
				debug = buildMsg(msg);
			}
			addMessageToQueue("I/" + compositeAppTag + debug);
		}

		if (listener != null) {
			listener.onLog(DEBUG, compositeAppTag + tag, debug);
		}
	}

	public static void info(String tag, String... msg) {
		String info = "";
		if (logcatLevel <= INFO) {
			info = buildMsg(msg);
			showLogcat(INFO, tag, info);

			// Also hand the message to the asynchronous log writer
			OTTLogAsynWrite.getInstance().write(info);

		}

		if (logFileLevel <= INFO) {
			if (TextUtils.isEmpty(info)) {
				info = buildMsg(msg);
			}
			addMessageToQueue("I/" + compositeAppTag + info);
		}

		if (listener != null) {
			listener.onLog(INFO, compositeAppTag + tag, info);
		}
	}

	public static void error(String tag, String... msg) {

		String error = "";

		if (logcatLevel <= ERROR) {
			error = buildMsg(msg);
			Log.e(compositeAppTag + tag, error);

			// Also hand the message to the asynchronous log writer
			OTTLogAsynWrite.getInstance().write(error);

		}

		if (logFileLevel <= ERROR) {
			if (TextUtils.isEmpty(error)) {
				error = buildMsg(msg);
			}
			addMessageToQueue("E/" + compositeAppTag + error);
		}

		if (listener != null) {
			listener.onLog(ERROR, compositeAppTag + tag, error);
		}
	}

	public static void error(String tag, Throwable e) {
		// Returns early only when no output and no listener would use the formatted trace, which
		// avoids building it.
		if (logcatLevel > ERROR && logFileLevel > ERROR) {
			if (listener == null) {
				return;
			}
		}
		// The no-argument buildMsg still adds the caller header, since the stack depth from
		// error(tag, e) is the same as from the varargs methods.
		String error = buildMsg() + getThrowableMessage(e);

		if (logcatLevel <= ERROR) {
			Log.e(compositeAppTag + tag, error);
		}

		if (listener != null) {
			listener.onLog(ERROR, compositeAppTag + tag, error);
		}

		if (logFileLevel <= ERROR) {
			addMessageToQueue("E/" + compositeAppTag + error);
		}
	}

	public static void initLogcatLevel(int logLevel) {
		logcatLevel = logLevel;
	}

	public static boolean initLogFileLevel(int logFileLevel, String path) {

		// Level and path are stored even when the method then returns false, so file messages
		// still queue up but no timer writes them.
		DebugLog.logFileLevel = logFileLevel;
		DebugLog.path = path;

		//判断输入路径是否合法
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		File file = new File(path);
		boolean result = true;
		if (!file.exists()) {
			result = file.mkdirs();
			debug(compositeAppTag, "mkdirs result=" + result);

			if (!result) {
				return false;
			}

		}

		// Write the log file from a timer thread after the delay, repeating every period
		// Only the first successful call starts the timer thread, so one task drains the queue;
		// delay and period take effect only if set before that call.
		if (writeLogTimer == null) {
			writeLogTimer = new Timer("write log timer");
			writeLogTimer.schedule(new WriteTimeTask(), delay, period);
		}

		return result;
	}

	public static boolean logcatEnable(int expectLogcatLevel) {

		if (logcatLevel <= expectLogcatLevel) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean logFileEnable(int expectLogcatLevel) {

		if (logFileLevel <= expectLogcatLevel) {
			return true;
		} else {
			return false;
		}

	}

	public static void setDelay(int delay) {
		DebugLog.delay = delay;
	}

	public static void setListener(Listener listener) {
		DebugLog.listener = listener;
	}

	public static void setMaxFileNum(int maxFileNum) {
		DebugLog.maxFileNum = maxFileNum;
	}

	public static void setMaxlineSize(int maxLineSize) {

		DebugLog.maxLineSize = maxLineSize;
	}

	public static void setSingleFileSize(int singleFileSize) {
		DebugLog.singleFileSize = singleFileSize;
	}

	public static void setPeriod(int period) {
		DebugLog.period = period;
	}

	public static void setTag(String tag) {
		appTag = tag;

		compositeAppTag = tag + BLOCK_SEPARATOR;
	}

	private static void addMessageToQueue(String message) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"MM-dd HH:mm:ss.SSS",
				Locale.US);
		String time = simpleDateFormat.format(new Date());

		// The lock pairs the add with the poll-and-check in WriteTimeTask so the emptiness flag
		// read there matches the queue.
		synchronized (lock) {
			writeLogQueue.add(time + BLOCK_SEPARATOR + message);
		}
	}

	/**
	 * To build build of the output log string
	 * @return String Returns the output log string
	 */
	private static String buildMsg(String... msg) {
		StringBuilder buffer = new StringBuilder();

		final Thread currentThread = Thread.currentThread();

		final StackTraceElement stackTraceElement = currentThread
				.getStackTrace()[4];

		buffer.append("[");
		buffer.append(currentThread.getName()).append(" |");
		buffer.append(stackTraceElement.getClassName()).append(" |");
		buffer.append(stackTraceElement.getMethodName()).append("() |");
		buffer.append("Line:" + stackTraceElement.getLineNumber()).append(
				"]  ");

		buffer.append(toString(msg));

		buffer.append(NEW_LINE);

		return buffer.toString();

	}

	/**
	 * Returns the current log file, starting a new one when the current file exceeds the single file size
	 * @return File Returns File object
	 */
	private static File chooseFileName() {
		String str;
		String fileName;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss",
				Locale.US);
		fileName = simpleDateFormat.format(new Date());
		// Name the file from the tag, the current time and the file type

		str = appTag + "_" + fileName + FILE_TYPE;
		if (logfile == null) {
			// Old files are pruned whenever a new file is started.
			deleteUnusedFile(FILE_TYPE);
			// path is concatenated directly, so it must end with a separator.
			logfile = new File(path + str);
		} else if (logfile.length() > singleFileSize) {
			deleteUnusedFile(FILE_TYPE);
			logfile = new File(path + str);
		}

		return logfile;

	}

	/**
	 * Delete the oldest log files beyond the maximum file number
	 * @param simpleName file type suffix of the log files
	 */
	private static void deleteUnusedFile(String simpleName) {
		List<String> rawList = new ArrayList<String>();
		File file = new File(path);

		// Get the log file
		String[] files = file.list();

		if (files != null) {
			rawList = Arrays.asList(files);
		}

		List<String> names = new ArrayList<String>();
		// If it is a log file, put it into the log file set

		for (String fileTemp : rawList) {
			// Matches names like "OTT_20240101120000.txt": tag, underscore, 14 digits, then the
			// file type.
			if (fileTemp.matches(appTag + "_" + "[0-9]{4}[0-9]{2}[0-9]{2}"
					+ "[0-9]{2}[0-9]{2}[0-9]{2}" + ".*" + simpleName)) {
				names.add(fileTemp);
			}
		}

		if (names.size() > maxFileNum) {

			// Start of the timestamp, just after "tag_"; the comparator sorts on the first 13 of
			// its 14 digits, in descending order, newest first.
			final int fileNameIndex = TextUtils.isEmpty(appTag) ? 1 : appTag
					.length() + 1;

			Comparator<String> comparator = new Comparator<String>() {

				@Override
				public int compare(String arg1, String arg2) {

					String str1 = arg1.substring(fileNameIndex,
							fileNameIndex + 13);
					String str2 = arg2.substring(fileNameIndex,
							fileNameIndex + 13);

					return str2.compareTo(str1);
				}
			};

			// Sort the log files from newest to oldest
			Collections.sort(names, comparator);

			// Delete every log file beyond the maximum file number
			for (int i = 0; i < names.size(); i++) {
				// Files from index maxFileNum onward are the oldest and get deleted.
				if (i >= maxFileNum) {
					File deletedFile = new File(path + names.get(i));
					if (!deletedFile.delete()) {
						error(compositeAppTag, "deletedFile delete failed");
					}
				}
			}
		}
	}

	private static String getThrowableMessage(Throwable e) {
		String exceptionStr = e.toString();

		// Cuts the message after the first colon so only the class name is compared, e.g.
		// "java.net.BindException: Address in use" becomes "java.net.BindException".
		int index = exceptionStr.indexOf(":");
		if (index != -1) {
			exceptionStr = exceptionStr.substring(0, index);
		}

		if (!filterExceptions.isEmpty()) {
			index = filterExceptions.indexOf(exceptionStr);

			if (index >= 0) {
				// Exceptions in the filter list are logged only as their position in that list,
				// with no message or trace; reordering NEED_FILTER_EXCEPTION changes what every
				// logged index means.
				return "Exception:" + index;
			}
		}

		StackTraceElement[] trace = e.getStackTrace();
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(e.toString()).append(NEW_LINE);
		
		for (StackTraceElement temp : trace) {
			builder.append(temp.toString()).append(NEW_LINE);

		}

		String ret = builder.toString();
		// For every cause of this exception, add the our stack trace as the
		// cause but filter out all frames that are equals to ours.
		Throwable ourCause = e.getCause();
		if (ourCause != null) {
			String child = printStackTraceAsCause(trace, ourCause);
			// Cause traces are placed before the outer trace, so the deepest cause is written
			// first.
			ret = child + ret;
		}

		return ret;
	}

	private static boolean makeDirs(String path) {
		boolean isComplete = true;

		//Determine the incoming path is legitimate
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		if (!new File(path).exists()) {
			
			File file = new File(path);
			
			isComplete = file.mkdirs();
		}

		return isComplete;
	}

	private static String printStackTraceAsCause(StackTraceElement[] causedTrace,
			Throwable e) {
		// Compute number of frames to print: We print all the frames
		// that are not equals to the causing frames.
		StackTraceElement[] trace = e.getStackTrace();
		int m = trace.length - 1;
		int n = causedTrace.length - 1;
		// Walks both traces from the bottom and drops the frames they share, so only the frames
		// unique to the cause are printed.
		while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
			m--;
			n--;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(e.toString()).append(NEW_LINE);

		for (int i = 0; i <= m; i++) {
			builder.append(trace[i].toString()).append(NEW_LINE);
		}

		String ret = builder.toString();
		// For every cause of this exception, add the our stack trace as the
		// cause but filter out all frames that are equals to ours.
		Throwable ourCause = e.getCause();
		if (ourCause != null) {
			String temp = printStackTraceAsCause(trace, ourCause);
			ret = temp + ret;
		}
		return ret;
	}

	/**
	 * Output Log to logcat
	 * @param level Log output level
	 * @param tag Log output tag
	 * @param log Output log
	 */
	private static void showLogcat(int level, String tag, String log) {

		if (maxLineSize < log.length()) {

			// Number of extra chunks after the first; capped at 100, so at the default 768
			// characters at most 101 chunks (77,568 characters) reach logcat and the rest is
			// dropped.
			int max = log.length() / maxLineSize;
			int start = 0;
			int end = 0;
			max = max > 100 ? 100 : max;

			for (int i = 0; i <= max; i++) {
				start = i * maxLineSize;
				end = (i + 1) * maxLineSize;
				// The last chunk is clamped to the string length; when the length is an exact
				// multiple of maxLineSize this yields one empty final chunk.
				end = end > log.length() ? log.length() : end;
				String subString = log.substring(start, end);

				switch (level) {
				case DEBUG:
					Log.d(compositeAppTag + tag, subString);
					break;
				case INFO:
					Log.i(compositeAppTag + tag, subString);
					break;
				case ERROR:
					Log.e(compositeAppTag + tag, subString);
					break;
				default:
					break;
				}
			}

		} else {

			switch (level) {
			case DEBUG:
				Log.d(compositeAppTag + tag, log);
				break;
			case INFO:
				Log.i(compositeAppTag + tag, log);
				break;
			case ERROR:
				Log.e(compositeAppTag + tag, log);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Display a message with a single line
	 * @param messageArray Output Log message, multiple strings are connected
	 * @return String Returns the final output string
	 */
	private static String toString(String... messageArray) {
		if (messageArray == null) {
			// A null array becomes the text "null" when appended in buildMsg.
			return null;
		}

		StringBuffer stringBuffer = new StringBuffer();
		for (String message : messageArray) {
			stringBuffer.append(message).append(MESSAGE_SEPARATOR);
		}
		int stringBufferLength = stringBuffer.length();
		if (stringBufferLength > 0) {
			// Removes the trailing separator; an empty array leaves the buffer empty and skips
			// this.
			stringBuffer = stringBuffer.delete(stringBufferLength
					- MESSAGE_SEPARATOR.length(), stringBufferLength);
		}
		// Carriage returns and line feeds become "|" so each message stays on one logcat line;
		// buildMsg appends NEW_LINE only after this runs.
		return stringBuffer.toString().replaceAll("\r", BLOCK_SEPARATOR)
				.replaceAll("\n", BLOCK_SEPARATOR);
	}

	public interface Listener {
		void onLog(int priority, String tag, String message);
	}

	/**
	 * Runs on the timer thread and drains the whole queue into the current log file in one pass.
	 */
	private static class WriteTimeTask extends TimerTask {
		@Override
		public void run() {
			boolean isEmpty = true;

			synchronized (lock) {
				isEmpty = writeLogQueue.isEmpty();
			}

			if (isEmpty) {
				return;
			}

			File file = chooseFileName();
			if (file == null) {
				return;
			}

			if (makeDirs(path)) {

				RandomAccessFile raf = null;
				try {
					file = new File(file.getCanonicalPath());
					if (file != null) {
						raf = new RandomAccessFile(file, "rw");

						String message;
						while (!isEmpty) {
							// Seeks to the end before every write so new entries are appended
							// instead of overwriting earlier ones.
							raf.seek(file.length());

							synchronized (lock) {
								// Polls and checks for emptiness under the lock, so the loop stops
								// as soon as the queue is drained.
								message = writeLogQueue.poll();
								isEmpty = writeLogQueue.isEmpty();
							}

							// getBytes uses the platform default charset.
							raf.write(message.getBytes());
						}
					}
				} catch (IOException e) {
					if (listener != null) {
						listener.onLog(INFO, compositeAppTag,
								"file write Exception");
					}
				} finally {

					if (raf != null) {
						try {
							// Close the file
							raf.close();
						} catch (IOException e) {
							if (listener != null) {
								listener.onLog(INFO, compositeAppTag,
										"file close Exception");
							}
						}
					}

				}
			}
		}

	}

	/**
	 * Get the log version
	 * @return String
	 */
	public static String getVersion() {
		StringBuilder version = new StringBuilder();
		version.append("OTT Log: ").append("2.0.0");
		return version.toString();
	}

	/**
	 * Get log modification description
	 * @return String
	 */
	public static String getModifyNote() {

		StringBuilder modifyNote = new StringBuilder();
		modifyNote.append("Version:").append("2.0.0")
				.append(" | Original develop : ")
				.append("20170509").append("\r\n");

		return modifyNote.toString();
	}
}
