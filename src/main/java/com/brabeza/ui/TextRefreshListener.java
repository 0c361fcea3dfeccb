/*
 * On any action, copies DateFormatDialog's medium-format text into its style icon, both reached
 * through static accessors.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextRefreshListener implements ActionListener {
  final DateFormatDialog owner;

  TextRefreshListener(DateFormatDialog owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    DateFormatDialog.getStyleIcon().setText(DateFormatDialog.getMediumText());
  }
}
