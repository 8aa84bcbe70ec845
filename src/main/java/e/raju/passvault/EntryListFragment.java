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

public class EntryListFragment extends androidx.fragment.app.h {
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
  public void a(Context context) {
    super.a(context);
    if (context instanceof EntryListFragment.EntryListListener) {
      listener = (EntryListFragment.EntryListListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  private void loadEntries() throws GeneralSecurityException {
    database = new PassDbAdapter(v());
    database.open();
    secretKey = database.getStoredValue("seckey");
    crypto = new EntryCrypto();
    Cursor cursor = database.getAllKeys();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        String enc = cursor.getString(cursor.getColumnIndex("_FOR"));
        entries.add(crypto.encrypt(enc, secretKey));
        cursor.moveToNext();
      }
      Collections.sort(entries);
      int l = entries.size();
      Log.d(logTag, "addEntries: l: " + l);
      for (int i = 0; i < l; i ++) {
        try {
          adapter.add(new ListItem(entries.get(i)));
          adapter.notifyDataSetChanged();
        } catch (Exception ex) {
          Log.d(logTag, "exp: " + ex);
        }
      }
    } else {
      ((Home)o()).showSnackbar(P(), " No Entries!", false, false);
    }
  }

  @Override
  public void a(View view, Bundle savedIS) {
    entryList = P().findViewById(R.id.entryList);
    adapter = new ListItemAdapter(o(), R.layout.list_item);
    entryList.setAdapter(adapter);
    entryList.setOnItemClickListener(new EntryItemClickListener(this));
    try {
      loadEntries();
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    super.a(view, savedIS);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View entryListView = inflater.inflate(R.layout.list, container, false);
    return entryListView;
  }

  @Override
  public void c(Bundle savedIS) {
    super.c(savedIS);
  }

  @Override
  public void ca() {
    adapter.clear();
    entries.clear();
    super.ca();
  }

  @Override
  public void da() {
    super.da();
    listener = null;
  }
}
