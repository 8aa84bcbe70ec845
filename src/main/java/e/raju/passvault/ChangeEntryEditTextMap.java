/*
 * Pairs the fragment's site, username and password strings, as read at construction, with their
 * EditText fields; if two strings are equal, the later put wins and the map holds fewer entries.
 */
package e.raju.passvault;

import android.widget.EditText;

import java.util.HashMap;

class ChangeEntryEditTextMap extends HashMap<String, EditText> {
  final ChangeEntryFragment fragment;
  ChangeEntryEditTextMap(ChangeEntryFragment fragment){
    super();
    this.fragment = fragment;
    put( fragment.site, fragment.siteField);
    put( fragment.username, fragment.usernameField);
    put( fragment.password, fragment.passwordField);
  }
}
