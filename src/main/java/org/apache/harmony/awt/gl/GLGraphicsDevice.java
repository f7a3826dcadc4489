package org.apache.harmony.awt.gl;

import com.google.code.appengine.awt.Dimension;
import com.google.code.appengine.awt.GraphicsDevice;

/**
 * Base class for OpenGL graphics devices.
 */
public abstract class GLGraphicsDevice extends GraphicsDevice {

    /**
     * Returns the resolution of the graphics device.
     *
     * @return    the resolution of the graphics device.
     */
    abstract public Dimension getResolution();

}
