/*
 * Maps each of a NewEntryFragment's three key strings (site, username, password) to its matching
 * EditText, so code can reach an input field by that key.
 */
package e.raju.passvault;

import android.widget.EditText;

import java.util.HashMap;

class EditTextMap extends HashMap<String, EditText> {
    final NewEntryFragment newEntryFragment;

    EditTextMap(NewEntryFragment fragment) {
        newEntryFragment = fragment;
        // The keys are the fragment's string values, so if two of them are equal the later put
        // replaces the earlier field.
        this.put(newEntryFragment.site, newEntryFragment.siteField);
        this.put(newEntryFragment.username, newEntryFragment.usernameField);
        this.put(newEntryFragment.password, newEntryFragment.passwordField);
    }
}
