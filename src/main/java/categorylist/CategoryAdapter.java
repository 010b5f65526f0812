/*
 * Binds a list of CategoryItem to rows of categories_list_item, where each row shows the item's
 * name and a tap passes that item to a Kotlin function the caller supplies. The adapter keeps the
 * caller's list as given and reads it on each bind and count.
 */
package categorylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelreza.triviaquiz2015.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows each category's name in layout categories_list_item; a tap hands the item to the listener.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final List<CategoryItem> items;
    private final Function1<CategoryItem, Unit> listener;

    public CategoryAdapter(List<CategoryItem> items, Function1<CategoryItem, Unit> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row itself while the
        // parent still supplies the layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryItem item = items.get(position);
        holder.name.setText(item.name);
        // A new listener is set on every bind, so a recycled row reports the item it now shows
        // rather than one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, not on every bind.
            name = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
