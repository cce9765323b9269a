/*
 * Abstract GameCanvas for menus; its flag is ignored, so key events stay enabled.
 */
import javax.microedition.lcdui.game.GameCanvas;

public abstract class MenuCanvas
		extends GameCanvas {
	public MenuCanvas(boolean suppressKeyEvents) {
		super(false);
	}

	abstract void selectUnit(int itemIndex);
}
