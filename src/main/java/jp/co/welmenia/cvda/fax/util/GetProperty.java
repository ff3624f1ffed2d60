/*
 * Loads a classpath properties file on first lookup and serves values from that cached copy;
 * getPropertyFile rereads it.
 */
package jp.co.welmenia.cvda.fax.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GetProperty{
	Properties prop = null;
	String propertyfilename = null;

	public GetProperty(String pfilename){
		this.propertyfilename = pfilename;
	}

	//プロパティファイルのデータを取得
	public String getPropertyData( String datakey ) throws FileNotFoundException, IOException{

    	// A null prop means nothing has been loaded yet, so only the first lookup reads the file.
    	if ( prop == null ){
			prop = new Properties();
			getPropertyFile();
		}
		return prop.getProperty( datakey );
	}

	//プロパティファイルを取得
	public void getPropertyFile() throws FileNotFoundException, IOException{

		// Resolved through the class loader; a leading "/" means the classpath root.
		InputStream pfile = GetProperty.class.getResourceAsStream(this.propertyfilename);

		System.out.println(this.propertyfilename);
		if(pfile == null){
			System.out.println("NULL");
			throw new FileNotFoundException(this.propertyfilename);
		}
		// Clearing first drops keys left over from an earlier load.
		prop.clear();
		try {
            // プロパティファイルの読み込み
            prop.load(pfile);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            pfile.close();
        }
	}

	/**
	 * Changing the name does not reset the cache; the new file is read only when getPropertyFile
	 * runs.
	 */
	public void setPfileName(String pFile){
		this.propertyfilename = pFile;
	}
}
