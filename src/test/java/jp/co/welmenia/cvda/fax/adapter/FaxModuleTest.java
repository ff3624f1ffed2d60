package jp.co.welmenia.cvda.fax.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.ResourceFactory;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class FaxModuleTest {

	@Test
	void moduleOffersLogDbAndTwoOperations() throws Exception {
		FaxAdapterModuleComponent module = new FaxAdapterModuleComponent();
		ResourceFactory[] resources = module.getResourceFactories();
		assertEquals(1, resources.length);
		assertEquals("DBServer_REGEX", resources[0].getResourceName());
		OperationFactory[] ops = module.getOperationFactories();
		OperationContext context = new OperationContext(new HashMap<>(), null);
		assertEquals("fax", ops[0].getOperationName());
		assertTrue(ops[0].getOperationMetaData(context).toString().contains("base name=FaxSend"));
		assertEquals("resend", ops[1].getOperationName());
		assertTrue(ops[1].getOperationMetaData(context).toString().contains("base name=FaxRetry"));
	}
}
