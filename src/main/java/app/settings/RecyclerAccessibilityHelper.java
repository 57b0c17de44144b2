package app.settings;

import accessibility.ItemAccessibilityDelegate;

import androidx.recyclerview.widget.RecyclerView;

import f0.a0_2;
import f0.b0_2;

public final class RecyclerAccessibilityHelper extends b0_2 {
	public final RecyclerView recyclerView;
	public final a0_2 itemDelegate;

	public final ItemAccessibilityDelegate compatDelegate;

	public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
		super(recyclerView);

		this.recyclerView = recyclerView;

		itemDelegate = e;
		compatDelegate = new ItemAccessibilityDelegate(2, this);
	}

	@Override
	public final M.b_2 j() {
		return compatDelegate;
	}
}
