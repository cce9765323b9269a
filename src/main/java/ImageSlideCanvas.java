/*
 * Shows a full-screen canvas that, on its own thread, flashes six bundled images in random order.
 * It then keeps showing the image and caption for IQPerfectBody.info_status, which is used as 1 to
 * 6. The constructor starts the thread. run makes the canvas current, loads /i1.jpg to /i6.jpg,
 * draws eleven random frames 100 ms apart, then redraws the status image with a black banner and
 * one or two text lines once a second. The volatile running flag is shared with commandAction, and
 * clearing it ends the loop. Exceptions are reported through owner.showAlert.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Flashes random images and then shows the image and text for the current
 * BMI status.
 */
public final class ImageSlideCanvas extends GameCanvas implements Runnable,
        CommandListener,
        BmiStrings {

    private IQPerfectBody owner;
    private Graphics graphics;
    private int height;
    private Random random = new Random(System.currentTimeMillis());
    private int width;
    private String line1 = "";
    private String line2 = "";
    /**
     * Set only by splitText; it picks the banner height and whether line2 is drawn.
     */
    private boolean twoLines = false;
    private Display display;
    private boolean fullScreen;
    /**
     * Volatile so the drawing thread sees the false that commandAction writes on the UI thread.
     */
    private volatile boolean running;
    private Command mainCommand;
    private Command menuCommand;

    /**
     * Creates the canvas and starts its thread.
     *
     * @param owner the midlet
     * @param display the MIDlet's display
     */
    public ImageSlideCanvas(IQPerfectBody owner, Display display) {
        super(false);
        try {
            this.owner = owner;
            this.display = display;
            mainCommand = new Command(exitLabels[0], Command.EXIT, 1);
            menuCommand = new Command(backLabels[0], Command.CANCEL, 1);
            this.graphics = this.getGraphics();
            this.setCommandListener(this);
            this.addCommand(this.mainCommand);
            this.addCommand(this.menuCommand);
            this.running = true;
            Thread t = new Thread(this);
            t.start();
        } catch (Exception ex) {
            this.owner.showAlert(ex.toString());
        }
    }

    // any key toggles the full screen mode; a mode change can give the canvas a new buffer, so
    // the Graphics is taken again
    protected final void keyPressed(int keyCode) {
        if (fullScreen) {
            setFullScreenMode(false);
            fullScreen = false;
            this.graphics = this.getGraphics();
            this.setCommandListener(this);
            return;
        }
        setFullScreenMode(true);
        fullScreen = true;
        this.graphics = this.getGraphics();
    }

    // a space starts the second line, '_' stands for a space
    private void splitText(String text) {

        // Appends to line1 and line2 without resetting them, so it runs once per canvas. Every
        // character after the first space goes to line2 and later spaces are dropped: 'A_B C D'
        // gives line1 'A B' and line2 'CD'.
        boolean secondLine = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                secondLine = true;
                this.twoLines = true;
            } else {
                if (ch == '_') {
                    ch = ' ';
                }
                if (secondLine) {
                    this.line2 = this.line2 + ch;
                } else {
                    this.line1 = this.line1 + ch;
                }
            }
        }
    }

    private int nextRandom() {
        // Adds one, takes the absolute value and then the remainder by 6; the result indexes the
        // images array.
        int ran = random.nextInt() + 1;
        ran = Math.abs(ran);
        ran = ran % 6;
        System.out.println("Random:" + ran);
        return ran;
    }

    /**
     * Both commands clear running before switching screens. The drawing thread leaves its loop at
     * the next check of running, after its current sleep.
     */
    public final void commandAction(Command c, Displayable disp) {
        if (c == mainCommand) {
            running = false;
            owner.showMainForm();
        } else if (c == menuCommand) {
            running = false;
            owner.showMenuData();
        }
    }

    /** 
     * Executes the flashing
     */
    public final void run() {
        // Slot i holds /i(i+1).jpg. The final screen uses images[info_status - 1], so status 1
        // shows i1.jpg.
        Image[] images = new Image[6];
        try {
            display.setCurrent(this);
            setFullScreenMode(true);
            this.fullScreen = true;
            this.graphics = this.getGraphics();
            this.height = this.getHeight();
            this.width = this.getWidth();
            this.graphics.setColor(0xffffff);
            this.graphics.fillRect(0, 0, this.width, this.height);

            for (int i = 0; i < 6; i++) {

                images[i] = Image.createImage("/i" + (i + 1) + ".jpg");
            }
        } catch (Exception ex) {
            owner.showAlert(ex.toString());
        }
        try {
            // The grey background is filled once, and the frames below draw over it without
            // clearing.
            this.graphics.setColor(0x4D4D4D);
            this.graphics.fillRect(0, 0, this.width, this.height);
            int ran = nextRandom();
            int frame = 0;
            Font font = this.graphics.getFont();
            int fontHeight = font.getHeight();
            int y;
            // Chooses the caption baseline y using images[1]'s height. If half the space left
            // around the image exceeds one font height, y is a quarter of that space, the middle
            // of the top margin; otherwise y is one font height. Example: screen 320, image 200,
            // font 16 gives 120 / 2 = 60 > 16, so y = 30.
            if ((this.height - images[1].getHeight()) / 2 > fontHeight) {
                y = (this.height - images[1].getHeight()) / 4;
            } else {

                y = fontHeight;
            }
            // The caption is row 0, column info_status - 1 of bmiCategories, split once before the
            // loop.
            splitText(bmiCategories[0][IQPerfectBody.info_status - 1]);
            while (this.running) {
                // Frames 0 through 10 make eleven flashes of about 100 ms each. After that frame
                // stops growing and every pass takes the final-screen branch.
                if (frame <= 10) {
                    this.graphics.drawImage(images[ran], width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);
                    ran = nextRandom();
                    frame++;
                    flushGraphics();
                    Thread.sleep(100);
                } else {
                    // Each pass repaints image, banner and text, flushes, and waits a second
                    // before checking running again.
                    this.graphics.drawImage(images[IQPerfectBody.info_status - 1], width / 2, this.height / 2, Graphics.VCENTER | Graphics.HCENTER);

                    this.graphics.setColor(0x000000);

                    if (this.twoLines == false) {
                        // The banner covers the baseline plus 5 px. With two lines it grows by a
                        // font height plus 5, so it covers the second baseline at y + fontHeight + 2.
                        this.graphics.fillRoundRect(0, 0, width, y + 5, 5, 5);

                    } else {
                        this.graphics.fillRoundRect(0, 0, width, y + 10 + fontHeight, 5, 5);

                    }
                    graphics.setColor(0xffffff);
                    this.graphics.drawString(this.line1, width / 2, y, Graphics.HCENTER | Graphics.BASELINE);
                    if (this.twoLines) {
                        this.graphics.drawString(this.line2, width / 2, y + fontHeight + 2, Graphics.HCENTER | Graphics.BASELINE);

                    }

                    flushGraphics();
                    Thread.sleep(1000);
                }
            }
        } catch (Exception ex) {
            owner.showAlert(ex.toString());
        }
        System.out.println("\nEXITED THREAD \n");
    }
}
