/**
 * Supplies the labels and messages of the BMI screens, mostly as arrays with one entry per
 * language in the order en, fr, de, es, it, so one language index selects matching entries.
 * IdealWeightScreen combines some of them at run time, joining idealWeightPrefixes, the two weight
 * bounds and rangeSeparators into one sentence. heightCmLabels is filled during interface
 * initialisation from initHeightCmLabels.
 */
public interface BmiStrings {
	public static final String[] measuringUnitTexts = {
			"Measuring Unit", "Unité de mesure", "Messende Maßeinheit",
			"Unidad de medición", "Unità di misurazione" };

	public static final String[] metricTexts = {
			"Metric", "Métrique", "Metrisch", "Métrico", "Metrico" };

	public static final String[] usUnitTexts = {
			"U.S.", "U.S.", "U.S.", "U.S.", "U.S." };

	public static final String[] infoTexts = {
			"Information", "Information", "Informationen",
			"Información", "Informazioni" };

	/**
	 * Filled with the centimetre height labels that initHeightCmLabels returns.
	 */
	public static final String[] heightCmLabels = initHeightCmLabels();

	public static final String[] weightKgLabels = {
			"Weight(kg):", "Poids(kg):", "Gewicht(kg):",
			"Peso(kg):", "Peso(kg):" };

	public static final String[] heightFtLabels = {
			"Height(ft):", "Hauteur(ft):", "Höhe(ft):",
			"Altura(ft):", "Altezza(ft):" };

	public static final String[] heightInchLabels = {
			"Height(inch):", "Hauteur(inch):", "Höhe(inch):",
			"Altura(inch):", "Altezza(inch):" };

	public static final String[] weightLbLabels = {
			"Weight(lb):", "Poids(lb):", "Gewicht(lb):",
			"Peso(lb):", "Peso(lb):" };

	public static final String[] invalidDataMessages = {
			"Please enter valid data", "S'il vous plaît entrer des données",
			"Bitte geben Sie gültige Daten", "Por favor, introduzca datos válidos",
			"Digiti prego i dati validi" };

	public static final String[] backLabels = {
			"Back", "Revenir", "Zurück", "Volver", "Ritornare" };

	public static final String[] exitLabels = {
			"Exit", "Quiter", "Ausgang", "Salir", "Uscire" };

	public static final String[] calculateLabels = {
			"Calculate", "Calculer", "Berechnen", "Calcular", "Calcolare" };

	public static final String[] okLabels = {
			"Ok", "Ok", "Ok", "Ok", "Ok" };

	/**
	 * Indexed first by language and then by category: each of the five rows lists six categories
	 * from underweight up to morbid obesity in the same order, so one category index names the
	 * same class in every language.
	 */
	public static final String[][] bmiCategories = {
{"Underweight", "Normal Weight", "Overweight", "1st_Grade Obesity",
				"2nd_Grade Obesity", "Morbid Obesity" },
{"Insuffisance pondérale", "Poids normal", "Surpoids", "Obésité (1ère_catégorie)",
				"Obésité (2ème_catégorie)", "Obésité morbide" },
{"Untergewichten", "Normal Gewicht", "Übergewicht", "Fettleibigkeit (1.Grad)",
				"Fettleibigkeit (2.Grad)", "Krankhafte Fettsucht" },
{"Insuficiencia de_peso", "Peso normal", "Sobrepeso", "Obesidad (1ºGrado)",
				"Obesidad (2ºGrado)", "Obesidad mórbida" },
{"Sottopeso", "Peso normale", "Sovrappeso", "Obesità (1°Grado)",
				"Obesità (2°Grado)", "L'obesità patologica" } };

	/**
	 * Each prefix is followed by the lower bound, the matching rangeSeparators entry, the upper
	 * bound and a unit, giving for example "Your optimal body weight should be between 64 and 81
	 * kg ."
	 */
	public static final String[] idealWeightPrefixes = {
			"Your optimal body weight should be between ", "Votre poids corporel optimal devrait être entre ",
			"Ihr optimales Körpergewicht sollte zwischen ", "Tu peso corporal óptimo debe estar entre ",
			"Il tuo peso corporeo ottimale dovrebbe essere tra " };

	public static final String[] rangeSeparators = {
			" and ", " et ", " und ", " y ", "  e " };

	/**
	 * Returns the five centimetre height labels, one per language.
	 */
	static String[] initHeightCmLabels() {
		String[] genderStr = { "Gender", "Gender.FR", "Gender.GE",
				"Gender.SP", "Gender.IT" };

		String[] maleStr = { "Male", "Male.FR", "Male.GE", "Male.SP", "Male.IT" };
		String[] femaleStr = { "Female", "Female.FR", "Female.GE", "Female.SP", "Female.IT" };

		String[] heightStr = { "Height(cm):", "Hauteur(cm):", "Höhe(cm):",
				"Altura(cm):", "Altezza(cm):" };

		return heightStr;
	}
}
