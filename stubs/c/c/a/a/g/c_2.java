// Stand-in for the directory chooser library's listener, which is not served here: told the folder that was chosen.
package c.c.a.a.g;

import java.io.File;

public interface c_2 {

  void a(File directory);
}
