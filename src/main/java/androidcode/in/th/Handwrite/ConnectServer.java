/*
 * Reads the whole response of a URL line by line into one string, turning any I/O failure into an
 * empty result.
 */
package androidcode.in.th.Handwrite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches a text page with an HTTP GET.
 */
public class ConnectServer {
	private String url;
	
	public ConnectServer(String url) {
		this.url = url;
	}
	
	/**
	 * @return the body with each line ending in "\n", or "" when the server can't be reached
	 */
	public String connect() {
		StringBuilder result = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
			String line;
			while((line = reader.readLine()) != null) {
				// readLine drops each line break, so "\r\n" and "\n" both come back as "\n", one
				// also following the last line.
				result.append(line).append("\n");
			}
			reader.close();
		} catch (IOException e) {
			// A bad URL lands here too, since MalformedURLException is an IOException, so "" can't
			// be told apart from an empty page.
			return "";
		}
		return result.toString();
	}
}
