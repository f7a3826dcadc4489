// Stand-in for Borland DataExpress Designable: marker interface for designer-editable beans.
package com.borland.dx.dataset;

public interface Designable {
}
