/*
 * Opens the detail screen for a tapped list row by passing that row's entry name to Home under the
 * "for" key, with the displayId resource integer as the screen choice.
 */
package e.raju.passvault;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class EntryItemClickListener implements AdapterView.OnItemClickListener{
    final EntryListFragment fragment;

    EntryItemClickListener(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parentList, View view, int position, long id) {
        Bundle b = new Bundle();
        // position indexes fragment.entries, which was sorted before the adapter was filled in
        // that same order, so row and name line up.
        b.putString("for", fragment.entries.get(position));
        ((Home)fragment.getActivity()).showFragment(b, fragment.getResources().getInteger(R.integer.displayId));
    }
}
