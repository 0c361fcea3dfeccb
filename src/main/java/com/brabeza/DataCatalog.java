package com.brabeza;

/** A document's settings. */
public interface DataCatalog {
    DateFormatSettings getDateFormatSettings();
}
