package com.syterel.phonelocator;

/**
 * One row of the STD table: id is the city's name and city its STD code.
 */
public class StdCode {
	String id, city;

	public StdCode() {
	}

	public StdCode(String id, String city) {
		this.id = id;
		this.city = city;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
