/*
 * Checks start-up: the loading screen, the choice of ad source, the main form texts and the
 * sponsor address opened by platformRequest, which Phone reads from the emulator's messages. The
 * http.proxy properties steer the MIDlet's ad request to a proxy that holds it, to a closed port
 * or to AdServerStub. Each test starts its own MIDlet, and @After ends it and clears the locale.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Jobs 1 to 3: the loading screen, the sponsor ad and the main form.
 */
public class StartupTest {

    @After
    public void stop() {
        Phone.stop();
        // Only the French test sets the locale; clearing it keeps the other tests' screens in
        // English.
        System.clearProperty("microedition.locale");
    }

    private static String linkText(Form form) {
        return ((StringItem) form.get(1)).getText();
    }

    @Test
    public void loadingScreenCyclesDotsUntilTheAdIsLoadedThenShowsMainForm() throws Exception {
        // a proxy that holds the ad request until the test lets go
        try (ServerSocket proxy = new ServerSocket(0)) {
            Phone.useProxy(proxy.getLocalPort());
            Phone.start();
            // Blocks until the ad request connects; the proxy never answers, so the request hangs
            // and AppConfig.loading stays true while the dots cycle.
            Socket held = proxy.accept();
            List loading = Phone.await(List.class);
            assertEquals("Please wait", loading.getString(0));
            Phone.await(d -> loading.getString(1).equals("Loading.."), "two dots");
            Phone.await(d -> loading.getString(1).equals("Loading...."), "four dots");
            // Closing the held socket makes the request fail, so loading ends and the app falls
            // back to the WAP link.
            held.close();
        }
        Form main = Phone.awaitMainForm("Information");
        assertEquals("Please help us to develop more free applications by visiting our sponsors!",
                ((StringItem) main.get(0)).getText());
        // no ad server answered: the vendor's WAP link
        assertEquals("Free Software", linkText(main));
        Phone.command("Visit our Sponsor");
        assertEquals("http://wap.vendor.example/en/", Phone.awaitPlatformRequest());

        // The main form's Ok still leads on to unit selection after an ad fallback.
        Phone.command("Ok");
        Phone.await(MeasureCanvas.class);
    }

    @Test
    public void adMobAdComesFromTheAdServerThroughTheProxy() throws Exception {
        int port = Phone.closedPort();
        Thread server = new Thread(() -> {
            try {
                // A daemon thread, so the stub's endless accept loop does not keep the JVM alive
                // after the tests.
                AdServerStub.main(new String[] {String.valueOf(port)});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.setDaemon(true);
        server.start();
        Phone.useProxy(port);
        // With no Smaato-Link line the MIDlet asks AdMob, and the stub answers with a link built
        // from the publisher id it receives.
        Phone.start("AdMob-Publisher-Id: pub77");

        Form main = Phone.awaitMainForm("Information");
        assertEquals("Sponsored by pub77", linkText(main));
        Phone.command("Visit our Sponsor");
        assertEquals("http://ads.example/click?pub=pub77", Phone.awaitPlatformRequest());
    }

    @Test
    public void frenchLocaleGivesFrenchScreensAndWapLink() throws Exception {
        // The first two letters, fr, pick French from AppStrings.languages at start.
        System.setProperty("microedition.locale", "fr-FR");
        Phone.useProxy(Phone.closedPort());
        Phone.start();

        Form main = Phone.awaitMainForm("Informations");
        assertEquals("Logiciels Gratuits", linkText(main));
        Phone.command("Visitez notre Sponsor");
        assertEquals("http://wap.vendor.example/fr/", Phone.awaitPlatformRequest());
        // The French exit label as AppStrings spells it; Exit on the main form calls
        // notifyDestroyed, so the MIDlet has no context left.
        Phone.command("Quiter");
        assertNull(MIDletBridge.getMIDletContext(IQPerfectBody.instance));
    }

    @Test
    public void smaatoRecordsGiveLinkAdImageAdOrFallBackToWapLink() throws Exception {
        Phone.useProxy(Phone.closedPort());
        // In a Smaato record the fields are split by commas and '^' stands for ';'; the first case
        // checks that & " < > in the link text come back unchanged, the second that "N/A" shows
        // the sponsor label, the third that a record with no commas falls back to the WAP link.
        String[][] cases = {
            // record, link text shown, address opened
            {"http://sm.example/a^b?x=1&y=2,Tom & \"Jerry\" <3>,img.png,beacon", "Tom & \"Jerry\" <3>",
                "http://sm.example/a;b?x=1&y=2"},
            {"http://sm.example/img,N/A,http://sm.example/i.png,http://sm.example/b", "Visit our Sponsor",
                "http://sm.example/img"},
            {"http://sm.example/no-commas", "Free Software", "http://wap.vendor.example/en/"},
        };
        for (String[] c : cases) {
            Phone.start("Smaato-Link: " + c[0]);
            assertEquals(c[1], linkText(Phone.awaitMainForm("Information")));
            Phone.command("Visit our Sponsor");
            assertEquals(c[2], Phone.awaitPlatformRequest());
            // Stopped in each round so the next Phone.start sees a new IQPerfectBody instance.
            Phone.stop();
        }
    }
}
