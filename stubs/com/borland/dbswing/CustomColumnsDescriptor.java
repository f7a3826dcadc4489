// Stand-in for the Borland dbSwing CustomColumnsDescriptor: pairs dataset column ordinals with the
// TableColumn objects (header, width, renderer, editor) a JdbTable shows for them, in display order.
package com.borland.dbswing;

import javax.swing.table.TableColumn;

public class CustomColumnsDescriptor {
    private final int[] modelIndexes;
    private final TableColumn[] columns;

    public CustomColumnsDescriptor(int[] modelIndexes, TableColumn[] columns) {
        this.modelIndexes = modelIndexes.clone();
        this.columns = columns.clone();
    }

    int[] getModelIndexes() {
        return modelIndexes;
    }

    TableColumn[] getColumns() {
        return columns;
    }
}
