/*
 * Swing panel that shows a Go board and passes user input to a mainControl. The constructor
 * registers the panel as the controller's board and builds a boardContext that does all sizing,
 * drawing and hit-testing. paintComponent hands that context a private copy of the Graphics. A
 * left click is turned into a grid point, or null, and sent to boardClicked. A positive wheel
 * rotation calls next, and zero or negative calls previous.
 */
package cn.com.dorreto.go;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class board extends JPanel {
    protected mainControl theMainControl;
    protected boardContext theBoardContext;


    public board(mainControl main) {
        theMainControl=main;
        theMainControl.theBoard = this;

        // The minimum board size is 100 pixels, and 15 pixels are kept on the right and bottom for
        // coordinate labels.
        theBoardContext=new boardContext(theMainControl,this,100,15);

        this.setPreferredSize(new Dimension(480,480));
        addMouseListener(new mouseHandle());
        addMouseWheelListener(new mouseWheelAdapter());
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g); // Paint background if not opaque.

        // Drawing on a copy keeps paint and rendering changes out of the caller's Graphics, and
        // dispose frees the copy.
        Graphics2D g2 = (Graphics2D) g.create();

        theBoardContext.paint(g2);

        g2.dispose();
    }

    /**
     * Both fields stay null here, so painting or getBoardWidth cannot work on an instance built
     * this way.
     */
    public board() {
    }
    /**
     * Walks up the parents to the nearest JFrame and sets its title. It does nothing if the panel
     * is not inside a JFrame.
     */
    public void rename(String name) {
        Container parent=getParent();
        while((parent!=null)&&(!(parent instanceof JFrame)))
            parent =parent.getParent();

        if (parent==null) return;
        ((JFrame) parent).setTitle(name);
    }

    public int getBoardWidth() {
        return theBoardContext.getBoardWidth();
    }

    private class mouseHandle extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {

            Point pos = e.getPoint();
            if (e.getButton() != MouseEvent.BUTTON1)
                return;
            // getHitPosition returns null for a click outside the board square, and that null is
            // passed on unchanged.
            theMainControl.boardClicked(theBoardContext.getHitPosition(pos.x, pos.y));

        }
    }

    class mouseWheelAdapter implements MouseWheelListener {
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (e.getWheelRotation() > 0) {
                theMainControl.next();
            } else {
                theMainControl.previous();
            }
        }
    }
}
