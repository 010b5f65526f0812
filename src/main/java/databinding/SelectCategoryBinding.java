/*
 * Stores the root layout and the RecyclerView of the category choice screen, as found and passed
 * in by the caller; getRoot gives the root for setContentView.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for layout activity_select_category.
 */
public final class SelectCategoryBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public SelectCategoryBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
