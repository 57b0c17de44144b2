package app.settings;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class RecyclerAccessibilityHelper extends RecyclerViewAccessibilityDelegate {
	public final RecyclerView recyclerView;
	public final RecyclerViewAccessibilityDelegate.ItemDelegate itemDelegate;

	public final RecyclerViewAccessibilityDelegate.ItemDelegate compatDelegate;

	public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
		super(recyclerView);

		this.recyclerView = recyclerView;

		itemDelegate = (RecyclerViewAccessibilityDelegate.ItemDelegate) super.getItemDelegate();
		compatDelegate = new RecyclerViewAccessibilityDelegate.ItemDelegate(this);
	}

	@Override
	public final AccessibilityDelegateCompat getItemDelegate() {
		return compatDelegate;
	}
}
