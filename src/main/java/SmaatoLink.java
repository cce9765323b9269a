/**
 * Parses an ad link string of the form address,text,image,beacon after turning each '^' into ';',
 * then either passes the parts on as ad data or renders them as an HTML anchor. A string with too
 * few commas leaves the later fields empty and only prints an error.
 */
public final class SmaatoLink
		extends AdBase
		implements AppStrings {
	/* ^ -> ; */
	private String linkAddress = "";
	private String linkText = "";
	private String linkImage = "";
	private String linkBeacon = "";

	public SmaatoLink(String link) {
		super("3");

		// Replacing '^' keeps the length, so indices found in the replaced string fit its
		// substring calls. For "u,t,i,b,x" the beacon keeps "b,x", because only the first three
		// commas split.
		int idx = link.replace('^', ';').indexOf(",");
		if (idx < 0) {
			System.out.println("Error in Smaato 1");
		}
		else {
			linkAddress = link.replace('^', ';').substring(0, idx);
			String restStr = link.replace('^', ';').substring(idx + 1);
			int idx2 = restStr.indexOf(",");
			if (idx2 < 0) {
				System.out.println("Error in Smaato 2");
			}
			else {
				linkText = restStr.substring(0, idx2);
				restStr = restStr.substring(idx2 + 1);
				int idx3 = restStr.indexOf(",");
				if (idx3 < 0) {
					System.out.println("Error in Smaato 3");
				}
				else {
					linkImage = restStr.substring(0, idx3);
					linkBeacon = restStr.substring(idx3 + 1);
				}
			}
		}
		System.out.println("Smaato:LinkAddress:<" + linkAddress + ">");
		System.out.println("Smaato:LinkText:<" + linkText + ">");
		System.out.println("Smaato:LinkImage:<" + linkImage + ">");
		System.out.println("Smaato:LinkBeacon:<" + linkBeacon + ">");
	}

	public final void loadLink() {
		// a link text of "N/A" marks an image ad
		if (linkText.compareTo("N/A") == 0) {
			setAdData(linkAddress, linkText, linkImage, linkBeacon);
			return;
		}
		setHtml(toHtmlLink());
	}

	public final String toHtmlLink() {
		StringBuffer retValue = new StringBuffer();
		retValue.append("<a href=\"");
		appendEscaped(retValue, this.linkAddress);
		retValue.append('\"');

		retValue.append('>');
		appendEscaped(retValue, this.linkText);
		retValue.append("</a>");
		return retValue.toString();
	}

	/**
	 * Escapes the five HTML-special characters, so a quote in the address cannot close the href
	 * attribute early.
	 */
	private static void appendEscaped(StringBuffer out, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '\"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
	}
}
