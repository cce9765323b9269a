/*
 * Draws a measuring-unit menu, a title label followed by Metric and U.S. buttons, on a GameCanvas.
 * Its own thread redraws the menu roughly every 30 ms until the Exit command stops the loop. Keys
 * and pointer presses go to the ButtonManager, and selectUnit stores the chosen unit in
 * IQPerfectBody.info_measuring_system before asking the app to show the data menu. The constructor
 * has to finish building the menu before it starts the paint thread, because run reads the menu
 * and the sizes set there.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MeasureCanvas
		extends MenuCanvas
		implements Runnable, CommandListener, BmiStrings {
	private IQPerfectBody app;
	private Display display = IQPerfectBody.display;
	private Graphics graphics;
	private ButtonManager menu;
	/**
	 * Volatile so the paint thread sees the false that commandAction writes on Exit and leaves its
	 * loop.
	 */
	private volatile boolean running;
	private int width;
	private int height;
	private UILabel titleItem;
	private UIButton textItem;
	private boolean initialized = true;
	private boolean busy = false;
	private Command exitCommand;
	/**
	 * Holds the most recently built canvas, and selectUnit reaches the app through it.
	 */
	private static MeasureCanvas instance;

	public MeasureCanvas(IQPerfectBody app, Display display) {
		super(false);
		instance = this;
		try {
			this.app = app;
			this.menu = new ButtonManager(this.app);
			app.setActiveMenu(this);
			this.display = display;
			System.out.println("LABEL_EXIT" + exitLabels[0]);

			this.exitCommand = new Command(exitLabels[0], Command.EXIT, 2);

			this.graphics = getGraphics();

			setCommandListener(this);
			addCommand(this.exitCommand);

			this.width = getWidth();
			this.height = getHeight();

			this.busy = false;

			// While this is false, run skips painting the menu.
			this.initialized = false;
			this.menu = null;
			this.menu = new ButtonManager(IQPerfectBody.instance);

			this.titleItem = new UILabel(this.graphics, 0, 0);
			this.titleItem.setText(measuringUnitTexts[0]);
			this.menu.addButton(this.titleItem);

			this.textItem = new UIButton(this.graphics, 0, 0);
			this.textItem.setText(metricTexts[0]);
			this.menu.addButton(this.textItem);

			this.textItem = new UIButton(this.graphics, 0, 0);
			this.textItem.setText(usUnitTexts[0]);
			this.menu.addButton(this.textItem);

			this.menu.start();
			this.menu.reset(0, 0);
			this.menu.setSize(this.width, this.height);
			this.menu.layoutButtons();

			this.initialized = true;
			this.display.setCurrent(this);
			Thread t = new Thread(this);
			t.start();
		}
		catch (Exception ex) {
			this.app.showAlert(ex.toString());
		}
	}

	/**
	 * Index 1 stores measuring system 0, which IdealWeightScreen treats as kilograms, and every
	 * other index stores 1.
	 */
	public final void selectUnit(int index) {
		if (index == 1) {
			IQPerfectBody.info_measuring_system = 0;
		}
		else {
			IQPerfectBody.info_measuring_system = 1;
		}
		instance.app.showMenuData();
	}

	public final void run() {
		// Sleeping 30 ms per frame gives about 33 frames per second at most.
		int frameDelay = 30;
		this.running = true;
		while (this.running) {
			// The whole screen is cleared to white each frame before the menu is drawn.
			this.graphics.setColor(0xFFFFFF);
			this.graphics.fillRect(0, 0, this.width, this.height);
			if (this.initialized) {
				this.menu.paintAll();
			}
			flushGraphics();

			try {
				Thread.sleep(frameDelay);
			}
			catch (Exception ex) {
				System.out.println("Cannot Sleep");
			}
		}
	}

	protected final void keyReleased(int key) {
		System.out.println("KeyReleased:" + key);

		this.menu.handleKey(getGameAction(key));

		// Key code 10 is handled twice: first through its game action, then as FIRE.
		if (key == 10) {
			this.menu.handleKey(FIRE);
		}
	}

	protected final void keyPressed(int key) {
		System.out.println("KeyPressed:" + key);
		// Key code 10 presses the selected button as FIRE without going through getGameAction.
		if (key == 10) {
			this.menu.pressSelected(FIRE);
			return;
		}
		this.menu.pressSelected(getGameAction(key));
	}

	protected final void pointerPressed(int x, int y) {
		this.menu.handlePointer(x, y);
	}

	protected final void pointerReleased(int x, int y) {
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == this.exitCommand) {
			this.running = false;
			this.app.showMainForm();
		}
	}
}
