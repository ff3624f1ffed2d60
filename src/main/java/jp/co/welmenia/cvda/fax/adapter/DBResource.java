/*
 * Holds one DB2 JDBC connection to the log database, configured from the five values
 * DBResourceFactory collects. The constructor only builds the URL and credentials and loads the
 * driver. setup() then connects lazily, cleanup() closes and clears the connection so that setup()
 * reconnects, and getCon() returns null until setup() runs.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceContext;

import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

public class DBResource implements Resource, Constants{

	ResourceConfiguration conf;
	private final ResourceContext context;
	private final Driver dri;
	private final Properties _info = new Properties();
	private final String _url;
	private Connection con;

	public DBResource(ResourceConfiguration conf, ResourceContext context) throws Exception {
		this.conf = conf;
		this.context = context;

		// If any of these values is null, toString() throws NullPointerException and construction
		// fails.
		String url = conf.getValue(K_SERVER).toString();
		String id = conf.getValue(K_DBID).toString();
		String pass = conf.getValue(K_DBPASS).toString();
		String port = conf.getValue(K_DPORT).toString();
		String dbName = conf.getValue(K_D_NAME).toString();

		_url = "jdbc:db2://" + url + ":" + port + "/" + dbName;
		_info.setProperty("user", id);
		_info.setProperty("password", pass);
		// The driver is loaded through the context class loader and called directly, without going
		// through DriverManager.
		dri = (Driver) Class.forName("com.ibm.db2.jcc.DB2Driver", true, this.context.getClassLoader()).newInstance();


	}

	/* (非 Javadoc)
	 * @see com.appresso.ds.dp.spi.Resource#setup()
	 */

	 public void setup() throws Exception{
		if(this.con == null){
			this.con = dri.connect(_url, _info);
		}
	}

	/* (非 Javadoc)
	 * @see com.appresso.ds.dp.spi.Resource#cleanup()
	 */
	public void cleanup() throws Exception{
		// 閉じた接続は手放し、次のsetup()で接続し直す
		if(this.con != null){
			this.con.close();
			this.con = null;
		}
	}

	/* (非 Javadoc)
	 * @see com.appresso.ds.dp.spi.Resource#destroy()
	 */
	public void destroy() throws Exception {
		// Unlike cleanup(), destroy() leaves the closed connection in the field, so a later
		// setup() skips reconnecting.
		if(this.con != null){
			this.con.close();
		}
	}

	public Connection getCon() {
		return con;
	}

	public void setCon(Connection con) {
		this.con = con;
	}


	public ResourceConfiguration getConf(){
		return this.conf;
	}
	public void setConf(ResourceConfiguration conf){
		this.conf = conf;
	}

	public ResourceContext getContext() {
		return context;
	}


}
