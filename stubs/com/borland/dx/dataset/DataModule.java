// Stand-in for Borland DataExpress DataModule: marker interface for classes grouping datasets.
package com.borland.dx.dataset;

public interface DataModule {
}
