/*
 * Holds a preset as a fixed non-null id, a renamable title and a list of option fields; equality,
 * hashing and the text form all cover the three values.
 */
package app.presets;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Preset
{
	public final String id;
	
	public String title;
	
	public final List<PresetField> fields;
	
	public Preset(String id, String title, List fields) 
	{
		 Intrinsics.checkNotNullParameter(id, "id");
		 Intrinsics.checkNotNullParameter(title, "title");
		 this.id = id;
		 this.title = title;
		 this.fields = fields;
	}
	
	public final boolean equals(final Object o) 
	{
		 if (this == o) { return true; }
		 if (!(o instanceof Preset)) { return false; }
		 Preset other = (Preset) o;
		 if (!Intrinsics.areEqual(this.id, other.id)) { return false; }
		 if (!Intrinsics.areEqual(this.title, other.title)) { return false; }
		 if (!Intrinsics.areEqual(this.fields, other.fields)) { return false; }
		 return true;
	}
	
	public final int hashCode() 
	{
		 // Folds the fields as (31*id + title)*31 + fields, so fields must be non-null here, and
		 // renaming a preset already stored in a hashed collection changes its hash.
		 return this.fields.hashCode() + 31 * (this.title.hashCode() + 31 * id.hashCode());  
	}
	
	public final String toString() 
	{
		return "Preset(id=" + this.id + ", title=" + this.title + ", fields=" + this.fields + ")";
	}
}
