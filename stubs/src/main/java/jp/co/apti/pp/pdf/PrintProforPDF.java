/*
 * Stand-in for the form engine PrintPro for PDF (jp.co.apti.pp.pdf.PrintProforPDF), which cannot
 * be had here. A plain renderer, not the engine: makepdf reads the form definition file
 * DefDatStrage + DefFileName, writes a one-page PDF listing the data lines (rows separated by
 * CRLF, columns by tab) to PDFFileName and the same bytes to the stream given, and returns 10.
 * The other arguments are taken and not used. Error codes: -1 the .def cannot be read, -2 the PDF
 * cannot be written.
 */
package jp.co.apti.pp.pdf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PrintProforPDF {

	private static final float MARGIN = 50;
	private static final float LEADING = 14;

	public int makepdf(byte EncryptionLv, String Owner, String User, byte Print, byte Change, byte Copy,
			byte Output, String DefFileName, int DataType, String Data, String DataFileName, int SelectForm,
			int FormSetMode, int FormLinkItem, int KeyBreak, double AdjustX, double AdjustY,
			int Magnification, int NumPage, int StartLabel, String PDFFileName, OutputStream stream,
			String DefDatStrage, byte VSign, String VSignPass, String VSignPKCS12, String VSignX509i,
			String VSignX509, String PDFTitle, String Reservedsz1, String Reservedsz2, int PDFLog,
			int Reservedi1, int Reservedi2) {
		byte[] def;
		try {
			def = Files.readAllBytes(new File(DefDatStrage + DefFileName).toPath());
		} catch (IOException | RuntimeException e) {
			return -1;
		}
		try (PDDocument doc = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			float y = page.getMediaBox().getHeight() - MARGIN;
			try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.setFont(font, 10);
				cs.newLineAtOffset(MARGIN, y);
				cs.showText(printable(font, "Form " + DefFileName + " (" + def.length + " bytes)"));
				String[] rows = Data == null || Data.isEmpty() ? new String[0] : Data.split("\r?\n");
				for (String row : rows) {
					y -= LEADING;
					if (y < MARGIN) {
						cs.newLineAtOffset(0, -LEADING);
						cs.showText("...");
						break;
					}
					cs.newLineAtOffset(0, -LEADING);
					cs.showText(printable(font, String.join(" | ", row.split("\t", -1))));
				}
				cs.endText();
			}
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			doc.save(pdf);
			Files.write(new File(PDFFileName).toPath(), pdf.toByteArray());
			if (stream != null) {
				pdf.writeTo(stream);
			}
		} catch (IOException | RuntimeException e) {
			return -2;
		}
		return 10;
	}

	/** The text with each character the font cannot show (Japanese, for one) written as '?'. */
	private static String printable(PDType1Font font, String text) {
		StringBuilder sb = new StringBuilder();
		text.codePoints().forEach(cp -> {
			String ch = new String(Character.toChars(cp));
			try {
				font.encode(ch);
				sb.append(ch);
			} catch (IOException | IllegalArgumentException e) {
				sb.append('?');
			}
		});
		return sb.toString();
	}
}
