/*
 * Registers the log-DB resource with the runtime under K_REGEX_NAME and describes how it is
 * configured and built. createResourceConfigurator adds five required fill-in parameters: host,
 * port, database name, user ID and password. Their keys are the same ones DBResource's constructor
 * reads, and createResource passes the resulting configuration to a new DBResource. The metadata
 * declares pool support and leaves pooling enabled.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.constraint.ActionConstraint;
import com.appresso.ds.common.dp.constraint.Fillin;
import com.appresso.ds.common.dp.constraint.PasswordFillin;
import com.appresso.ds.dp.spi.ActionParameter;
import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceConfigurator;
import com.appresso.ds.dp.spi.ResourceContext;
import com.appresso.ds.dp.spi.ResourceFactory;
import com.appresso.ds.dp.spi.ResourceMetaData;
import com.appresso.ds.dp.spi.SimpleParameter;

public class DBResourceFactory implements ResourceFactory, Constants{

	public String getResourceName(){
		return K_REGEX_NAME;
	}

	public ResourceMetaData getResourceMetaData(ResourceContext context)throws Exception{
		ResourceMetaData metaData = new ResourceMetaData(this, context);
		metaData.setLabel("[FaxServer]ログＤＢ");
		// Pooling is declared as supported and is not disabled, so both flags must stay in this
		// combination for pooling to apply.
		metaData.setPoolSupported(true); //コネクションプールを使用する
		metaData.setPoolDisabled(false);

		return metaData;
	}

	public ResourceConfigurator createResourceConfigurator(ResourceConfiguration configuration, ResourceContext context)throws Exception{
		ResourceConfigurator configurator = new ResourceConfigurator(configuration, context);
		// All five parameters are required, and DBResource reads every one of their keys when it
		// is built. Removing or renaming one here makes that constructor's lookup for it come back
		// without a value.
		configurator.addSimpleParameter(setIP());
		configurator.addSimpleParameter(setPort());
		configurator.addSimpleParameter(setD_NAME());
		configurator.addSimpleParameter(setID());
		configurator.addSimpleParameter(setPass());
		return configurator;
	}

	public Resource createResource(ResourceConfiguration configuration, ResourceContext context) throws Exception {
		return new DBResource(configuration, context);
	}

	public SimpleParameter setIP(){
		Fillin fillin = new Fillin();
		fillin.setLabel("DBサーバーIP・ホスト名");
		fillin.setRequired(true);
		fillin.setLength(50);
		fillin.setVisible(true);
		fillin.setDescription("DBサーバーのを指定");
		return new SimpleParameter(K_SERVER, fillin);
	}
	public SimpleParameter setD_NAME(){
		Fillin fillin = new Fillin();
		fillin.setLabel("データベース名");
		fillin.setRequired(true);
		fillin.setLength(50);
		fillin.setVisible(true);
		// The default "CVDB" becomes the path part of the URL, for example "…:50000/CVDB".
		fillin.setInitialValue("CVDB");
		fillin.setDescription("データベース名");
		return new SimpleParameter(K_D_NAME, fillin);

	}
	public SimpleParameter setID(){
		Fillin fillin = new Fillin();
		fillin.setLabel("ユーザーID");
		fillin.setRequired(true);
		fillin.setLength(50);
		fillin.setVisible(true);
		fillin.setDescription("DBサーバーの接続IDを指定");
		return new SimpleParameter(K_DBID, fillin);
	}

	public SimpleParameter setPass(){
		// The value is stored under K_DBPASS and is passed to the driver as the "password"
		// connection property.
		PasswordFillin fillin = new PasswordFillin();
		fillin.setLabel("ユーザーパスワード");
		fillin.setRequired(true);
		fillin.setLength(50);
		fillin.setVisible(true);
		fillin.setDescription("DBサーバーの接続PASSWORDを指定");
		return new SimpleParameter(K_DBPASS, fillin);

	}
	public SimpleParameter setPort(){
		Fillin fillin = new Fillin();
		fillin.setLabel("ポート");
		fillin.setRequired(true);
		fillin.setLength(50);
		fillin.setVisible(true);
		// The port is kept as text and goes straight into the URL. Nothing here checks that it is
		// numeric; only the length is limited to 50.
		fillin.setInitialValue("50000");
		fillin.setDescription("ポートを指定");
		return new SimpleParameter(K_DPORT, fillin);
	}

	private ActionParameter createConnectTestParameter(){
		ActionConstraint constraint = new ActionConstraint();
		constraint.setLabel("接続テスト");
		constraint.setShortcut("T");
		return new ActionParameter(K_CONNECT_TEST, constraint);
	}
}
