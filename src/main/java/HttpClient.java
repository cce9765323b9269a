import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts form parameters to an address and returns the body of the answer.
 */
public final class HttpClient {

	/**
	 * On any error, or an answer other than 200, this logs and returns "", so the caller can try
	 * its next source.
	 */
	public final String request(String url, String params) {
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.openOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();

			int code = connection.getResponseCode();
			if (code != HttpConnection.HTTP_OK) {
				System.out.println("HTTP:" + url + " answered " + code);
				return "";
			}
			in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int count;
			while ((count = in.read(buffer)) > 0) {
				body.write(buffer, 0, count);
			}
			return new String(body.toByteArray(), "UTF-8");
		}
		catch (Exception e) {
			System.out.println("HTTP error:" + url + ":" + e.toString());
			return "";
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			}
			catch (Exception e) {
				System.out.println("HTTP close error:" + e.toString());
			}
		}
	}
}
