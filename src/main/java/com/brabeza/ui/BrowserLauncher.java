/*
 * Opens an address in the desktop's default browser and reports every failure as an IOException.
 */
package com.brabeza.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/** Opens an address in the system's browser. */
public class BrowserLauncher {
    public static void openURL(String url) throws IOException {
        // Without desktop or browse support, it throws with the address itself as the message.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            throw new IOException(url);
        }
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException e) {
            // A malformed address is rethrown as an IOException, so callers handle a single
            // exception type.
            throw new IOException(e.getMessage());
        }
    }
}
