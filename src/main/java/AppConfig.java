/**
 * Settings shared by the screens while the app runs.
 */
public final class AppConfig {
	/**
	 * True while the sponsor ad loads; LoadingAnimation runs until it turns false.
	 */
	public static volatile boolean loading = true;
	/**
	 * Index into AppStrings.languages, picked from microedition.locale at start.
	 */
	public static int languageIndex = 0;
}
