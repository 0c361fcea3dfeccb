/*
 * Callback that receives one int index through accept.
 */
package com.brabeza.ui;

public interface IndexListener {
  void accept(int i);
}
