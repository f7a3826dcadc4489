// Stand-in for the Borland dbSwing DBExceptionHandler: reports an error to the user in a message
// dialog over the given frame (printing the stack trace as well). While exit is allowed the dialog
// also offers an "Exit" button that ends the program.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DBExceptionHandler {
    private static final DBExceptionHandler INSTANCE = new DBExceptionHandler();

    private volatile boolean allowExit = true;

    public static DBExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void setAllowExit(boolean allowExit) {
        this.allowExit = allowExit;
    }

    /**
     * Shows ex over frame. dataSet is the dataset the error came from, if any; the message comes
     * from ex alone. With modal the call returns once the user has closed the dialog.
     */
    public static void handleException(DataSet dataSet, Component frame, Throwable ex, boolean modal) {
        ex.printStackTrace();
        if (GraphicsEnvironment.isHeadless())
            return;
        Runnable show = () -> INSTANCE.show(frame, ex, modal);
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else if (modal) {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            }
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    private void show(Component frame, Throwable ex, boolean modal) {
        String message = ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
        Object[] options = allowExit ? new Object[] {"OK", "Exit"} : new Object[] {"OK"};
        JOptionPane pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
                null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, ex.getClass().getSimpleName());
        dialog.setModal(modal);
        if (!modal) {
            dialog.addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentHidden(java.awt.event.ComponentEvent e) {
                    exitIfChosen(pane);
                    dialog.dispose();
                }
            });
        }
        dialog.setVisible(true);
        if (modal) {
            exitIfChosen(pane);
            dialog.dispose();
        }
    }

    private void exitIfChosen(JOptionPane pane) {
        if ("Exit".equals(pane.getValue()))
            System.exit(1);
    }
}
