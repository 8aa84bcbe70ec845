/*
 * Passes each completed PIN to Login.checkPin. A NoSuchAlgorithmException is thrown while hashing,
 * before any comparison, so it is only printed and leaves the field and the attempt count
 * unchanged.
 */
package e.raju.passvault;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import java.security.NoSuchAlgorithmException;

class LoginPinListener implements PinEntryEditText.OnPinEnteredListener {
    final Login login;

    LoginPinListener(Login login) {
        this.login = login;
    }

    @Override
    public void onPinEntered(CharSequence str) {
        try {
            login.checkPin(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
