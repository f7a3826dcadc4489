// Stand-in for the JBuilder JBCL layout manager XYLayout: places every component at the absolute
// x/y given by its XYConstraints (measured from the container's insets), sized by the constraint's
// width/height or by the component's preferred size where those are -1.
// The preferred size is the width/height given to the constructor, grown where the components
// reach further, so pack() always leaves room for every placed component. A component added
// without XYConstraints sits at 0,0 in its preferred size.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private static final XYConstraints AT_ORIGIN = new XYConstraints(0, 0, -1, -1);

    private final int width;
    private final int height;
    private final Map<Component, XYConstraints> constraints = new HashMap<>();

    public XYLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object cons) {
        synchronized (comp.getTreeLock()) {
            if (cons instanceof XYConstraints)
                constraints.put(comp, (XYConstraints) cons);
            else
                constraints.remove(comp);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        synchronized (comp.getTreeLock()) {
            constraints.remove(comp);
        }
    }

    public void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            constraints.remove(comp);
        }
    }

    /** Bounds of one component relative to the container's insets. */
    private int[] boundsOf(Component comp) {
        XYConstraints c = constraints.getOrDefault(comp, AT_ORIGIN);
        Dimension pref = (c.width <= 0 || c.height <= 0) ? comp.getPreferredSize() : null;
        int w = c.width <= 0 ? pref.width : c.width;
        int h = c.height <= 0 ? pref.height : c.height;
        return new int[] {c.x, c.y, w, h};
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                int[] b = boundsOf(comp);
                comp.setBounds(in.left + b[0], in.top + b[1], b[2], b[3]);
            }
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int w = Math.max(width, 0);
            int h = Math.max(height, 0);
            for (Component comp : parent.getComponents()) {
                if (!comp.isVisible())
                    continue;
                int[] b = boundsOf(comp);
                w = Math.max(w, b[0] + b[2]);
                h = Math.max(h, b[1] + b[3]);
            }
            Insets in = parent.getInsets();
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
