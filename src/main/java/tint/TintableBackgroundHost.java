package tint;

import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableCompoundDrawablesView;

/**
 * A view whose background and compound drawables take a tint.
 */
public interface TintableBackgroundHost extends TintableBackgroundView, TintableCompoundDrawablesView {
}
