/*
 * Draws a rounded, labelled button into five off-screen images whenever its size or caption
 * changes. paint copies one of them onto the Graphics given to the constructor: plain,
 * highlighted, or pressed when both highlighted and pressed. Size and position setters both end in
 * advance, which moves the origin and shrinks the size. ButtonManager calls setBounds before
 * setPosition, so the images keep the size after the first shrink, while x, y and the box tested
 * by contains come from the second. Colours other than the text colour are derived from baseColor
 * through scaleColor when the object is built.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIButton {

    private boolean drawn = false;
    private int unusedG = 0;
    // button size
    private int width = 0, height = 0;
    // button position
    private int x = 0, y = 0;
    // extra translation
    private int dy = 2, heightStep = 2;
    private int dx = 1, widthStep = 1, cornerRadius = 1;
    // style
    private int index = 0;
    // static
    private static int counter = 0;
    /**
     * A button whose index equals activeId gets a corner radius of 1 and a bold caption. index
     * comes from counter in the constructor or from setStyle.
     */
    public static int activeId = 1;
    // graphics
    private Graphics graphics = null;
    private Image normalImg = null;
    private Image highlightImg = null;
    private Image pressedImg = null;
    private Image pressedHighlightImg = null;
    private Image tmpImg = null;
    private Graphics normalG = null;
    private Graphics highlightG = null;
    private Graphics pressedG = null;
    private Graphics pressedHighlightG = null;
    private Graphics tmpG = null;
    private int anchor = Graphics.LEFT | Graphics.TOP;
    // colors
    public int baseColor = 0x99FF99;
    /**
     * Field initializers run in order, so these use the initial baseColor. At 80 percent, 0x99FF99
     * gives red and blue 153*80/100 = 122 and green 204, which is 0x7ACC7A. Assigning baseColor
     * later does not recompute them.
     */
    public int activeColor = this.scaleColor(this.baseColor, 80);
    public int pressedColor = this.scaleColor(this.baseColor, 90);
    public int outlineColor = this.scaleColor(this.baseColor, 70);
    public int textColor = 0x000000;
    private int borderColor = 0x27BD38;
    private int highlightColor = 0xF81E1E;
    private boolean highlighted = false;
    private boolean pressed = false;
    /**
     * Package-private; ButtonManager reads it directly to skip buttons during selection. disable
     * clears it.
     */
    boolean enabled = true;
    // label
    private String caption = "N/A";
    private Font normalFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN,
            Font.SIZE_MEDIUM);
    private Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD,
            Font.SIZE_MEDIUM);

    private Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    private Font smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    private int padding = 0;
    private int margin = 0;
    private int pageIndex = 0;

    public UIButton(Graphics g, int width, int height) {
        this.graphics = g;
        this.width = width;
        this.height = height;
        this.index = counter;
        // A zero-sized button builds no images. layoutButtons later sizes it through setBounds,
        // which draws them.
        if ((this.width == 0) || (this.height == 0)) {
            return;
        }
        this.createImages();
        this.advance();
        this.redraw();
    }

    /**
     * Replaces all five images at the current size, since an image from Image.createImage has a
     * fixed size. With no area the earlier images stay.
     */
    private void createImages() {
        if (!this.hasArea()) {
            return;
        }
        this.normalImg = null;
        this.highlightImg = null;
        this.pressedImg = null;
        this.normalG = null;
        this.highlightG = null;
        this.pressedG = null;
        this.pressedHighlightImg = null;
        this.tmpImg = null;
        this.pressedHighlightG = null;
        this.tmpG = null;
        this.normalImg = Image.createImage(this.width, this.height);
        this.highlightImg = Image.createImage(this.width, this.height);
        this.pressedImg = Image.createImage(this.width, this.height);
        this.pressedHighlightImg = Image.createImage(this.width, this.height);
        this.tmpImg = Image.createImage(this.width, this.height);
        this.normalG = this.normalImg.getGraphics();
        this.highlightG = this.highlightImg.getGraphics();
        this.pressedG = this.pressedImg.getGraphics();
        this.pressedHighlightG = this.pressedHighlightImg.getGraphics();
        this.tmpG = this.tmpImg.getGraphics();
    }

    /**
     * Shifts the origin 1 px right and 2 px down and shrinks by 1 and 2. Example: setBounds(100,
     * 60) then setPosition(0, 0) gives images 99 by 58 drawn at x 1, y 2, while width and height
     * end at 98 by 56.
     */
    private void advance() {
        this.y += this.dy;
        this.x += this.dx;
        this.width -= this.widthStep;
        this.height -= this.heightStep;
    }

    /**
     * Redraws at the current size so the new caption appears on the next paint.
     */
    public final void setText(String text) {
        this.caption = text;
        this.redraw();
    }

    public final void setPosition(int y, int x) {
        this.y = y;
        this.x = x;
        this.advance();
    }

    /**
     * The corner radius is a quarter of the width, so 100 gives 25, except for the activeId
     * button, which uses 1.
     */
    public final void setBounds(int width, int height) {
        this.width = width;
        this.height = height;
        this.cornerRadius = this.width / 4;
        if (this.index == UIButton.activeId) {
            this.cornerRadius = 1;
        }

        this.advance();
        this.redraw();
    }

    /**
     * paint shows layers 1, 2 and 4. Layers 8 and 16 fill pressedHighlightImg and tmpImg with a
     * coloured border.
     */
    private void redraw() {

        this.createImages();
        if (this.width <= 0 || this.height <= 0) {
            return;
        }
        this.drawLayer(1);
        this.drawLayer(2);
        this.drawLayer(4);
        this.drawLayer(8);
        this.drawLayer(16);
    }

    /**
     * Draws one of the button images.
     *
     * @param layer 1, 2, 4, 8 or 16, each drawn into its own image
     */
    private void drawLayer(int layer) {

        int shiftX = 0;
        int shiftY = 0;
        Graphics g;
        if (layer == 1) {
            g = this.normalG;
        } else if (layer == 2) {
            g = this.highlightG;
        } else if (layer == 4) {
            g = this.pressedG;
        } else if (layer == 8) {
            g = this.pressedHighlightG;
        } else {
            g = this.tmpG;
        }

        g.setColor(this.outlineColor);
        // Every layer starts as an outline-coloured box. The face drawn next stops 3 px short on
        // the right and bottom so the outline shows there. For layer 4 the face is instead inset 2
        // px on every side in pressedColor.
        g.fillRoundRect(shiftX, shiftY, this.width, this.height, this.cornerRadius, this.cornerRadius);
        if (layer == 2) {
            g.setColor(this.activeColor);
        } else {
            g.setColor(this.baseColor);
        }
        if (layer == 4) {
            g.setColor(this.pressedColor);
            g.fillRoundRect(shiftX + 2, shiftY + 2, this.width - 4, this.height - 4, this.cornerRadius, this.cornerRadius);

        } else {
            g.fillRoundRect(shiftX, shiftY, this.width - 3, this.height - 3, this.cornerRadius, this.cornerRadius);
        }

        if (layer == 8 || layer == 16) {
            if (layer == 8) {
                g.setColor(this.borderColor);
            } else if (layer == 16) {
                g.setColor(this.highlightColor);
            }
            // 3 pixel wide border
            for (int i = 0; i <= 2; i++) {
                // Nine rounded rectangles are drawn, offset by 0 to 2 px in each direction, which
                // thickens the outline.
                for (int j = 0; j <= 2; j++) {
                    g.drawRoundRect(i, j, this.width - j - 4, height - i - 4, this.cornerRadius, this.cornerRadius);
                }
            }
        }

        g.setColor(this.textColor);

        if (layer == 2) {
            g.setFont(this.boldFont);
        } else {
            g.setFont(this.normalFont);
        }

        if (this.index == UIButton.activeId) {
            g.setFont(this.boldFont);
        }

        // A caption fits when normalFont measures it within 80 percent of the width. It is then
        // drawn once, centred, with its baseline a third of a font height below the middle.
        int maxWidth = this.width * 8 / 10;
        String text = this.caption;
        if (this.pageIndex != 0) {
            text += this.pageIndex;
        }
        if (this.normalFont.stringWidth(text) <= maxWidth) {
            g.drawString(text, this.width / 2, this.height / 2 + this.normalFont.getHeight() / 3, Graphics.HCENTER | Graphics.BASELINE);
            return;
        }

        // text is too wide: use the small font and wrap it into lines
        Font oldFont = g.getFont();
        if (oldFont.isBold()) {
            g.setFont(this.smallBoldFont);

        } else {
            g.setFont(this.smallFont);

        }
        // The appended space makes the last word end like the others. Each word keeps its trailing
        // space, so "A B" gives "A " and "B ". The arrays hold 50 words and 5 lines; more throws
        // ArrayIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer(text);
        sb.append(' ');
        StringBuffer[] words = new StringBuffer[50];
        int wordCount = 0;
        words[wordCount] = new StringBuffer();
        for (int i = 0; i < sb.length(); i++) {
            words[wordCount].append(sb.charAt(i));
            if (sb.charAt(i) == ' ') {
                System.out.println("Word:<" + words[wordCount].toString() + ">");
                if (i != sb.length() - 1) {
                    wordCount++;
                    words[wordCount] = new StringBuffer();
                }
            }
        }
        int lineCount = 0;
        int wordIndex = 0;
        StringBuffer tmpSB = new StringBuffer();
        StringBuffer[] lines = new StringBuffer[5];
        while (wordIndex <= wordCount) {
            // Widths are measured with normalFont even though the smaller font draws the text. A word
            // too wide for the button gets a line of its own.
            if (tmpSB.length() == 0 || this.normalFont.stringWidth(tmpSB.toString()) + this.normalFont.stringWidth(words[wordIndex].toString()) < maxWidth) {
                tmpSB.append(words[wordIndex].toString());
                wordIndex++;
            } else {
                System.out.println("TmpSB:" + tmpSB.toString());
                lines[lineCount] = new StringBuffer(tmpSB.toString());
                lineCount++;
                tmpSB.delete(0, tmpSB.length());
            }
        }
        // Flushes the last partly filled line, which the loop leaves in tmpSB.
        if (tmpSB.length() > 0) {
            lines[lineCount] = new StringBuffer(tmpSB.toString());
            lineCount++;
        }

        int fontHeight = this.normalFont.getHeight();
        // Starts from half the space left after the lines, minus half a font height, plus dy. A
        // result under one font height is moved down by a font height. Example: height 56 and two
        // 16 px lines give (56 - 32) / 2 - 8 + 2 = 6, raised to 22, so the baselines are 22 and
        // 38.
        int startHeight = (this.height - lineCount * fontHeight) / 2 - fontHeight / 2 + this.dy;
        if (startHeight < fontHeight) {
            startHeight += fontHeight;
        }
        for (int i = 0; i <= lineCount - 1; i++) {
            g.drawString(lines[i].toString(), this.width / 2, startHeight + i * fontHeight, Graphics.HCENTER | Graphics.BASELINE);

        }
    }

    public final void paint() {
        if (!this.hasArea()) {
            return;
        }
        // Needs a non-negative position and the three images that can be shown; otherwise it logs
        // and draws nothing.
        if (this.x < 0 || this.y < 0 || this.normalImg == null || this.pressedImg == null || this.highlightImg == null) {
            System.out.println("Invalid Paint:UIButton");
            return;
        }

        // Not highlighted shows layer 1, highlighted and pressed layer 4, highlighted alone layer 2.
        if (!this.highlighted) {
            this.graphics.drawImage(this.normalImg, this.x, this.y, this.anchor);
        } else if (this.pressed) {
            this.graphics.drawImage(this.pressedImg, this.x, this.y, this.anchor);
        } else {
            this.graphics.drawImage(this.highlightImg, this.x, this.y, this.anchor);
        }
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setPressed(boolean pressed) {
        System.out.println("Pressed:" + pressed);
        this.pressed = pressed;
    }

    public final void disable(boolean enabled) {
        this.enabled = false;
    }

    public final void setStyle(int index) {
        this.index = index;
    }

    private boolean hasArea() {
        if (this.width > 0 && this.height > 0) {
            return true;
        }
        return false;
    }

    /**
     * Increments pageIndex, folds any positive value back to 0, then redraws. A non-zero pageIndex
     * is appended to the caption as a number.
     */
    public final void nextPage() {
        this.pageIndex++;
        if (this.pageIndex > 0) {
            this.pageIndex = 0;
        }
        this.redraw();
    }

    /**
     * Decrements pageIndex, clamps it at 0, then redraws.
     */
    public final void prevPage() {
        this.pageIndex--;
        if (this.pageIndex < 0) {
            this.pageIndex = 0;
        }
        this.redraw();
    }

    public final boolean contains(int px, int py) {

        // Both edges are inclusive. It uses the current x, y, width and height, which after layout
        // come from the second advance.
        if (px >= this.x && px <= this.x + this.width) {
            if (py >= this.y && py <= this.y + this.height) {

                return true;
            }
        }
        return false;
    }

    private static int clamp(int v, int min, int max) {
        if (v < min) {
            return min;
        }
        if (v > max) {
            return max;
        }
        return v;
    }

    /**
     * Scales an RGB color by a percentage.
     * 
     * @param color int
     * @param scalePercent int
     * @return The new color
     */
    public static int scaleColor(int color, int scalePercent) {
        // Each 8-bit channel is scaled on its own with truncating division, so 255 at 70 percent
        // gives 178. Percentages above 100 brighten until the clamp caps a channel at 255, and
        // bits above 24 are dropped.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        r *= scalePercent;
        g *= scalePercent;
        b *= scalePercent;

        r /= 100;
        g /= 100;
        b /= 100;

        r = clamp(r, 0, 255);
        g = clamp(g, 0, 255);
        b = clamp(b, 0, 255);

        return (r << 16) | (g << 8) | b;
    }
}
