/*
 * Checks what the fax module offers the host: its resource and operation factories, the log-DB
 * resource's settings and its reconnect cycle, and the fax-server resource keeping its three
 * settings.
 */
package jp.co.welmenia.cvda.fax.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceConfigurator;
import com.appresso.ds.dp.spi.ResourceContext;
import com.appresso.ds.dp.spi.ResourceFactory;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import jp.co.welmenia.cvda.TestEnv;

import org.junit.jupiter.api.Test;

class FaxModuleTest {

	@Test
	void moduleOffersTwoResourcesAndTwoOperations() throws Exception {
		FaxAdapterModuleComponent module = new FaxAdapterModuleComponent();
		ResourceFactory[] resources = module.getResourceFactories();
		assertEquals(2, resources.length);
		// The first factory is the log-DB resource, reported as DBServer_REGEX.
		assertEquals("DBServer_REGEX", resources[0].getResourceName());
		OperationFactory[] ops = module.getOperationFactories();
		// An empty resource map and no file manager are enough to build operation metadata.
		OperationContext context = new OperationContext(new HashMap<>(), null);
		assertEquals("fax", ops[0].getOperationName());
		assertTrue(ops[0].getOperationMetaData(context).toString().contains("base name=FaxSend"));
		assertEquals("resend", ops[1].getOperationName());
		assertTrue(ops[1].getOperationMetaData(context).toString().contains("base name=FaxRetry"));
	}

	@Test
	void ログDBリソース() throws Exception {
		TestEnv.reset();
		ResourceConfiguration rc = new ResourceConfiguration();
		ResourceConfigurator c = new DBResourceFactory().createResourceConfigurator(rc, new ResourceContext());
		assertEquals(List.of("DBSERVER_URL", "PORT", "DATABASE_NAME", "DB_ID", "DB_PASS"),
				c.getParameters().stream().map(p -> p.getName()).toList());
		// These are the configurator's defaults; logResource overwrites PORT with the test
		// server's port before connecting.
		assertEquals("50000", rc.getValue("PORT").toString());
		assertEquals("CVDB", rc.getValue("DATABASE_NAME").toString());

		DBResource db = (DBResource) TestEnv.logResource(new DBResourceFactory(), "LOGDB").get("LOGDB");
		// The select-item table maps "Fax Server" to "FS", the code that send runs store as the
		// log row's server type code.
		assertEquals(List.of("FS"), TestEnv.query(db.getCon(), "SELECT SI_VALUE FROM ST_SELECT_ITEM WHERE SI_TEXT='Fax Server'"));
		Connection first = db.getCon();
		db.cleanup();
		// cleanup closes the held connection, so setup has to open a new one, and the second query
		// proves the reconnection.
		assertTrue(first.isClosed());
		// プールで使い回すリソース: cleanupの後のsetupで接続し直す
		db.setup();
		assertEquals(List.of("FS"), TestEnv.query(db.getCon(), "SELECT SI_VALUE FROM ST_SELECT_ITEM WHERE SI_TEXT='Fax Server'"));
		db.cleanup();
	}

	@Test
	void Faxサーバー接続リソース() throws Exception {
		// Index 1 is the second factory, the fax-server connection resource.
		ResourceFactory f = new FaxAdapterModuleComponent().getResourceFactories()[1];
		assertEquals("ServerSet", f.getResourceName());
		ResourceConfiguration rc = new ResourceConfiguration();
		assertEquals(List.of("SERVER", "USER", "PASSWD"),
				f.createResourceConfigurator(rc, new ResourceContext()).getParameters().stream().map(p -> p.getName()).toList());
		rc.setValue("SERVER", "fs01");
		rc.setValue("USER", "cvfs");
		rc.setValue("PASSWD", "pw");
		FaxAdapterResource r = (FaxAdapterResource) f.createResource(rc, new ResourceContext());
		// Values set on the configuration reach the resource unchanged, including the password.
		assertEquals(List.of("fs01", "cvfs", "pw"), List.of(r.getServer(), r.getUser(), r.getPassword()));
	}
}
