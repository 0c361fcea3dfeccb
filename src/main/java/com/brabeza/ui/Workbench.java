package com.brabeza.ui;

import java.util.Vector;

/** Shows views through the main window's event bus and keeps them in the view history; a state that carries a
 * new selection of the view shown is only kept, so that the view stays. */
public class Workbench {

    public static void showView(ViewState state) {
        ViewHistory.add(state);
        if (null == state.getSelection()) {
            AppContext.post(state.getType(), state.getScope());
        }
    }

    public static void openEditor(int type, Vector ids) {
        showView(new ViewState(type, ids, ids.toString(), null));
    }
}
