package com.borland.dbtools.dsserver;

import com.borland.datastore.DataStoreConnection;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.dsx.VerifierStreamHandler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Lock information dialog class.
 *
 * <p>
 * This uses the DataStore dump utility to obtain a descriptive lock list
 * of the users connected to a database.
 */

public class LockDialog extends JDialog
{
    JPanel mainPanel = new JPanel();
    GridBagLayout panelLayout = new GridBagLayout();
    JScrollPane scrollPane = new JScrollPane();
    JButton closeButton = new JButton();
    JButton refreshButton = new JButton();
    JTextArea lockTextArea = new JTextArea();
    JLabel fileLabel = new JLabel();
    JLabel infoLabel = new JLabel();
    JLabel timeLabel = new JLabel();
    GridBagLayout contentLayout = new GridBagLayout();
    JPanel buttonPanel = new ButtonStrip();
    String dataStoreFileName;


    public LockDialog(Frame frame)
    {
        // The dialog is modal, so show() blocks the caller until it is disposed.
        super(frame, Res.bundle.getString(52),  true);
        try
        {
            initComponents();
            this.pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * A callback from the refresh button.
     * <p>
     * Reloads the lock info for the current data store.
     *
     * @param e the action event (not used)
     */
    void onRefresh(ActionEvent e)
    {
        // Refresh reruns the full load for the same file.
        setDataStoreFileName(dataStoreFileName);
    }

    /**
     * A callback from the close button.
     * <p>
     * Close the dialog.
     *
     * @param e the action event (not used).
     */
    void onClose(ActionEvent e)
    {
        dispose();
    }

    /**
     * All ui components and listeners initialized
     * @throws Exception
     */
    void initComponents() throws Exception
    {
        // objects
        mainPanel.setLayout(panelLayout);
        // set the button text
        refreshButton.setText(Res.bundle.getString(75));

        refreshButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onRefresh(e);
                }
            });

        closeButton.setText(Res.bundle.getString(5));
        closeButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    onClose(e);
                }
            });

        // The text area is disabled so the lock list cannot be edited.
        lockTextArea.setEnabled(false);
        scrollPane.setPreferredSize(new Dimension(200, 125));

        infoLabel.setText(Res.bundle.getString(42));

        buttonPanel.add(refreshButton);
        buttonPanel.add(closeButton);

        // contents
        getContentPane().setLayout(contentLayout);
        getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // Grid rows from top to bottom are file 0, time 1, info 2, lock list 3 and buttons 4; only
        // the lock list grows vertically.
        mainPanel.add(fileLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(scrollPane, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
        scrollPane.getViewport().add(lockTextArea, null);
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(infoLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(timeLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Sets the data store file for which we want to obtain lock info.
     * <p>
     * After setting the file name, the lock info is reloaded.
     *
     * @param fileName - the path name to the ds file
     */
    public void setDataStoreFileName(String fileName)
    {
        dataStoreFileName = fileName;
        // The text is cleared first, so a failed load shows an empty list instead of the previous
        // file's locks.
        lockTextArea.setText("");
        try
        {
            fileLabel.setText(Res.bundle.format(48, fileName));
            // The time label records when this dump was taken.
            timeLabel.setText(Res.bundle.format(34, new Date(System.currentTimeMillis())));

            DataStoreConnection conn = new DataStoreConnection();
            conn.setFileName(fileName);
            // The fixed user name identifies this connection among the file's users.
            conn.setUserName("LockDialog");
            conn.open();
            // The lock dump is written into the text area through the stream handler.
            conn.dumpLocks(new VerifierStreamHandler(lockTextArea, this, 50000));
            conn.close();
        }
        catch (Exception e)
        {
            // could log it
        }
        // The dialog is packed again so it resizes to the new label and list contents.
        this.pack();
    }
}
