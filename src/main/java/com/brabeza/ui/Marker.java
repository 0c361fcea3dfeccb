/*
 * Declares an interface with no methods, so implementing it adds a type but no behaviour.
 */
package com.brabeza.ui;

public interface Marker {
}
