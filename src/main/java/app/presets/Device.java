/*
 * Holds a saved device as a non-null name and address; equality, hashing and the text form use
 * both, so two entries with the same pair compare equal.
 */
package app.presets;

import kotlin.jvm.internal.Intrinsics;

public final class Device
{
	 public final String name;
	 
	 public final String address;
	 
	 public Device(String name, String address) {
		 Intrinsics.checkNotNullParameter(name, "name");
		 Intrinsics.checkNotNullParameter(address, "address");
		 this.name = name;
		 this.address = address; 
	 }
	 
	 
	 public final boolean equals(final Object o) 
	 {
		 if (this == o) 
		 { 
			 return true; 
		 }
		 
		 if (!(o instanceof Device)) { return false; }
		 
		 Device other = (Device) o;
		 if (!Intrinsics.areEqual(this.name, other.name)) 
		 { 
			return false;
		 }
		 
		 if (!Intrinsics.areEqual(this.address, other.address)) 
		 { 
			 return false; 
		 }
		 
		 return true;
	 }
	 
	 public final int hashCode() 
	{ 
		// The hash is 31 times the name hash plus the address hash, in step with equals comparing
		// the same two fields.
		return this.address.hashCode() + this.name.hashCode() * 31; 
	}
	
	public final String toString() 
	{
		return "Device(name=" + this.name + ", address=" + this.address + ")";
	}
}
