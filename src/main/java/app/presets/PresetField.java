/*
 * Pairs a non-null option key with a float value; applying a preset matches fields to settings by
 * this key.
 */
package app.presets;

import kotlin.jvm.internal.Intrinsics;

public final class PresetField
{
	 public final String optionKey;
	 
	 public final float value;
	
	 public PresetField(String optionKey, float value) 
	 {
		 Intrinsics.checkNotNullParameter(optionKey, "optionKey");
		 this.optionKey = optionKey;
		 this.value = value;
	 }
	 
	 public final boolean equals(final Object o) {
			if (this == o) { return true; }
			if (!(o instanceof PresetField)) { return false; }
			PresetField other = (PresetField) o;
			if (!Intrinsics.areEqual(this.optionKey, other.optionKey)) { return false; }
			// Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps
			// equals in step with Float.hashCode.
			return Float.compare(this.value, other.value) == 0;
	}
	 
	 public final int hashCode() 
	 { 
		 return Float.hashCode(this.value) + 31 * this.optionKey.hashCode(); 
	 }
	 
	 public final String toString() {
		return "PresetField(optionKey=" + this.optionKey + ", value=" + this.value + ")";
	 }
}
