/*
 * Builds the settings and files the PDF tests share. conf starts from a full set of example
 * key/value pairs, appends the caller's overrides, passes the list to TestEnv.conf, and then fills
 * TABLE with the four columns of form.def. files copies the example form.def to the disk path and
 * to the host file-system home folder, and creates the output and tmp folders. Tests call files
 * before running anything that reads DEF or writes to those folders.
 */
package jp.co.welmenia.cvda.printpropdf;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import com.appresso.ds.dp.spi.OperationConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jp.co.welmenia.cvda.TestEnv;

/** PDF画面の設定(stubs/example/pdf-put.properties のキー)と、例の .def の置き場所。 */
public final class PdfConf {

	/**
	 * Disk path of the .def. Tests compare the cvda_pdf_defPath output with it.
	 */
	public static final String DEF = "C:/data/form.def";

	private PdfConf() {
	}

	/** 例の設定に "KEY", "値", ... を重ねる。TABLE は form.def の四項目。 */
	public static OperationConfiguration conf(String... overrides) {
		// Pairs alternate key then value. The overrides are appended after them, so a key such as
		// KeyBrea can appear twice, with the caller's pair last.
		List<String> kv = new ArrayList<>(List.of("PdfPath", "C:/data/out/report.pdf", "PdfPathSystem", "はい",
				"DEFFILE", DEF, "DefPathSystem", "はい", "KeyBrea", "通常", "PPKEYBREAKITEM", "",
				"PPSELECTFORMMODE", "フォーム指定", "PPSELECTFORM", "", "PPFORMLINKITEM", "", "PPCHECKFILENAME", "上書き",
				"EncryptionLv", "暗号化なし", "Owner", "", "User", "", "Print", "印刷可能", "Change", "変更可能",
				"Copy", "コピー可能", "AdujstX", "0", "AdujstY", "0", "Magnification", "100", "NumPage", "1",
				"StartLabe", "1", "EXECUTE_ID", "P1", "SERVER_TYPE", "PrintPro PDF"));
		kv.addAll(List.of(overrides));
		OperationConfiguration conf = TestEnv.conf(kv.toArray(new String[0]));
		// TABLE is set on the returned conf, so a test wanting an empty table must reset it
		// afterwards.
		conf.setTable("TABLE", new String[][] {{"COMPANY", "文字"}, {"FAXNO", "文字"}, {"PRODUCT", "文字"}, {"QTY", "数値"}});
		return conf;
	}

	/** form.def をディスク(C:/data)とホストのファイルシステム(/home)に置き、出力先と tmp マウントを作る。 */
	public static void files() throws Exception {
		// Two copies are made: DEF for the disk setting (はい), and the copy under dataanywhere that
		// the file-system path /home/form.def resolves to.
		for (String f : List.of(DEF, "dataanywhere/home/form.def")) {
			Files.createDirectories(Path.of(f).getParent());
			Files.copy(TestEnv.BASE.resolve("stubs/example/form.def"), Path.of(f), REPLACE_EXISTING);
		}
		Files.createDirectories(Path.of("C:/data/out"));
		Files.createDirectories(Path.of("dataanywhere/home/out"));
		Files.createDirectories(Path.of("dataanywhere/tmp"));
	}
}
