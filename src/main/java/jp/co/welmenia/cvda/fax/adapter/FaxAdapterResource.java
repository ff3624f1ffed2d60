/*
 * Holds the connection settings of one configured fax server resource. The server name, user name
 * and password are read from the resource configuration under the keys defined by
 * FaxAdapterResourceFactory when the resource is built, and afterwards are only exposed through
 * getters. The setup, cleanup and destroy lifecycle hooks do nothing, so no connection is opened
 * or released here.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceContext;

/**
 * FaxServer接続用分散アダプタのサーバリソースクラス
 */
public class FaxAdapterResource implements Resource {
    
    /** 接続先サーバ名 */
    private final String server;
    /** ユーザ名 */
    private final String user;
    /** パスワード */
    private final String password;
    /** リソースのコンテキストクラス */
    private final ResourceContext context;

    /**
    * コンストラクタ.
    *
    * @param conf リソースコンフィギュレーション
    * @param context リソースコンテキスト
    */
    public FaxAdapterResource(ResourceConfiguration conf, ResourceContext context) {
        this.context = context;
        // Each value is turned into a string once here, so this instance keeps the settings as
        // they were at construction.
        server = conf.getValue(FaxAdapterResourceFactory.KEY_SERVER).toString();
        user = conf.getValue(FaxAdapterResourceFactory.KEY_USER).toString();
        password = conf.getValue(FaxAdapterResourceFactory.KEY_PASSWD).toString();
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void setup() throws Exception {
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void cleanup() throws Exception {
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public void destroy() throws Exception {
    }

    /**
     * 接続先サーバ名
     * @return 接続先サーバ名
     */
    public String getServer() {
        return server;
    }

    /**
     * ユーザ名
     * @return ユーザ名
     */
    public String getUser() {
        return user;
    }

    /**
     * パスワード
     * @return パスワード
     */
    public String getPassword() {
        return password;
    }
}
