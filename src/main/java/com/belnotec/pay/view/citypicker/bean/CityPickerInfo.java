/*
 * Read-only root of the picker data: three flat lists that are linked only by matching pid and cid
 * strings, not by nesting.
 */
package com.belnotec.pay.view.citypicker.bean;

import java.util.List;

/**
 * area.json: every province, city and area.
 */
public class CityPickerInfo {
	private List<Province> province;
	private List<City> city;
	private List<Area> area;

	public List<Province> getProvince() {
		return province;
	}

	public List<City> getCity() {
		return city;
	}

	public List<Area> getArea() {
		return area;
	}
}
