/*
 * Describes the ServerSet resource type to the data processing framework. It supplies the type's
 * name and metadata, builds a settings form with three required fields (server name, user name and
 * password), and creates a FaxAdapterResource from the saved configuration. The KEY_ constants tie
 * the two sides together: the form stores each entry under a key, and the resource reads the same
 * key back when it is constructed.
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

/**
* FaxServer接続用分散アダプタのサーバリソースファクトリ
*/
public class FaxAdapterResourceFactory implements ResourceFactory {
    /** 接続先サーバ名 */
    public static final String KEY_SERVER = "SERVER"; //$NON-NLS-1$
     /** ユーザ名 */
    public static final String KEY_USER = "USER"; //$NON-NLS-1$
     /** パスワード */
    public static final String KEY_PASSWD = "PASSWD"; //$NON-NLS-1$
     /** 接続テスト */
    public static final String KEY_CONNECT_TEST = "CONNECT_TEST"; //$NON-NLS-1$
    /** サーバセット */
    public static final String RESOURCE_NAME = "ServerSet";

  /**
   * {@inheritDoc}
   */
  @Override
  public String getResourceName() {
    // The framework identifies this resource type by this fixed name.
    return RESOURCE_NAME;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ResourceMetaData getResourceMetaData(ResourceContext resourceContext) throws Exception {
    return new ResourceMetaData(this, resourceContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ResourceConfigurator createResourceConfigurator(ResourceConfiguration conf, ResourceContext resourceContext) throws Exception {
    // Fields are added in display order: server, user, password. Each entry is saved in the
    // configuration under its KEY_ constant, which FaxAdapterResource reads back.
    ResourceConfigurator configurator = new ResourceConfigurator(conf, resourceContext);
    configurator.addSimpleParameter(createServerNameParameter());
    configurator.addSimpleParameter(createUserNameParameter());
    configurator.addSimpleParameter(createPasswordParameter());
    return configurator;
  }

  /**
  * 接続先サーバ名入力欄を生成.
  *
  * @return SimpleParameter
  */
  private SimpleParameter createServerNameParameter(){

      Fillin filliner = new Fillin();
      filliner.setLabel("接続先サーバー名"); //$NON-NLS-1$
      filliner.setRequired(true);
      // The server name has no length set, unlike the user and password fields.
      return new SimpleParameter(KEY_SERVER, filliner);
  }

  /**
  * ユーザ入力欄を設定.
  *
  * @return SimpleParameter
  */
  private SimpleParameter createUserNameParameter(){

      Fillin filliner = new Fillin();
      filliner.setLabel("ユーザー名"); //$NON-NLS-1$
      filliner.setRequired(true);
      // Length 10 is set for both the user name and the password inputs.
      filliner.setLength(10);
      return new SimpleParameter(KEY_USER, filliner);
  }

  /**
  * パスワード入力欄を設定.
  *
  * @return SimpleParameter
  */
  private SimpleParameter createPasswordParameter(){

      PasswordFillin filliner = new PasswordFillin();
      filliner.setLabel("パスワード"); //$NON-NLS-1$
      filliner.setRequired(true);
      filliner.setLength(10);
      return new SimpleParameter(KEY_PASSWD, filliner);

  }

  /**
   * 接続テストボタンを設定
   * @return ActionParameter
   */
  private ActionParameter createConnectTestParameter(){

      ActionConstraint constraint = new ActionConstraint();
      constraint.setLabel("接続テスト"); //$NON-NLS-1$
      return new ActionParameter(KEY_CONNECT_TEST, constraint);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Resource createResource(ResourceConfiguration conf, ResourceContext resourceContext) throws Exception {
    // Each call builds a new resource that reads SERVER, USER and PASSWD from conf; the factory
    // keeps no state of its own.
    return new FaxAdapterResource(conf, resourceContext);
  }
}
