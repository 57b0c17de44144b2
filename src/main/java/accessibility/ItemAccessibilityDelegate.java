package accessibility;

import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * The item delegate of a RecyclerView's accessibility delegate: RecyclerView's own does the work.
 */
public final class ItemAccessibilityDelegate extends RecyclerViewAccessibilityDelegate.ItemDelegate {
	public final int kind;

	public ItemAccessibilityDelegate(int kind, RecyclerViewAccessibilityDelegate delegate) {
		super(delegate);
		this.kind = kind;
	}
}
