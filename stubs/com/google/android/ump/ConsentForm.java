/* Stand-in for the User Messaging Platform's ConsentForm (not served): only the type is used; no form exists here. */
package com.google.android.ump;

public interface ConsentForm {
}
