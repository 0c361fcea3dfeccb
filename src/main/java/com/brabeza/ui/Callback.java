/*
 * Declares a single callback that receives the EventSource an event came from.
 */
package com.brabeza.ui;

import com.brabeza.EventSource;

public interface Callback {
	public void handle(EventSource source);
}
