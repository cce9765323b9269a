/**
 * Ad source that requests its ads from AdMob.
 */
public final class AdMobAd extends AdBase {

    private String publisherId = "";

    public AdMobAd(String pid) {
        super("1");
        this.publisherId = pid;
        System.out.println("ADMOB: PublisherID:<" + this.publisherId + ">");
    }

    public final void loadAd() {
        // request URL and parameters with the publisher-id
        String url = "http://r.admob.com/ad_source.php";
        // The publisher id is inserted into the query without encoding, so it must hold only
        // URL-safe characters.
        String params = "&rt=0&s=" + this.publisherId + "&i=\"\"";

        // transfer the ad-data from AdMob
        HttpClient http = new HttpClient();
        String data = http.request(url, params);

        setContent(data);
    }
}
