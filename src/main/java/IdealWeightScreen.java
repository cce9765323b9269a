/*
 * Shows a one-line form with the weight range for body-mass indices 20 to 25 at the height stored
 * in IQPerfectBody, in kilograms or pounds according to the stored measuring system. The
 * constructor builds and displays the form, and any command returns to the BMI canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class IdealWeightScreen
		implements CommandListener, BmiStrings {

	private Form form = new Form("IQ Perfect Body");
	private Command okCommand = new Command(okLabels[0], Command.ITEM, 1);
	private IQPerfectBody app;
	private int minWeight;
	private int maxWeight;

	public IdealWeightScreen(IQPerfectBody app, Display display) {
		this.app = app;
		// Integer math truncates at each division: for 180 cm, 200*180*180/10000 gives 648, and
		// dividing by 10 gives 64 kg.
		this.minWeight = 200 * IQPerfectBody.info_height_in_cm *
				 IQPerfectBody.info_height_in_cm /
				 10000 / 10;
		this.maxWeight = 250 * IQPerfectBody.info_height_in_cm *
				 IQPerfectBody.info_height_in_cm /
				 10000 / 10;
		// For any non-metric system both bounds go from kg to lb (1 kg is about 2.2046 lb), so
		// 64..81 becomes 141..178.
		if (IQPerfectBody.info_measuring_system != 0) {
			this.minWeight = this.minWeight * 22046 / 10000;
			this.maxWeight = this.maxWeight * 22046 / 10000;
		}

		// Only the English texts at index 0 are used here.
		String message = this.idealWeightPrefixes[0] + this.minWeight +
				this.rangeSeparators[0] + this.maxWeight;
		if (IQPerfectBody.info_measuring_system == 0) {
			message = message + " kg ";
		}
		else {
			message = message + " lb ";
		}
		message = message + ".";
		this.form.addCommand(this.okCommand);
		this.form.append(message);
		this.form.setCommandListener(this);
		display.setCurrent(this.form);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		this.app.showBMICanvas();
	}
}
