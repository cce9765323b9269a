/**
 * Holds the app's interface texts as parallel arrays with one entry per language, in the order of
 * languages, so one language index picks matching texts from every array. The loading animation
 * indexes loadingTexts by its screen's language index, while other screens read index 0 for
 * English. helpTexts is filled once, when the interface is initialised, from initHelpTexts.
 */
public interface AppStrings {
	/**
	 * Language codes: position 0 is English, 1 French, 2 German, 3 Spanish and 4 Italian, and
	 * every text array below follows this order.
	 */
	public static final String[] languages = {
			"en", "fr", "de", "es", "it" };
	public static final String[] visitSponsorTexts = {
			"Visit our Sponsor", "Visitez notre Sponsor",
			"Besuchen Sie unseren Sponsor", "Visita nuestro Patrocinador",
			"Visita il nostro Sponsor" };
	public static final String[] okTexts = {
			"Ok", "Oui", "Ja", "Si", "Si" };
	public static final String[] exitTexts = {
			"Exit", "Quiter", "Ausgang", "Salir", "Uscire" };
	public static final String[] pleaseWaitTexts = {
			"Please wait", "S'il vous plaît attendre", "Bitte warten",
			"Por favor, espere", "Si prega di attendere" };
	public static final String[] loadingTexts = {
			"Loading", "Chargeant", "Ladend", "Cargando", "Caricando" };
	/**
	 * Set to the donation request texts that initHelpTexts returns, one per language.
	 */
	public static final String[] helpTexts = initHelpTexts();
	public static final String[] infoTexts = {
			"Information", "Informations", "Informationen", "Información",
			"Informazioni" };
	public static final String[] freeSoftwareTexts = {
			"Free Software", "Logiciels Gratuits", "Freie Software",
			"Software gratis", "Software gratuito" };

	/**
	 * Builds everything from local arrays, so it does not depend on the order in which the
	 * interface's fields are initialised.
	 */
	static String[] initHelpTexts() {
		String[] restart = {
				"Please restart the application and allow internet access",
				"S'il vous plaît redémarrer l'application et permettre l'accès à Internet",
				"Bitte starten Sie das Programm und die Internet-Zugang",
				"Por favor, reinicie la aplicación y permite el acceso a Internet",
				"Si prega di riavviare l'applicazione e consentire l'accesso a Internet" };

		String[] firstTime = { "The first time you open the application you must visit our sponsor, after this, the application will be unlocked",
				"La première fois que vous ouvrez l'application, vous devez visiter notre sponsor, après cela, la demande sera déverrouillée",
				"Beim ersten Öffnen der Anwendung müssen Sie besuchen Sie unsere Sponsoren, nach diesem, wird der Antrag freigeschaltet",
				"La primera vez que abra la aplicación debe visitar nuestro patrocinador, después de esto, la aplicación se desbloqueará",
				"La prima volta che si apre l'applicazione si deve visitare il nostro sponsor, dopo questo, la domanda sarà sbloccato" };

		String[] donateStr = {
				"Please help us to develop more free applications by visiting our sponsors!",
				"S'il vous plaît aidez nous à développer plusieurs applications gratuites en visitant nos sponsors!",
				"Bitte helfen Sie uns,um mehr freie Anwendungen zu entwickeln durch dem Besuch unserer Sponsoren!",
				"Ayudane por favor a desarrollar aplicaciones gratis visitando nuestros patrocinadores!",
				"Aiutaci prego a sviluppare applicazioni gratuite visitando i nostri finanziatori!" };

		return donateStr;
	}
}
