// Stand-in for MRJ Adapter's MRJAdapter, which no registry serves: opens a URL through java.awt.Desktop.
package net.roydesign.mac;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class MRJAdapter {
    public static void openURL(String url) throws IOException {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException e) {
            throw new IOException(e.getMessage());
        }
    }
}
