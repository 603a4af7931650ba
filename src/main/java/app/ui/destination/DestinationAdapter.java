/*
 * Adapts a list of integer destination codes to list rows, one text view per row, whose text is
 * the order formatter's check-in string for that code. Rows are recycled through a ViewHolder kept
 * in the view's tag, and a flag set at construction can enlarge the text.
 */
package app.ui.destination;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class DestinationAdapter extends BaseAdapter {
  public List<Integer> destinations;
  public boolean useLargeText = false;
  @Inject public IOrderFormatter formatter;

  public DestinationAdapter(List<Integer> destinations, boolean useLargeText) {
    this.formatter = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideOrderFormatterProvider.get();

    this.destinations = destinations;
    this.useLargeText = useLargeText;
  }

  @Override
  public int getCount() {
    return destinations.size();
  }

  @Override
  public Object getItem(int position) {
    return destinations.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // A recycled row already carries its ViewHolder in its tag, so the text view is looked up only
    // when a row is first inflated.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_selection_view, parent, false);
      holder = new ViewHolder();
      holder.label = (CustomTextView) convertView.findViewById(R.id.destination_selection_tv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.label.setText(this.formatter.getCheckInStringForDestination(this.destinations.get(position)));

    if (this.useLargeText) {
      DisplayMetrics metrics = convertView.getResources().getDisplayMetrics();
      int pixels = (int) convertView.getResources().getDimension(R.dimen.BodyTextSizeL);
      // The one-argument setTextSize reads its value as sp, so the pixel dimension is divided by
      // density and rounded up; e.g. 50 px at density 3.0 gives 16.67, set as 17.
      int textSize = (int) Math.ceil(pixels / metrics.density);
      holder.label.setTextSize(textSize);
    }

    return convertView;
  }

  public static class ViewHolder {
    public CustomTextView label;
  }
}
