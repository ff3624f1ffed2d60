/*
 * Resolves a file path: a plain relative name gets the install directory from
 * install_path.properties prepended, while colon or network paths are returned unchanged.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.welmenia.cvda.fax.util.GetProperty;

public class PathCheack {

	//プロパティオブジェクト生成
	GetProperty property = new GetProperty("/install_path.properties");

	/**
	 * メソッド名：createPath
	 * 概要　　　：取得ファイルパスが相対パスの場合、DataAnywhere格納ディレクトリのファイルを取得する。
	 * @param path 取得ファイルパス
	 * @return path 操作ファイルパス
	 */
	public String createPath(String path) throws Exception{

		String opUrl = null;

		try{
			String[] path_s = path.split(":");

			//ネットワークパスが指定されているかどうか
			Pattern p_network = Pattern.compile("^(//|\\\\).*");
			Matcher m_network = p_network.matcher(path);
			
			//相対パスかつネットワークパス指定以外(パスに:を含まない)
			if(path_s.length == 1 && !m_network.matches()){
				opUrl = property.getPropertyData("DATAANYWERER_PATH") + path;
			}else{//相対パス以外
				opUrl = path;
			}
		}catch(Exception e){
			throw e;
		}
		// パス生成
		return opUrl;
	}
}
