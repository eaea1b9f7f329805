package com.syterel.phonelocator;

/**
 * One row of the ISD table: id is the country's name and country its dialling code.
 */
public class IsdCode {
	String id, country;

	public IsdCode() {
	}

	public IsdCode(String id, String country) {
		this.id = id;
		this.country = country;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
