/*
 * Feeds a list of countries to an AdapterView, showing each row's country name and its dialing
 * code formatted through a string resource. Rows are recycled. A holder caching the two text views
 * is created once per inflated row, stored in the row's tag, and reused whenever the row comes
 * back as convertView.
 */
package app.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.R;

import io.crew.android.models.appconfig.AppConfig;

import java.util.List;

/**
 * Adapter used to show a country code and name.
 */
public class CountryCodeAdapter extends BaseAdapter {

  /**
   * Read by index with no bounds check, so positions must stay below getCount, which is this
   * list's size.
   */
  @NonNull
  private final List<AppConfig.Country> countries;
  @NonNull
  private final Context context;

  public CountryCodeAdapter(@NonNull Context context, @NonNull List<AppConfig.Country> countries) {
    this.context = context;
    this.countries = countries;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final CountryViewHolder viewHolder;
    // A null convertView means no recycled row is available, so inflation and view lookup happen
    // only then.
    if (convertView == null) {
      // attachToRoot is false because the AdapterView attaches the returned row itself.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.code_item, parent,
          false
      );
      TextView nameView = convertView.findViewById(R.id.country_name);
      TextView codeView = convertView.findViewById(R.id.country_code);

      viewHolder = new CountryViewHolder(nameView, codeView);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (CountryViewHolder) convertView.getTag();
    }

    AppConfig.Country country = countries.get(position);

    viewHolder.nameView.setText(country.getCountry());
    // The dialing code is inserted into the plus_append format string using the adapter's context.
    String code = context.getString(R.string.plus_append, country.getDialingCode());
    viewHolder.codeView.setText(code);

    return convertView;
  }

  @Override
  public AppConfig.Country getItem(int position) {
    return countries.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are simply positions, so they shift whenever the list contents change.
    return position;
  }

  @Override
  public int getCount() {
    return countries.size();
  }

  private static class CountryViewHolder {

    @NonNull
    final TextView nameView;
    @NonNull
    final TextView codeView;

    private CountryViewHolder(@NonNull TextView nameView, @NonNull TextView codeView) {
      this.nameView = nameView;
      this.codeView = codeView;
    }
  }
}
