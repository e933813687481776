/*
 * Region entity with one name field, used for province, city and district levels alike.
 */
package qlsl.androiddesign.entity.commonentity;

/**
 * 城市(省、市、区县)
 */
public class City extends Base {

	private static final long serialVersionUID = 1L;

	private String area_name;

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
}
