// Stand-in for the directory chooser library's listener, which is not served here: told the folder that was chosen.
package com.turhanoz.android.reactivedirectorychooser.ui;

import java.io.File;

public interface OnDirectoryChosenListener {

  void onDirectoryChosen(File directory);
}
