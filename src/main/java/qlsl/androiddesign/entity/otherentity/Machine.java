/*
 * Machine type holding only its display name.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 机型
 */
public class Machine {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
