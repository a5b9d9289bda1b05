/*
 * Shows a fixed row of eight items and colors the first selectedCount of them green and the rest
 * gray. Setting the count rebinds every item through notifyDataSetChanged.
 */
package app.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {

  /**
   * Defaults to 0, which leaves every item gray.
   */
  private int selectedCount;

  @Override
  public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(
            R.layout.on_boarding_invite_by_phone_selection_item_view, parent, false);
    return new SelectionViewHolder(view);
  }

  public void setSelectedCount(int selectedCount) {
    this.selectedCount = selectedCount;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
    holder.bind(position, selectedCount);
  }

  @Override
  public int getItemCount() {
    // Fixed at 8 whatever selectedCount is, so any count of 8 or more colors all items green.
    return 8;
  }

  static class SelectionViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final TextView textView;

    public SelectionViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.on_boarding_invite_by_phone_selection_item_view_text_view);
    }

    public void bind(int position, int selectedCount) {
      int colorInt = R.color.crew_gray_3;
      // For example, selectedCount 3 colors positions 0, 1 and 2 green and positions 3 to 7 gray.
      if (selectedCount > 0 && position < selectedCount) {
        colorInt = R.color.crew_green;
      }

      // Resolves the color resource against the item's own context before applying it.
      int textColor = ContextCompat.getColor(itemView.getContext(), colorInt);
      textView.setTextColor(textColor);
    }

    @Override
    public String toString() {
      return "SelectionsViewHolder{<" + super.toString() + "> }";
    }
  }
}
