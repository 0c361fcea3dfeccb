package com.brabeza.ui;

/** A date field of the progress wizard. */
class TextInput2 extends SizedTextField {
    TextInput2(EntryPanel owner, String text) {
        super(text, 8);
    }
}
