package org.apache.harmony.awt.gl;

import com.google.code.appengine.awt.image.VolatileImage;

/**
 * Base class for OpenGL-based volatile images.
 */
public abstract class GLVolatileImage extends VolatileImage {

    /**
     * Returns the surface of the volatile image.
     *
     * @return    the surface of the volatile image.
     */
    public abstract Surface getImageSurface();

}
