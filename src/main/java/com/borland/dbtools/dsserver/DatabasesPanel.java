/*
 * Shows the shared databases data set from ServerDataModule in a read-only table and keeps that
 * set in step with server status events. Status code 4 adds a row for the connection's database
 * file or raises its use count, and status code 5 lowers the count or deletes the row once it
 * would reach zero. setDataStoreServer attaches this panel as status listener and data-change
 * listener, and each data change re-enables the refresh button only when the set has rows. The
 * refresh button opens a lock dialog for the current database row.
 */
package com.borland.dbtools.dsserver;

import com.borland.datastore.jdbc.DataStoreServer;
import com.borland.datastore.jdbc.ServerStatusEvent;
import com.borland.datastore.jdbc.ServerStatusListener;
import com.borland.dbswing.DBUtilities;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A panel to manage the list of open databases on the server.
 */

public class DatabasesPanel extends JPanel implements DataChangeListener, ServerStatusListener, ActionListener
{
    GridBagLayout layout = new GridBagLayout();
    JScrollPane scrollPane = new TableScrollPane();
    JButton refreshButton = new JButton();
    JdbTable table = new JdbTable();
    /**
     * Remains null until setDataStoreServer is called; the value decides which server the
     * listeners are removed from later.
     */
    DataStoreServer dataStoreServer;
    ServerDataModule dataModule;


    public DatabasesPanel()
    {
        try
        {
            // A failure is only printed, so the panel can be left partly built.
            layoutComponents();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    void layoutComponents() throws Exception
    {
        // The data module must be fetched here, before openLockDialog or serverStatusMessage use
        // its row iterator.
        dataModule = ServerDataModule.getDataModule();
        // objects
        table.setDataSet(ServerDataModule.getDatabasesDataSet());
        table.setEditable(false);
        refreshButton.addActionListener(this);
        
        // setup the layout manager
        setLayout(layout);
        // The button starts disabled and is enabled only by updateButtonState once the set has
        // rows.
        refreshButton.setEnabled(false);

        // setup the strings
        refreshButton.setText(Res.bundle.getString(54));
        // The table cell in row 0 takes all spare space, and the button in row 1 keeps its natural
        // size.
        add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
        scrollPane.getViewport().add(table, null);
        add(refreshButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Open the lock information dialog.
     */
    void openLockDialog()
    {
        // A selected row of -1 means nothing is selected, so no dialog opens.
        if (table.getSelectedRow() != -1)
        {
            try
            {
                // The file name is read from the iterator's current row, not looked up by the
                // table's selected index.
                String fileName = dataModule.getDatabasesRowIterator().getDatabase();
                LockDialog dlg = new LockDialog(DBUtilities.getFrame(this));
                dlg.setDataStoreFileName(fileName);
                dlg.setLocationRelativeTo(this);
                // The dialog is built modal, so this call returns only after it is closed; errors
                // are silently ignored.
                dlg.show();
            }
            catch (Exception e)
            {
                // ignore
            }
        }
    }

    void updateButtonState()
    {
        // The update is deferred to the Swing event thread so the button is changed there,
        // whatever thread raised the data event.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        refreshButton.setEnabled(
                            ServerDataModule.getDatabasesDataSet().getRowCount() > 0);
                    }
                    catch (Exception e)
                    {
                        // If the row count cannot be read, the button is disabled.
                        refreshButton.setEnabled(false);
                    }
                }
            });
    }

    // data change ------------------------------------------------------

    public void postRow(DataChangeEvent event)
    {
        updateButtonState();
    }

    public void dataChanged(DataChangeEvent event)
    {
        updateButtonState();
    }

    // server status ------------------------------------------------------

    public synchronized void serverStatusMessage(ServerStatusEvent e)
    {
        try
        {
            // The set is opened lazily; an exception is swallowed because the open may not yet be
            // able to complete.
            if (!ServerDataModule.getDatabasesDataSet().isOpen())
            {
                ServerDataModule.getDatabasesDataSet().open();
            }
        }
        catch (Exception eOpen)
        {
            // open not always complete when this method is called
        }

        // Both branches rely on locate() moving the data set onto the matching record, so the
        // iterator's getters and setters act on that record.
        DatabasesDataSetRowIterator row = dataModule.getDatabasesRowIterator();
        // Status codes other than 4 and 5 change nothing.
        switch (e.getStatusCode())
        {
            case 4:
                // check if database is in list, if not- add it
                try
                {
                    // A one-column DataRow on the database column serves as the search key for
                    // locate(), which is called with option 32.
                    ReadWriteRow rowIndex = new DataRow(ServerDataModule.getDatabasesDataSet(), "database");
                    rowIndex.setString("database", e.getServerConnection().getFileName());
                    if (ServerDataModule.getDatabasesDataSet().locate(rowIndex, 32))
                    {
                        // For an already listed database the count goes up by one, for example
                        // from 2 to 3.
                        row.setUseCount(row.getUseCount() + 1);
                        row.post();
                    }
                    else
                    {
                        // A database not yet listed gets a new row with a use count of 1.
                        row.insertRow();
                        row.setDatabase(e.getServerConnection().getFileName());
                        row.setUseCount(1);
                        row.post();
                    }
                }
                catch (Exception se)
                {
                }
                break;
            case 5:
                try
                {
                    // check if database is in list, if so - remove it
                    ReadWriteRow rowIndex = new DataRow(ServerDataModule.getDatabasesDataSet(), "database");
                    rowIndex.setString("database", e.getServerConnection().getFileName());
                    if (ServerDataModule.getDatabasesDataSet().locate(rowIndex, 32))
                    {
                        // only remove if this is the only user
                        if (row.getUseCount() - 1 > 0)
                        {
                            // With a count of 3, the test 3 - 1 > 0 holds and the count becomes 2;
                            // with a count of 1 the test fails and the row is deleted.
                            row.setUseCount(row.getUseCount() - 1);
                            row.post();
                        }
                        else
                        {
                            row.deleteRow();
                        }
                    }
                }
                catch (Exception se)
                {
                }
                break;
        }
    }

    // actions -------------------------------------------------------------

    public void actionPerformed(ActionEvent e)
    {
        // Only the refresh button is handled; its action is to open the lock dialog.
        if (e.getSource() == refreshButton)
        {
            openLockDialog();
        }
    }

    public void setDataStoreServer(DataStoreServer newDdServer)
    {
        // The old server and data set listeners are removed first, so a replaced server stops
        // sending events to this panel.
        if (dataStoreServer != null)
        {
            dataStoreServer.removeServerStatusListener(this);
            ServerDataModule.getDatabasesDataSet().removeDataChangeListener(this);
        }
        dataStoreServer = newDdServer;
        try
        {
            // Rows of the users data set, not the databases set, are cleared if that set is open;
            // errors are ignored.
            if (ServerDataModule.getUsersDataSet().isOpen())
            {
                ServerDataModule.getUsersDataSet().deleteAllRows();
            }
        }
        catch (Exception e)
        {
        }
        if (dataStoreServer != null)
        {
            // Listeners are added only for a non-null server, so passing null just detaches the
            // panel.
            dataStoreServer.addServerStatusListener(this);
            ServerDataModule.getDatabasesDataSet().addDataChangeListener(this);
        }
    }
}
