// Stand-in for the directory chooser library's dialog, which is not served here: it lists a folder and its
// sub-folders, and tells the activity that shows it, through OnDirectoryChosenListener, which one was tapped.
package com.turhanoz.android.reactivedirectorychooser.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryChooserFragment extends DialogFragment {

  public static DirectoryChooserFragment newInstance(File root) {
    DirectoryChooserFragment chooser = new DirectoryChooserFragment();
    Bundle arguments = new Bundle();
    arguments.putString("root", root.getPath());
    chooser.setArguments(arguments);
    return chooser;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    File root = new File(requireArguments().getString("root"));
    List<File> folders = new ArrayList<>();
    folders.add(root);
    File[] children = root.listFiles(File::isDirectory);
    if (children != null) {
      Arrays.sort(children);
      folders.addAll(Arrays.asList(children));
    }
    String[] names = new String[folders.size()];
    names[0] = root.getPath();
    for (int i = 1; i < names.length; i++) {
      names[i] = folders.get(i).getName();
    }
    return new AlertDialog.Builder(requireActivity())
            .setTitle("Choose a folder")
            .setItems(names, (dialog, which) -> ((OnDirectoryChosenListener) requireActivity()).onDirectoryChosen(folders.get(which)))
            .create();
  }
}
