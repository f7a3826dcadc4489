/*
 * Calls word_excell.createDocFile on a temporary .docx path, reads the file back with Apache POI
 * and checks that it has two paragraphs, the first right-aligned, and that the first run of each
 * is 20 point.
 */
package office;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.Test;

// word_excell.main writes d:/bank.docx through createDocFile; here the same call writes a temp file.
public class word_excell_Test {

    @Test
    public void writes_two_20_point_paragraphs_the_first_right_aligned() throws Exception {
        File f = File.createTempFile("bank", ".docx");
        try {
            word_excell.createDocFile(f.getPath());
            try (FileInputStream in = new FileInputStream(f)) {
                List<XWPFParagraph> ps = new XWPFDocument(in).getParagraphs();
                assertEquals(2, ps.size());
                assertEquals(ParagraphAlignment.RIGHT, ps.get(0).getAlignment());
                // The expected text holds a newline, so the second paragraph must carry a break
                // between its two parts.
                assertEquals("Second paragraph\n another", ps.get(1).getText());
                assertEquals(20, ps.get(0).getRuns().get(0).getFontSize());
                assertEquals(20, ps.get(1).getRuns().get(0).getFontSize());
            }
        } finally {
            f.delete();
        }
    }
}
