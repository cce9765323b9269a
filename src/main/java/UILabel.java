import javax.microedition.lcdui.Graphics;

/**
 * A title among the buttons of a ButtonManager. It is disabled, so selection skips it, and takes
 * the activeId style (bold, square corners) so it reads apart from the buttons.
 */
public class UILabel extends UIButton {

    public UILabel(Graphics g, int width, int height) {
        super(g, width, height);
        this.setStyle(UIButton.activeId);
        this.disable(false);
    }
}
