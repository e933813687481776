/*
 * Paging state for list replies: current page number, page size, total row count and total page
 * count.
 */
package qlsl.androiddesign.entity.commonentity;

/**
 * 分页信息
 */
public class Pager extends Base {

	private static final long serialVersionUID = 1L;

	private int pageNo;

	private int pageSize;

	private int totalCount;

	private int totalPage;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * 是否还有下一页
	 */
	public boolean hasNextPage() {
		// Only the page numbers are compared. Page 2 of 3 gives true, page 3 of 3 gives false, and
		// with totalPage 0 no page has a next one.
		return pageNo < totalPage;
	}
}
