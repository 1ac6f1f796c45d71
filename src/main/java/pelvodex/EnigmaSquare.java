/*
 * Panel for one plate that draws a light gradient when its box is on and a black cross when the
 * player stands on it. It learns both through Observer updates from Box or LightableBox, reading
 * the box's getters rather than the notification argument, and repaints only when a flag changed.
 */
package pelvodex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class EnigmaSquare extends JPanel implements Observer {

    private boolean sittingOn, lighted;
    private JPanel panel;

    public EnigmaSquare(boolean sittingOn, boolean lighted) {
        this.sittingOn = sittingOn;
        this.lighted = lighted;
    }

    public void setSittingOn(boolean on) {
        if (sittingOn != on) {
            sittingOn = on;
            this.repaint();
        }
    }


    /**
     * Only stores the flag; no repaint is requested here.
     */
    public void setLighted(boolean lighted) {
        this.lighted = lighted;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (lighted) {
            Graphics2D g2d = (Graphics2D) g;
            // The gradient ends at twice the height, so only its upper half, from white toward the
            // blue-grey, is visible.
            GradientPaint gp = new GradientPaint(0, 0, Color.white,
                    0, this.getHeight() * 2, new Color(100, 127, 170), false);

            g2d.setPaint(gp);
            g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
        if (sittingOn) {
            g.setColor(Color.BLACK);
            Dimension dimension = this.getSize();
            g.drawLine(0, 0, dimension.width, dimension.height);
            g.drawLine(dimension.width, 0, 0, dimension.height);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        boolean needRepaint = false;
        // A LightableBox is also a Box, so a lit plate passes both checks and both flags are
        // synced in one call.
        if (o instanceof Box) {
            Box box = (Box) o;
            if (this.sittingOn != box.isSittingOn()) {
                this.sittingOn = !this.sittingOn;
                needRepaint = true;
            }
        }
        if (o instanceof LightableBox) {
            LightableBox box = (LightableBox) o;
            if (this.lighted != box.isOn()) {
                this.lighted = !this.lighted;
                needRepaint = true;
            }
        }
        if (needRepaint) {
            this.repaint();
        }
    }

}
