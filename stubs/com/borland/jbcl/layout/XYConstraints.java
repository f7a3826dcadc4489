// Stand-in for the JBuilder JBCL layout constraint XYConstraints: the absolute position and size of
// one component placed by XYLayout. A width or height of -1 (any value <= 0) means "use the
// component's preferred width / height".
package com.borland.jbcl.layout;

public class XYConstraints {
    final int x;
    final int y;
    final int width;
    final int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
