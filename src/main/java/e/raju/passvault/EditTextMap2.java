package e.raju.passvault;

import android.widget.EditText;

import java.util.HashMap;

class EditTextMap2 extends HashMap<String, EditText> {
  final ChangeEntryFragment fragment;
  EditTextMap2(ChangeEntryFragment fragment){
    super();
    this.fragment = fragment;
    put( fragment.site, fragment.siteField);
    put( fragment.username, fragment.usernameField);
    put( fragment.password, fragment.passwordField);
  }
}
