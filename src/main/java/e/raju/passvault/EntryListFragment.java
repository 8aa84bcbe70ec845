/*
 * Shows the stored entry names as a sorted, tappable list. Once the view exists, onViewCreated
 * builds the adapter and click listener, and then loadEntries opens the database, reads the value
 * stored as "seckey", decrypts each row's _FOR column with it and fills both entries and the
 * adapter. onDestroyView empties both, so the next view starts from nothing. The host must
 * implement EntryListListener and also be a Home, which receives the empty-list snackbar and,
 * through EntryItemClickListener, the tapped entry.
 */
package e.raju.passvault;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

public class EntryListFragment extends androidx.fragment.app.Fragment {
  private EntryListListener listener;
  public interface EntryListListener {

  }
  ArrayList<String> entries = new ArrayList<>();
  String logTag = "ListEntry";
  String secretKey;
  PassDbAdapter database;
  ListView entryList;
  EntryCrypto crypto;
  private ListItemAdapter adapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to a host without the interface throws at once instead of failing later.
    if (context instanceof EntryListFragment.EntryListListener) {
      listener = (EntryListFragment.EntryListListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  private void loadEntries() throws GeneralSecurityException {
    database = new PassDbAdapter(getContext());
    database.open();
    // The secret key is read before any row is decrypted because every _FOR value is decrypted
    // with it.
    secretKey = database.getStoredValue("seckey");
    crypto = new EntryCrypto();
    Cursor cursor = database.getAllKeys();
    // moveToFirst returns false when there are no rows; then nothing is added and only the No
    // Entries snackbar is shown.
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        String enc = cursor.getString(cursor.getColumnIndex("_FOR"));
        entries.add(crypto.decrypt(enc, secretKey));
        cursor.moveToNext();
      }
      // Sorting before filling the adapter keeps adapter positions equal to indexes in entries,
      // which EntryItemClickListener depends on.
      Collections.sort(entries);
      int l = entries.size();
      Log.d(logTag, "addEntries: l: " + l);
      for (int i = 0; i < l; i ++) {
        // A failure while adding one row is only logged, and the loop moves on to the next name.
        try {
          adapter.add(new ListItem(entries.get(i)));
          adapter.notifyDataSetChanged();
        } catch (Exception ex) {
          Log.d(logTag, "exp: " + ex);
        }
      }
    } else {
      ((Home)getActivity()).showSnackbar(getView(), " No Entries!", false, false);
    }
    cursor.close();
    database.close();
  }

  @Override
  public void onViewCreated(View view, Bundle savedIS) {
    // The adapter must be set here, before loadEntries, because loadEntries adds rows to it.
    entryList = getView().findViewById(R.id.entryList);
    adapter = new ListItemAdapter(getActivity(), R.layout.list_item);
    entryList.setAdapter(adapter);
    entryList.setOnItemClickListener(new EntryItemClickListener(this));
    try {
      loadEntries();
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    super.onViewCreated(view, savedIS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View entryListView = inflater.inflate(R.layout.list, container, false);
    return entryListView;
  }

  @Override
  public void onCreate(Bundle savedIS) {
    super.onCreate(savedIS);
  }

  @Override
  public void onDestroyView() {
    adapter.clear();
    // The fragment object can outlive its view on the back stack; without this clear, the next
    // onViewCreated would append every name a second time.
    entries.clear();
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }
}
