import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Shows the loading screen while the sponsor ad loads, then the main form, and joins
 * the BMI screens: unit selection, body data, ideal weight and the BMI canvas.
 */
public class IQPerfectBody
		extends MIDlet
		implements Runnable, CommandListener, ItemCommandListener, AppStrings, BmiStrings {
	public static Display display;
	public static IQPerfectBody instance;
	/** 0 metric, 1 U.S. */
	public static int info_measuring_system = 0;
	public static int info_height_in_cm = 0;
	public static int info_weight_in_kg = 0;
	/** 1 to 6, from underweight to morbid obesity */
	public static int info_status = 1;

	private MenuCanvas activeMenu;
	private AdBase ad;
	private Form mainForm;
	private Command okCommand;
	private Command exitCommand;
	private Command visitCommand;

	public static Display getDisplay() {
		return display;
	}

	public final void setActiveMenu(MenuCanvas menu) {
		this.activeMenu = menu;
	}

	public final MenuCanvas getActiveMenu() {
		return this.activeMenu;
	}

	protected void startApp() {
		// startApp runs again when the MIDlet resumes from a pause; the app starts only once.
		if (instance == this) {
			return;
		}
		display = Display.getDisplay(this);
		instance = this;

		// The first two letters of the locale pick the language, else English.
		String locale = System.getProperty("microedition.locale");
		AppConfig.languageIndex = 0;
		for (int i = 0; locale != null && i < languages.length; i++) {
			if (locale.startsWith(languages[i])) {
				AppConfig.languageIndex = i;
			}
		}
		AppConfig.loading = true;
		display.setCurrent(new LoadingScreen(AppConfig.languageIndex));
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Loads the sponsor ad, then shows the main form.
	 */
	public final void run() {
		// A Smaato record writes '^' for ';'.
		String smaatoRecord = getAppProperty("Smaato-Link");
		if (smaatoRecord != null) {
			SmaatoLink smaato = new SmaatoLink(smaatoRecord);
			smaato.loadLink();
			this.ad = smaato;
		}
		else {
			AdMobAd adMob = new AdMobAd(getAppProperty("AdMob-Publisher-Id"));
			adMob.loadAd();
			this.ad = adMob;
		}
		if (this.ad.getLinkAddress().length() == 0) {
			WapLinkAd wapLink = new WapLinkAd();
			wapLink.loadAd();
			this.ad = wapLink;
		}
		AppConfig.loading = false;
		showMainForm();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public final void showMainForm() {
		if (this.mainForm == null) {
			int lang = AppConfig.languageIndex;
			this.mainForm = new Form(AppStrings.infoTexts[lang]);
			this.mainForm.append(helpTexts[lang]);

			// An image ad has the link text "N/A".
			String linkText = this.ad.getLinkText();
			if (linkText.equals("N/A")) {
				linkText = visitSponsorTexts[lang];
			}
			this.visitCommand = new Command(visitSponsorTexts[lang], Command.ITEM, 1);
			StringItem link = new StringItem(null, linkText, Item.HYPERLINK);
			link.setDefaultCommand(this.visitCommand);
			link.setItemCommandListener(this);
			this.mainForm.append(link);
			// Hosts that never focus a hyperlink still offer the command on the form.
			this.mainForm.addCommand(this.visitCommand);

			this.okCommand = new Command(okTexts[lang], Command.OK, 1);
			this.exitCommand = new Command(exitTexts[lang], Command.EXIT, 2);
			this.mainForm.addCommand(this.okCommand);
			this.mainForm.addCommand(this.exitCommand);
			this.mainForm.setCommandListener(this);
		}
		display.setCurrent(this.mainForm);
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		if (cmd == this.okCommand) {
			showUnitSelect();
		}
		else if (cmd == this.exitCommand) {
			destroyApp(true);
			notifyDestroyed();
		}
		else if (cmd == this.visitCommand) {
			try {
				platformRequest(this.ad.getLinkAddress());
			}
			catch (ConnectionNotFoundException e) {
				showAlert(e.toString());
			}
		}
	}

	public final void commandAction(Command cmd, Item item) {
		commandAction(cmd, this.mainForm);
	}

	public final void showUnitSelect() {
		new MeasureCanvas(this, display);
	}

	public final void showMenuData() {
		new BodyInputScreen(this, display);
	}

	public final void showGoodWeight() {
		new IdealWeightScreen(this, display);
	}

	public final void showBMICanvas() {
		new ImageSlideCanvas(this, display);
	}

	public final void showAlert(String message) {
		Alert alert = new Alert("IQ Perfect Body");
		alert.setString(message);
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}
}
