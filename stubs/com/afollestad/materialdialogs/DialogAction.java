/* Stand-in for material-dialogs' DialogAction (the library needs the unserved support library): which button was pressed. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
