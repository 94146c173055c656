package app.presets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.ItemHolder;
import ru.ralrarex.laserkids.R;
import ui.FragmentStore;

/**
* View holder wrapping a {@link FragmentStore}
*/
public final class PresetsHolder extends ItemHolder
{
	public final FragmentStore host;

	/** The row (tagged with its PresetWithMode), its more and edit buttons and its title. */
	public final View content;
	public final View more;
	public final View edit;
	public final TextView title;

	/** Binds an item_preset_view row. */
	public PresetsHolder(final View view) {
		this(new FragmentStore((LinearLayout) view, view.findViewById(R.id.editImageViewButton), view.findViewById(R.id.moreImageViewButton), (TextView) view.findViewById(R.id.presetTitle), 10));
	}
	
	/**
	 * The holder's item view is the store's container.
	 */
	public PresetsHolder(final FragmentStore host) {
		 super(host.getContainer());
		 this.host = host;
		 this.content = host.getContainer();
		 this.edit = (View) host.cache;
		 this.more = (View) host.items;
		 this.title = (TextView) host.handlers;
	}
}
