/*
 * Edit-button handler that asks the fragment to open the editor for its current entry.
 */
package e.raju.passvault;

import android.view.View;

class EditEntryListener implements View.OnClickListener {
    final EntryDetailFragment fragment;

    EditEntryListener(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openEditor();
    }
}
