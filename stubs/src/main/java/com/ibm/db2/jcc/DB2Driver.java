/*
 * Stand-in for the IBM DB2 JDBC driver (com.ibm.db2.jcc.DB2Driver), which cannot be had here.
 * It takes jdbc:db2://host:port/DB and hands the connection on to an H2 TCP server at the same
 * host and port: jdbc:h2:tcp://host:port/DB;MODE=DB2 (see stubs/db/start.sh).
 */
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

	private static final String PREFIX = "jdbc:db2://";

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public DB2Driver() {
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// host:port/DB, with any ":key=value;" properties after the name left out
		String rest = url.substring(PREFIX.length());
		int slash = rest.indexOf('/');
		if (slash < 0) {
			throw new SQLException("no database name in " + url, "08001");
		}
		String hostPort = rest.substring(0, slash);
		String db = rest.substring(slash + 1).split("[:;]")[0];
		Properties h2 = new Properties();
		if (info != null) {
			copy(info, h2, "user");
			copy(info, h2, "password");
		}
		return new org.h2.Driver().connect("jdbc:h2:tcp://" + hostPort + "/" + db + ";MODE=DB2", h2);
	}

	private static void copy(Properties from, Properties to, String key) {
		if (from.getProperty(key) != null) {
			to.setProperty(key, from.getProperty(key));
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
