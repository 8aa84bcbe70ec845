/*
 * Checks the recovery answer on the ForgotPin screen. An empty field gets a "Cannot be empty!"
 * error. Otherwise the hashMd5 of the trimmed answer is compared with savedAnswer. A match opens
 * NewPin and finishes ForgotPin, and a mismatch marks the field "Wrong Answer!".
 */
package e.raju.passvault;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.security.NoSuchAlgorithmException;

class ForgotPinCheckListener implements View.OnClickListener {

    final ForgotPin pin;

    ForgotPinCheckListener(ForgotPin pin) {
        this.pin = pin;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!TextUtils.isEmpty(pin.answerField.getText())) {
                if (pin.crypto.hashMd5(pin.answerField.getText().toString().trim()).equals(pin.savedAnswer)) {
                    pin.startActivity(new Intent(pin, NewPin.class));
                    pin.finish();
                } else {
                    pin.answerField.setError("Wrong Answer!");
                }
            } else {
                pin.answerField.setError("Cannot be empty!");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
