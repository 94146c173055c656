/*
 * Pairs a preset with a mutable move-mode flag for its row; equality and hashing use both, so
 * toggling moveMode changes the hash.
 */
package app.presets;

import kotlin.jvm.internal.Intrinsics;

public final class PresetWithMode
{
	 public final Preset preset;
	 
	 public boolean moveMode;

	 public PresetWithMode(Preset preset, boolean moveMode) 
	 { 
		 this.preset = preset;
		 this.moveMode = moveMode;
	 }
	 
	 public final boolean equals(Object o) 
	 {
		 if (!(this == o)) 
		 {
			if (o instanceof PresetWithMode) 
			{
				PresetWithMode other = (PresetWithMode) o;
			 	if (!Intrinsics.areEqual(this.preset, other.preset)) 
			 	{
					return false;
				}
			 
			 	return this.moveMode == other.moveMode;
			}

			return false;
		 }

		return true;
	}
	 
	public final int hashCode() {
		 int presetHash = this.preset.hashCode() * 31;
		 int modeHash = this.moveMode ? 1 : 0;
		 // modeHash is already 0 or 1, so this adds 1 in move mode and 0 otherwise; a preset
		 // hashing to 2 gives 62 or 63.
		 return presetHash + (modeHash != 0 ? 1 : modeHash);  
	}
	
	public final String toString() 
	{
		return "PresetWithMode(preset=" + this.preset + ", moveMode=" + this.moveMode + ")";
	}
}
