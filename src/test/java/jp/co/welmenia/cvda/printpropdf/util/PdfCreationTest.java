/*
 * Calls PrintProPDF.printPro_Action directly, past the licence check. It verifies that a real PDF
 * is written and carries the data rows, that settings become the engine fields, that file-system
 * paths pass through the tmp mount, and that the エラー choice refuses existing files. setUp only
 * places the .def and folders. The database is not reset, since these calls are not shown using
 * it. One shared context with no resources serves all tests.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import static org.junit.jupiter.api.Assertions.*;

import com.appresso.ds.common.fw.util.FileAlreadyExistedException;
import com.appresso.ds.dp.spi.OperationContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import jp.co.welmenia.cvda.TestEnv;
import jp.co.welmenia.cvda.printpropdf.PdfConf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** ライセンスの先の PDF 作成: PrintProPDF.printPro_Action を直接呼ぶ(キーは作らない)。 */
class PdfCreationTest {

	private static final OperationContext CTX = TestEnv.context(new HashMap<>());

	@BeforeEach
	void setUp() throws Exception {
		PdfConf.files();
	}

	private static void assertPdf(Path pdf) throws Exception {
		assertTrue(Files.exists(pdf), pdf + " missing");
		// Checks the "%PDF" header. ISO-8859-1 maps each byte to one character.
		assertEquals("%PDF", new String(Files.readAllBytes(pdf), 0, 4, "ISO-8859-1"));
	}

	@Test
	void diskPdfGetsSuffixAndSettingsReachEngineArguments() throws Exception {
		// PdfPath is given without .pdf, and the file is expected with the suffix added.
		Path pdf = Path.of("C:/data/out/report.pdf");
		Files.deleteIfExists(pdf);
		PrintProPDF p = new PrintProPDF();
		// Data is tab-separated fields with CRLF-separated rows. The expected fields trace as
		// follows: 128bit gives EncryptionLv 2; 印刷不可 gives 1; 変更可能 gives 0; コピー不可 gives 1; キー項目
		// gives KeyBreak 2; default フォーム指定 gives FormSetMode 0; DETAIL, second after ORDER, gives
		// SelectForm 1. AdujstX and Magnification pass through as 1.5 and 150.
		p.printPro_Action(PdfConf.conf("PdfPath", "C:/data/out/report", "KeyBrea", "キー項目", "PPKEYBREAKITEM", "COMPANY",
				"PPSELECTFORM", "DETAIL", "EncryptionLv", "128bit", "Print", "印刷不可", "Copy", "コピー不可",
				"AdujstX", "1.5", "Magnification", "150"), CTX, "Alpha\t10\r\nBeta\t20\r\n");
		assertPdf(pdf);
		// 渡したデータ行がページに出る
		try (PDDocument doc = Loader.loadPDF(pdf.toFile())) {
			String text = new PDFTextStripper().getText(doc);
			// PDFBox text extraction shows each row's fields joined by " | ".
			assertTrue(text.contains("Alpha | 10") && text.contains("Beta | 20"), text);
		}
		// キー項目は 2 から(0 通常、1 毎レコード)、フォームは 0 から数える
		assertEquals("2 1 0 1 2 0 1 1.5 150", p.EncryptionLv + " " + p.Print + " " + p.Change + " " + p.Copy + " "
				+ p.KeyBreak + " " + p.FormSetMode + " " + p.SelectForm + " " + p.AdujstX + " " + p.Magnification);
	}

	@Test
	void fileManagerPdfGoesThroughTmpMountToPdfPath() throws Exception {
		Path pdf = Path.of("dataanywhere/home/out/report.pdf");
		Files.deleteIfExists(pdf);
		PrintProPDF p = new PrintProPDF();
		p.printPro_Action(PdfConf.conf("PdfPath", "/home/out/report.pdf", "PdfPathSystem", "いいえ", "DEFFILE", "/home/form.def",
				"DefPathSystem", "いいえ", "PPSELECTFORMMODE", "項目連動", "PPFORMLINKITEM", "QTY", "EXECUTE_ID", "P15"), CTX, "a\tb\r\n");
		assertPdf(pdf);
		// No file in the tmp mount whose name carries this run's EXECUTE_ID P15 remains after the
		// run.
		try (Stream<Path> tmp = Files.list(Path.of("dataanywhere/tmp"))) {
			assertEquals(List.of(), tmp.map(f -> f.getFileName().toString()).filter(n -> n.contains(".P15.")).toList());
		}
		// 項目連動 gives FormSetMode 1, and QTY gives FormLinkItem 3, its index among COMPANY, FAXNO,
		// PRODUCT, QTY.
		assertEquals("1 3", p.FormSetMode + " " + p.FormLinkItem);
	}

	@Test
	void existingFileWithErrorChoiceIsRefused() throws Exception {
		// Existing files hold "x" so that any overwrite is visible at the end.
		Files.writeString(Path.of("C:/data/out/old.pdf"), "x");
		Files.writeString(Path.of("dataanywhere/home/out/old.pdf"), "x");
		PrintProPDF p = new PrintProPDF();
		assertThrows(FileAlreadyExistedException.class, () -> p.printPro_Action(PdfConf.conf("PdfPath", "C:/data/out/old.pdf",
				"PPCHECKFILENAME", "エラー", "PPSELECTFORMMODE", "鏡明細", "PPSELECTFORM", "DETAIL"), CTX, "a\r\n"));
		// 設定の読み取りは確認の前: 鏡明細はモード 2
		assertEquals("2 1", p.FormSetMode + " " + p.SelectForm);
		assertThrows(FileAlreadyExistedException.class, () -> new PrintProPDF().printPro_Action(PdfConf.conf("PdfPath", "/home/out/old.pdf",
				"PdfPathSystem", "いいえ", "PPCHECKFILENAME", "エラー"), CTX, "a\r\n"));
		// PdfPath に .pdf が無くても、作成される old.pdf で確認する
		assertThrows(FileAlreadyExistedException.class, () -> new PrintProPDF().printPro_Action(PdfConf.conf("PdfPath", "C:/data/out/old",
				"PPCHECKFILENAME", "エラー"), CTX, "a\r\n"));
		// A refused run leaves the existing content untouched.
		assertEquals("x", Files.readString(Path.of("C:/data/out/old.pdf")));
		assertEquals("x", Files.readString(Path.of("dataanywhere/home/out/old.pdf")));
	}
}
