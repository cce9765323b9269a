/*
 * Holds up to ten UIButton objects in insertion order, stacks them vertically and tracks which one
 * is selected. UP and DOWN move the selection with wrap-around, skipping disabled buttons. A
 * pointer press selects and presses the button under it, then runs the same FIRE path as the key.
 * FIRE passes the selected index to the midlet's active MenuCanvas via selectUnit, so the midlet
 * must be an IQPerfectBody. All buttons should be added and laid out before start, which
 * highlights the first enabled button.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

// The ButtonManager manages a collection of UIButtons.

public final class ButtonManager {

    // configuration
    private static int maxButtons = 10;
    private MIDlet midlet;
    // data
    private int lastIndex = -1;
    private int selectedIndex;
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = 0, height = 0;
    private UIButton[] buttons = new UIButton[maxButtons];

    public ButtonManager(MIDlet midlet) {
        this.midlet = midlet;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void reset(int x, int y) {
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Buttons are stacked vertically, because UIButton.setBounds takes (width, height) and
     * setPosition takes (y, x). Each button gets height / count rows and the full width less
     * offsetX. Example: height 300 with 5 buttons gives 60 px slices at y 0, 60, 120 and so on.
     * With no buttons the division throws ArithmeticException.
     */
    public final void layoutButtons() {
        // resize and reposition buttons
        int buttonHeight = height / (lastIndex + 1);
        int buttonWidth = width - offsetX;

        for (int i = 0; i <= lastIndex; i++) {
            buttons[i].setBounds(buttonWidth, buttonHeight);
            buttons[i].setPosition((buttonHeight * i) + offsetY, offsetX);
        }
    }

    public final void start() {
        deselectAll();
        releaseAll();
        selectFrom(0, true);
    }

    /**
     * Walks forward from startIndex. An enabled button is highlighted and ends the loop. A
     * disabled one hands over to selectNext, which moves selectedIndex to the next enabled button,
     * and the loop checks that one. commit is not read.
     */
    private void selectFrom(int startIndex, boolean commit) {
        for (int i = startIndex; i >= 0 && i <= lastIndex;) {
            selectedIndex = i;
            if (buttons[i].enabled == true) {
                buttons[i].setHighlighted(true);
                return;
            } else {
                selectNext();
                i = selectedIndex;
            }
        }
    }

    /**
     * There is no bounds check: an eleventh call writes past the ten-slot array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void addButton(UIButton button) {
        lastIndex++;
        buttons[lastIndex] = button;
    }

    public final void paintAll() {
        for (int i = 0; i <= lastIndex; i++) {
            buttons[i].paint();
        }
    }

    private void deselectAll() {
        for (int i = 0; i <= lastIndex; i++) {
            buttons[i].setHighlighted(false);
        }
    }

    private void releaseAll() {
        for (int i = 0; i <= lastIndex; i++) {
            buttons[i].setPressed(false);
        }
    }

    /**
     * Clears highlight and pressed state on every button, then highlights only the selected one. A
     * press set by pressSelected therefore lasts until the next handleKey.
     */
    private void activateSelected() {
        // activate selected button
        deselectAll();
        releaseAll();
        buttons[selectedIndex].setHighlighted(true);
    }

    public final void pressSelected(int key) {
        if ((key == Canvas.FIRE) || (key == Canvas.GAME_B)) {
            buttons[selectedIndex].setPressed(true);
        }
    }

    /**
     * LEFT and RIGHT page the selected button's caption. Any other key outside UP, DOWN, LEFT,
     * RIGHT and FIRE changes nothing, but activateSelected still runs below.
     */
    public final void handleKey(int key) {
        System.out.println("KR:" + key);
        switch (key) {
            case Canvas.UP:
                selectPrevious();
                break;

            case Canvas.FIRE: {
                System.out.println("Button Action:" + selectedIndex);
                MenuCanvas activeMenu = ((IQPerfectBody) midlet).getActiveMenu();
                activeMenu.selectUnit(selectedIndex);
                break;
            }
            case Canvas.LEFT:
                buttons[selectedIndex].prevPage();
                break;
            case Canvas.RIGHT:
                // show next page
                buttons[selectedIndex].nextPage();
                break;

            case Canvas.DOWN:
                selectNext();
                break;
        }

        activateSelected();
    }

    public final void handlePointer(int x, int y) {
        // check which button is pressed
        int element = -1;
        // The first button whose box contains the point wins; a later, overlapping button is not
        // checked.
        for (int i = 0; i <= lastIndex; i++) {
            if (buttons[i].contains(x, y)) {
                element = i;
                break;
            }
        }
        System.out.println("Pointer pressed (" + x + "," + y + ",element:" + element);
        if ((element != -1) && (buttons[element].enabled)) {
            selectedIndex = element;
            pressSelected(Canvas.FIRE);
            // The button stays marked pressed for about 100 ms before handleKey(FIRE) runs the
            // action and releases it.
            try {
                Thread.sleep(100);
            } catch (Exception ex1) {
                System.out.println("Cannot Sleep");
            }
            handleKey(Canvas.FIRE);
        }
    }

    /**
     * Steps back one, wrapping to the last button, and recurses until it lands on an enabled one;
     * hasEnabledButton ends the recursion when none is enabled. Example with button 1 disabled and
     * 0 and 2 enabled: from 2 it reaches 1, then recursion moves it to 0.
     */
    private void selectPrevious() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = lastIndex;
        }
        while (buttons[selectedIndex].enabled == false && hasEnabledButton()) {
            selectPrevious();
        }
    }

    /**
     * Mirrors selectPrevious but moves forward, wrapping past lastIndex to 0.
     */
    private void selectNext() {
        selectedIndex++;
        if (selectedIndex > lastIndex) {
            selectedIndex = 0;
        }
        while (buttons[selectedIndex].enabled == false && hasEnabledButton()) {
            selectNext();
        }
    }

    private boolean hasEnabledButton() {
        // is at least one button enabled?
        boolean result = false;
        for (int i = 0; i <= lastIndex; i++) {
            if (buttons[i].enabled) {
                result = true;
                break;
            }
        }
        if (result == false) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! NO ENABLED BUTTONS!!!!!!!!");
        }
        return result;
    }
}
