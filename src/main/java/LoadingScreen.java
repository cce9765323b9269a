import javax.microedition.lcdui.List;

/**
 * Start-up screen shown while the sponsor ad loads: item 0 asks to wait, item 1 is the loading
 * text whose dots LoadingAnimation cycles.
 */
public final class LoadingScreen
		extends List {
	public final int languageIndex;

	public LoadingScreen(int languageIndex) {
		super("IQ Perfect Body", List.IMPLICIT);
		this.languageIndex = languageIndex;
		append(AppStrings.pleaseWaitTexts[languageIndex], null);
		append(AppStrings.loadingTexts[languageIndex], null);
		new LoadingAnimation(this);
	}
}
