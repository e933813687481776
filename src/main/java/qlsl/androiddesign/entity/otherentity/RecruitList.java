/*
 * Plain entry holding a display name and an int drawable resource ID used as its icon; unset
 * values stay null and 0.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 招聘求职入口
 */
public class RecruitList {

	private String name;
	/**
	 * 图标资源
	 */
	private int drawable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
}
