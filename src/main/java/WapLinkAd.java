/**
 * Shows a link to the vendor's WAP page as an 'ad'.
 */
public final class WapLinkAd extends AdBase implements AppStrings {

    public WapLinkAd(byte location) {
        super("0");
    }

    public WapLinkAd() {
        super("0");
    }

    /**
     * Loads the advertisement.
     */
    public final void loadAd() {
        setContent(buildLink());
    }

    /**
     * Creates a link to the vendor's WAP site.
     * @return String
     */
    public final String buildLink() {
        // Both languages and freeSoftwareTexts are indexed by AppConfig.languageIndex, so each
        // needs an entry for every index in use.
        String link = "<a href=\"http://wap.vendor.example/"
                + languages[AppConfig.languageIndex] + "/\""
                + ">" + freeSoftwareTexts[AppConfig.languageIndex] + "</a>";
        return link;
    }
}
