/**
 * Base of the sponsor ads. Keeps the address and the text of the ad's link for the main form.
 */
public abstract class AdBase {
	private static final String[] entities = { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" };
	private static final String entityChars = "&<>\"'";

	private String linkAddress = "";
	private String linkText = "";

	/**
	 * @param type "0" WAP link, "1" AdMob, "3" Smaato
	 */
	public AdBase(String type) {
		System.out.println("AD type:" + type);
	}

	/**
	 * Takes the link out of an ad server's answer.
	 */
	public final void setContent(String content) {
		setHtml(content);
	}

	/**
	 * Takes the address and the text out of an <a href="...">...</a>. Without such a link the
	 * address stays empty.
	 */
	public final void setHtml(String html) {
		int hrefStart = html.indexOf("href=\"") + 6;
		int hrefEnd = html.indexOf('\"', hrefStart);
		int textStart = html.indexOf('>', hrefEnd + 1);
		int textEnd = html.indexOf("</a>", textStart + 1);
		if (hrefStart < 6 || hrefEnd < 0 || textStart < 0 || textEnd < 0) {
			System.out.println("AD: no link in <" + html + ">");
			return;
		}
		setAdData(unescape(html.substring(hrefStart, hrefEnd)),
				unescape(html.substring(textStart + 1, textEnd)), "", "");
	}

	/**
	 * Takes an ad as it comes. The main form shows only the address and the text, so the image
	 * and the beacon are not kept.
	 */
	public final void setAdData(String address, String text, String image, String beacon) {
		this.linkAddress = address;
		this.linkText = text;
		System.out.println("AD:LinkAddress:<" + address + "> LinkText:<" + text + ">");
	}

	public final String getLinkAddress() {
		return this.linkAddress;
	}

	public final String getLinkText() {
		return this.linkText;
	}

	/**
	 * Turns back the entities that SmaatoLink.toHtmlLink writes, in one pass.
	 */
	private static String unescape(String text) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&') {
				for (int e = 0; e < entities.length; e++) {
					if (text.startsWith(entities[e], i)) {
						c = entityChars.charAt(e);
						i += entities[e].length() - 1;
						break;
					}
				}
			}
			out.append(c);
		}
		return out.toString();
	}
}
