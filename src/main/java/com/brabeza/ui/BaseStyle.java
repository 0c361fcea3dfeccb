/*
 * An empty interface with no methods; it serves only as a type.
 */
package com.brabeza.ui;

public interface BaseStyle {
}
