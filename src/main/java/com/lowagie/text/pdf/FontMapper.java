package com.lowagie.text.pdf;

import com.google.code.appengine.awt.Font;

/**
 * Maps an AWT Font to BaseFont.
 */
public interface FontMapper
{
    /**
     * Maps an AWT Font to BaseFont.
     */
    BaseFont awtToPdf(Font font);

    /**
     * Maps BaseFont to an AWT Font specified in size.
     */
    Font pdfToAwt(BaseFont font, int size);
}
