/*
 * A Parcelable record of nine string fields, so a list entry can travel between Android
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.selrelix.seoul.safefoodlist.data;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexList implements Parcelable{

	


	/**
	 * Fields start as empty strings, so an entry made with the no-argument constructor has no null
	 * fields until assigned.
	 */
	public String CTF_CODE = "";
	public String CTF_TYPE = "";
	public String CTF_TYPE_NAME = "";
	public String CTF_GU = "";
	public String CTF_NAME = "";
	public String CTF_X = "";
	public String CTF_Y = "";
	public String CTF_ADDR = "";
	public String CTF_TEL = "";
	
	
	
	public static final Creator<IndexList> CREATOR = new Creator<IndexList>() {
		
		@Override
		public IndexList[] newArray(int size) {
			return new IndexList[size];
		}
		
		@Override
		public IndexList createFromParcel(Parcel source) {
			return new IndexList(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// This order must match the reads in the Parcel constructor; reordering either side shifts
		// values into the wrong fields.
		dest.writeString(this.CTF_CODE);
		dest.writeString(this.CTF_TYPE);
		dest.writeString(this.CTF_TYPE_NAME);
		dest.writeString(this.CTF_GU);
		dest.writeString(this.CTF_NAME);
		dest.writeString(this.CTF_X);
		dest.writeString(this.CTF_Y);
		dest.writeString(this.CTF_ADDR);
		dest.writeString(this.CTF_TEL);
		
	}
	
	public IndexList(){}
	public IndexList(Parcel source){
		
		this.CTF_CODE = source.readString();
		this.CTF_TYPE = source.readString();
		this.CTF_TYPE_NAME = source.readString();
		this.CTF_GU = source.readString();
		this.CTF_NAME = source.readString();
		this.CTF_X = source.readString();
		this.CTF_Y = source.readString();
		this.CTF_ADDR = source.readString();
		this.CTF_TEL = source.readString();

	}
    
}
