/* Stand-in for material-dialogs' Theme (the library needs the unserved support library). */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
