/*
 * Adapter that shows ListItem text in rows inflated from list_item_new. It keeps its own list in
 * step with the base ArrayAdapter's through add and clear, and getItem reads from that list. Rows
 * are reused through a ViewHolder stored in the view tag, so findViewById runs only when a new row
 * is inflated.
 */
package e.raju.passvault;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends ArrayAdapter<ListItem> {

  /**
   * Only add and clear keep this list in step with the base adapter; getItem depends on the two
   * agreeing.
   */
  private List<ListItem> items = new ArrayList<>();

  public ListItemAdapter(Context context, int resource) {
    super(context, resource);
  }

  @Override
  public void add(ListItem object) {
    items.add(object);
    super.add(object);
  }

  @Override
  public void clear() {
    items.clear();
    super.clear();
  }

  @Override
  public ListItem getItem(int position) {
    return items.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    ViewHolder viewHolder;
    // A null convertView means no row is available for reuse, so one is inflated and its TextView
    // cached in a tag.
    if (row == null) {
      LayoutInflater inflater = (LayoutInflater) this.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = inflater.inflate(R.layout.list_item_new, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.textView = (TextView) row.findViewById(R.id.line1);

      row.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) row.getTag();
    }
    ListItem listItem = getItem(position);
    viewHolder.textView.setText(listItem.getText());
    return row;
  }

  static class ViewHolder {
    TextView textView;
  }

}
