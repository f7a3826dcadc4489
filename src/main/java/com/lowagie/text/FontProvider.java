package com.lowagie.text;

import com.google.code.appengine.awt.Color;

/**
 * A class that implements {@link FontProvider} can be used to automatically
 * register/scan font libraries to get fonts and use it later.
 */
public interface FontProvider {

    /**
     * Determines if a font is registered and ready to use.
     *
     * @param 	fontname the specified font face name
     * @return  <CODE>true</CODE> if the font is registered
     */
    public boolean isRegistered(String fontname);

    /**
     * Returns a font with the specified attributes from the library
     * of fonts that are registered.
     *
     * @param 	fontname 	the specified font face name
     * @param 	encoding 	the given encoding
     * @param 	embedded 	<CODE>true</CODE> if the font is to be embedded in the PDF
     * @param 	size 		the font size
     * @param 	style 		the font style
     * @param 	color 		the font color
     * @return 	the font with the specified attributes
     */
    public Font getFont(String fontname, String encoding, boolean embedded,
            float size, int style, Color color);

}
