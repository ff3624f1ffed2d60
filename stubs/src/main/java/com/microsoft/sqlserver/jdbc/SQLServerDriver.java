/*
 * Stand-in for the Microsoft SQL Server JDBC driver (com.microsoft.sqlserver.jdbc.SQLServerDriver),
 * which has no server here. It takes jdbc:sqlserver://host:port;databaseName=DB;user=U;password=P
 * (user and password may also come in the Properties) and hands the connection on to an H2 TCP
 * server at the same host and port: jdbc:h2:tcp://host:port/DB;MODE=MSSQLServer.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {

	private static final String PREFIX = "jdbc:sqlserver://";

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public SQLServerDriver() {
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// host:port first, then key=value pairs separated by ';' (keys are case-insensitive)
		String[] parts = url.substring(PREFIX.length()).split(";");
		String hostPort = parts[0].indexOf(':') < 0 ? parts[0] + ":1433" : parts[0];
		Properties p = new Properties();
		if (info != null) {
			for (String k : info.stringPropertyNames()) {
				p.setProperty(k.toLowerCase(), info.getProperty(k));
			}
		}
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0) {
				p.setProperty(parts[i].substring(0, eq).trim().toLowerCase(), parts[i].substring(eq + 1));
			}
		}
		String db = p.getProperty("databasename", p.getProperty("database"));
		if (db == null || db.isEmpty()) {
			throw new SQLException("no databaseName in " + url, "08001");
		}
		Properties h2 = new Properties();
		h2.setProperty("user", p.getProperty("user", ""));
		h2.setProperty("password", p.getProperty("password", ""));
		return new org.h2.Driver().connect("jdbc:h2:tcp://" + hostPort + "/" + db + ";MODE=MSSQLServer", h2);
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
