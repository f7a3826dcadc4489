// Stand-in for the Borland dbSwing TableScrollPane: the scroll pane a JdbTable is put in (through
// getViewport().add(table)); the table's header becomes the column header as in any JScrollPane.
package com.borland.dbswing;

import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {
    public TableScrollPane() {
        super();
    }
}
