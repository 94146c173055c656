package app.presets;

import app.list.ItemHolder;
import ui.FragmentStore;

/**
* View holder wrapping a {@link FragmentStore}
*/
public final class PresetsHolder extends ItemHolder
{
	public final FragmentStore host;
	
	/**
	 * The holder's item view is the store's container.
	 */
	public PresetsHolder(final FragmentStore host) {
		 super(host.getContainer());
		 this.host = host;
	}
}
