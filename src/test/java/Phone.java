import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.Predicate;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Starts IQPerfectBody in MicroEmulator, headless and in this JVM, as the README's start command
 * does, and acts on its screens as a user: commands, keys, taps and text fields.
 */
final class Phone {
    static final String MIDP_REQUEST = "MIDlet requests that the device handle the following URL: ";
    static final Vector<String> messages = new Vector<>();

    static {
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    /** Starts the MIDlet with the project's JAD, the given attribute lines set in it. */
    static void start(String... jadLines) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(new File("IQPerfectBody.jad").toPath())) {
            String name = line.substring(0, line.indexOf(':') + 1);
            if (Arrays.stream(jadLines).noneMatch(l -> l.startsWith(name))) {
                text.append(line).append('\n');
            }
        }
        text.append(String.join("\n", jadLines)).append('\n');
        File jad = File.createTempFile("app", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), text.toString().getBytes("UTF-8"));
        IQPerfectBody before = IQPerfectBody.instance;
        Headless.main(new String[] {"--appclassloader", "system", "IQPerfectBody", "--propertiesjad", jad.getPath()});
        await(d -> IQPerfectBody.instance != before, "the MIDlet to start");
    }

    static void stop() {
        if (IQPerfectBody.instance != null && MIDletBridge.getMIDletContext(IQPerfectBody.instance) != null) {
            IQPerfectBody.instance.notifyDestroyed();
        }
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(IQPerfectBody.instance).getDisplayAccess();
    }

    /** The MIDlet's current screen; null while no MIDlet runs. */
    static Displayable current() {
        IQPerfectBody midlet = IQPerfectBody.instance;
        if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) {
            return null;
        }
        return access().getCurrent();
    }

    static Displayable await(Predicate<Displayable> shown, String what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Displayable d = current();
            if (shown.test(d)) {
                return d;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what + "; showing " + current());
    }

    static <T> T await(Class<T> type) throws InterruptedException {
        return type.cast(await(type::isInstance, type.getName()));
    }

    /** Waits for a screen of this type other than the one shown before. */
    static <T> T awaitNext(Class<T> type, Displayable before) throws InterruptedException {
        return type.cast(await(d -> type.isInstance(d) && d != before, type.getName()));
    }

    /** The main form: its title, then the donate text and the sponsor link. */
    static Form awaitMainForm(String title) throws InterruptedException {
        return (Form) await(d -> d instanceof Form && title.equals(d.getTitle())
                && ((Form) d).size() == 2 && ((Form) d).get(1) instanceof StringItem, "main form " + title);
    }

    /** The body data form with this many text fields (2 metric, 3 U.S.). */
    static Form awaitDataForm(int fields) throws InterruptedException {
        return (Form) await(d -> d instanceof Form && ((Form) d).size() == fields
                && ((Form) d).get(0) instanceof TextField, "data form with " + fields + " fields");
    }

    /** Picks the command with this label among those the emulator offers for the screen. */
    static void command(String label) {
        Displayable d = current();
        Vector<?> commands = access().getCurrentUI().getCommandsUI();
        for (Object ui : commands) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                access().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** Presses and releases the key of a game action on the current canvas. */
    static void key(int gameAction) throws InterruptedException {
        Canvas canvas = (Canvas) current();
        int code = canvas.getKeyCode(gameAction);
        access().keyPressed(code);
        access().keyReleased(code);
        Thread.sleep(100);
    }

    static void tap(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
    }

    /** The colour of one pixel of the screen as the emulator paints it. */
    static int pixel(int x, int y) {
        Image screen = Image.createImage(current().getWidth(), current().getHeight());
        access().paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Types the values into the form's text fields, in order. */
    static void type(Form form, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i)).setString(values[i]);
        }
    }

    /** The address of the last platformRequest, as the headless emulator reports it. */
    static String awaitPlatformRequest() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (String m : messages) {
                if (m.startsWith(MIDP_REQUEST)) {
                    messages.clear();
                    return m.substring(MIDP_REQUEST.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no platformRequest");
    }

    /** A local port on which nothing listens. */
    static int closedPort() throws Exception {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
