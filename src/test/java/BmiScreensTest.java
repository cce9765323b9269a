/*
 * Drives the BMI screens as a user through Phone and checks both what they show and the static
 * fields IQPerfectBody keeps: measuring system, height in cm, weight in kg and status. Each test
 * starts a new MIDlet whose HTTP proxy is a closed port, so no ad server answers and the English
 * main form comes up. openUnitSelection, calculate and backToDataForm chain the screens main form,
 * unit selection, data form, ideal weight form and BMI canvas. @After ends the MIDlet so the next
 * start gets a new instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 4 to 7: unit selection, body data and BMI, ideal weight and the BMI canvas.
 */
public class BmiScreensTest {

    @Before
    public void start() throws Exception {
        // Nothing listens on this port, so the ad request gets no answer and start-up ends on the
        // WAP link.
        Phone.useProxy(Phone.closedPort());
        Phone.start();
        // The English title holds only while microedition.locale is unset; StartupTest sets it for
        // one test and clears it afterwards.
        Phone.awaitMainForm("Information");
    }

    @After
    public void stop() {
        Phone.stop();
    }

    private static MeasureCanvas openUnitSelection() throws InterruptedException {
        Displayable before = Phone.current();
        Phone.command("Ok");
        return Phone.awaitNext(MeasureCanvas.class, before);
    }

    /** Types the values, calculates and returns the ideal weight sentence. */
    private static String calculate(Form data, String... values) throws InterruptedException {
        // Fields fill in form order: height then weight on the metric form, and feet, inches,
        // pounds on the U.S. form.
        Phone.type(data, values);
        Phone.command("Calculate");
        // The ideal weight form is told from the data form by its title; its first item is the
        // sentence.
        Form ideal = (Form) Phone.await(d -> d instanceof Form && "IQ Perfect Body".equals(d.getTitle()), "ideal weight");
        return ((StringItem) ideal.get(0)).getText();
    }

    /** From the ideal weight form through the BMI canvas back to a new data form. */
    private static Form backToDataForm(int fields) throws InterruptedException {
        Phone.command("Ok");
        Phone.await(ImageSlideCanvas.class);
        // Kept so the next wait passes only once Back has replaced the canvas, not while it is
        // still shown.
        Displayable canvas = Phone.current();
        Phone.command("Back");
        Phone.await(d -> d != canvas, "data form");
        return Phone.awaitDataForm(fields);
    }

    @Test
    public void unitSelectionByKeysSkipsTheTitle() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.DOWN);
        // DOWN moves from Metric to U.S.; a three-field form and system 1 prove the U.S. choice.
        Phone.key(Canvas.FIRE);
        Phone.awaitDataForm(3);
        assertEquals(1, IQPerfectBody.info_measuring_system);

        // Back builds a new MeasureCanvas, which starts on Metric again, whatever was picked
        // before.
        Displayable before = Phone.current();
        Phone.command("Back");
        Phone.awaitNext(MeasureCanvas.class, before);
        // from Metric, up twice passes the title and comes back to Metric
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        Phone.key(Canvas.FIRE);
        Phone.awaitDataForm(2);
        assertEquals(0, IQPerfectBody.info_measuring_system);

        // a caption word wider than the button is drawn on a line of its own
        new UIButton(null, 40, 30).setText("Measuring");
    }

    @Test
    public void unitSelectionByTapIgnoresTheTitle() throws Exception {
        MeasureCanvas canvas = openUnitSelection();
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The test takes the rows to split the height in thirds, so h/6 falls on the title, h/2 on
        // Metric and 5h/6 on U.S.
        Phone.tap(w / 2, h / 6);
        // A tap on the title changes no screen, so there is nothing to await; a fixed pause stands
        // in before checking the canvas is still current.
        Thread.sleep(300);
        assertSame(canvas, Phone.current());

        Phone.tap(w / 2, h * 5 / 6);
        Phone.awaitDataForm(3);
        assertEquals(1, IQPerfectBody.info_measuring_system);
        Phone.command("Back");
        canvas = Phone.awaitNext(MeasureCanvas.class, canvas);
        Phone.tap(w / 2, h / 2);
        Phone.awaitDataForm(2);
        assertEquals(0, IQPerfectBody.info_measuring_system);
    }

    @Test
    public void metricCalculationStoresCmKgStatusAndIdealWeightInKg() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.FIRE);
        // 180 cm is 3.24 m², so 70 kg gives a BMI of about 21.6, between 18.5 and 25, which is
        // status 2.
        String ideal = calculate(Phone.awaitDataForm(2), "180", "70");
        assertEquals(180, IQPerfectBody.info_height_in_cm);
        assertEquals(70, IQPerfectBody.info_weight_in_kg);
        assertEquals(2, IQPerfectBody.info_status);
        assertEquals("Your optimal body weight should be between 64 and 81 kg .", ideal);
    }

    @Test
    public void usCalculationStoresCmKgStatusAndIdealWeightInLb() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        String ideal = calculate(Phone.awaitDataForm(3), "5", "6", "190");
        // 66 in, 190 lb: BMI 30.66
        assertEquals(167, IQPerfectBody.info_height_in_cm);
        assertEquals(85, IQPerfectBody.info_weight_in_kg);
        assertEquals(4, IQPerfectBody.info_status);
        assertEquals("Your optimal body weight should be between 121 and 152 lb .", ideal);
    }

    @Test
    public void statusChangesAtEachBmiCutOff() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.FIRE);
        Form data = Phone.awaitDataForm(2);
        // at 200 cm the BMI is weight / 4: the cut-offs 18.5, 25, 30, 35 and 40 fall on 74, 100,
        // 120, 140 and 160 kg
        int[] weights = {73, 74, 99, 100, 119, 120, 139, 140, 159, 160};
        // Each cut-off weight already gives the higher status: 74 kg is a BMI of exactly 18.5 and
        // gives 2, not 1.
        int[] statuses = {1, 2, 2, 3, 3, 4, 4, 5, 5, 6};
        for (int i = 0; i < weights.length; i++) {
            calculate(data, "200", String.valueOf(weights[i]));
            assertEquals("status at " + weights[i] + " kg", statuses[i], IQPerfectBody.info_status);
            // Each round goes through the BMI canvas and Back, so the next values go into a new
            // data form.
            data = backToDataForm(2);
        }
    }

    @Test
    public void invalidDataShowsAlert() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.FIRE);
        Form metric = Phone.awaitDataForm(2);
        // An empty weight is refused before any result is stored.
        Phone.type(metric, "170", "");
        Phone.command("Calculate");
        assertEquals("Please enter valid data", Phone.await(Alert.class).getString());

        Phone.command("OK");
        // Dismissing the alert returns to the same form object, with the typed values still in it.
        assertSame(metric, Phone.awaitDataForm(2));
        Phone.command("Back");
        Phone.awaitNext(MeasureCanvas.class, metric);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        // Twelve inches is refused just as an empty field is.
        Phone.type(Phone.awaitDataForm(3), "5", "12", "140");
        Phone.command("Calculate");
        assertEquals("Please enter valid data", Phone.await(Alert.class).getString());
    }

    @Test
    public void bmiCanvasShowsTheStatusCategoryAndTogglesFullScreen() throws Exception {
        openUnitSelection();
        Phone.key(Canvas.FIRE);
        // 170 cm, 100 kg: BMI 34.6, "1st_Grade Obesity"
        calculate(Phone.awaitDataForm(2), "170", "100");
        Phone.command("Ok");
        ImageSlideCanvas canvas = Phone.await(ImageSlideCanvas.class);
        // the category's two lines, '_' shown as a space
        Phone.await(d -> field(canvas, "line1").equals("1st Grade") && field(canvas, "line2").equals("Obesity")
                && field(canvas, "twoLines").equals(Boolean.TRUE), "the category text");
        // The canvas turns to full screen when it is shown; KEY_NUM5 below switches it back and
        // forth.
        Phone.await(d -> Phone.access().isFullScreenMode(), "full screen");
        // the black banner above the picture, on the grey background
        Phone.await(d -> Phone.pixel(d.getWidth() / 2, 2) == 0x000000, "the banner");
        // Left of the picture the canvas background shows grey, 0x4D4D4D.
        assertEquals(0x4D4D4D, Phone.pixel(1, canvas.getHeight() / 2));

        Phone.access().keyPressed(Canvas.KEY_NUM5);
        Phone.await(d -> !Phone.access().isFullScreenMode(), "normal screen");
        Phone.await(d -> Phone.pixel(d.getWidth() / 2, 2) == 0x000000, "the banner in the normal screen");
        Phone.access().keyPressed(Canvas.KEY_NUM5);
        Phone.await(d -> Phone.access().isFullScreenMode(), "full screen again");

        Phone.command("Back");
        Phone.awaitDataForm(2);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared in ImageSlideCanvas itself; a renamed
            // field fails the test through the AssertionError below.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void backAndExitLeadToUnitSelectionAndMainForm() throws Exception {
        MeasureCanvas canvas = openUnitSelection();
        // Exit on each BMI screen leads back to the main form; the MIDlet keeps running, unlike
        // Exit on the main form.
        Phone.command("Exit");
        Phone.awaitMainForm("Information");

        canvas = openUnitSelection();
        Phone.key(Canvas.FIRE);
        Phone.awaitDataForm(2);
        Phone.command("Back");
        canvas = Phone.awaitNext(MeasureCanvas.class, canvas);
        Phone.key(Canvas.FIRE);
        Phone.awaitDataForm(2);
        Phone.command("Exit");
        Phone.awaitMainForm("Information");

        openUnitSelection();
        Phone.key(Canvas.FIRE);
        calculate(Phone.awaitDataForm(2), "170", "70");
        Phone.command("Ok");
        Phone.await(ImageSlideCanvas.class);
        Phone.command("Exit");
        Phone.awaitMainForm("Information");
    }
}
