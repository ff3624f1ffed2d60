/*
 * Appends timestamped log lines and retry records to UTF-8 files in one log folder. The folder is
 * resolved once per class and shared by all instances. Both writers end in the synchronized
 * append, so writes from this JVM go in one at a time. Every failure is reported on standard error
 * instead of being thrown.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.welmenia.cvda.fax.util.GetProperty;

/**
 * ログファイル出力
 * ログフォルダ：install_path.properties の DATAANYWERER_PATH + "log/"
 * ログファイル：cvda_yyyyMMdd.log、リトライファイル：<file>.retry
 * 出力に失敗しても例外は投げない（標準エラーに出す）
 */
public class LogFileOutput {

	/** ログフォルダ（初回に決める） */
	private static String logDir;

	/** 実行ID（各行に出力する） */
	private String execId;

	public LogFileOutput(String execId) {
		this.execId = execId;
	}

	public void info(String msg) {
		write("info", msg, null);
	}

	public void debug(String msg) {
		write("debug", msg, null);
	}

	public void exception_logout(Exception e) {
		write("exception_logout", null, e);
	}

	/**
	 * ログを1行出力する
	 * @param level "info"、"debug"、"data"、"exception_logout"（例外のスタックトレースを出力）
	 */
	public void write(String level, String msg, Exception e) {
		StringBuilder sb = new StringBuilder();
		// Each line looks like "<timestamp> [info] [<execId>] message"; a null execId prints as
		// empty brackets.
		sb.append(format("yyyy/MM/dd HH:mm:ss.SSS")).append(" [").append(level).append("] [")
				.append(execId == null ? "" : execId).append("] ");
		if (msg != null) sb.append(msg);
		if (e != null) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			sb.append(System.lineSeparator()).append(sw.toString().trim());
		}
		// The daily file name is recomputed for each line, so records written after midnight go to
		// the next day's file.
		append("cvda_" + format("yyyyMMdd") + ".log", sb.append(System.lineSeparator()).toString());
	}

	/**
	 * DBに書き込めなかったSQLとバインド値をリトライファイル（ログフォルダの <file>.retry）に出力する
	 * @param con 未使用
	 */
	public void outlog(String file, String errMsg, String sql, List<?> params, String execId, String detailId, Connection con) {
		String nl = System.lineSeparator();
		StringBuilder sb = new StringBuilder();
		sb.append("# ").append(format("yyyy/MM/dd HH:mm:ss.SSS")).append(" 実行ID=").append(execId)
				.append(" 詳細ID=").append(detailId).append(" エラー=")
				.append(String.valueOf(errMsg).replaceAll("\\s*\\R\\s*", " ")).append(nl);
		sb.append("SQL=").append(sql).append(nl);
		for (int i = 0; params != null && i < params.size(); i++) {
			sb.append("PARAM").append(i + 1).append('=').append(params.get(i)).append(nl);
		}
		// A null file name gives "retry.retry".
		String name = (file == null ? "retry" : file) + ".retry";
		append(name, sb.toString());
		write("info", "LogFileOutput.outlog : リトライファイル出力 " + name, null);
	}

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** ログフォルダのファイルに追記する */
	private static synchronized void append(String name, String text) {
		File dir = new File(dir());
		// A failed mkdirs is not checked. The open below then throws IOException, and that goes to
		// standard error together with the text.
		dir.mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name), true), StandardCharsets.UTF_8)) {
			w.write(text);
		} catch (IOException e) {
			System.err.println("LogFileOutput : " + e + " : " + text);
		}
	}

	private static synchronized String dir() {
		if (logDir == null) {
			String base = null;
			try {
				base = new GetProperty("/install_path.properties").getPropertyData("DATAANYWERER_PATH");
			} catch (Exception e) {
				System.err.println("LogFileOutput : install_path.properties : " + e);
			}
			// No separator is added, so base "/opt/da/" gives "/opt/da/log". An unreadable
			// property gives "log" relative to the working directory, and that result is cached
			// for later calls too.
			logDir = (base == null ? "" : base) + "log";
		}
		return logDir;
	}
}
