/*
 * Builds Pager objects for 15-row pages. The total comes from the response's totalcount when
 * present and is otherwise estimated from the rows returned; the second overload sets only the
 * page number and size.
 */
package qlsl.androiddesign.util.commonutil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.entity.commonentity.Pager;

/**
 * 分页工具类:每页15条,总数取自响应的totalcount
 */
public class PagerUtils {

	public static final int PAGE_SIZE = 15;

	public static final String KEY_TOTAL_COUNT = "totalcount";

	public static Pager createPager(int page, JSONObject response) {
		Pager pager = new Pager();
		pager.setPageNo(Math.max(page, 1));
		pager.setPageSize(PAGE_SIZE);
		int totalCount;
		if (response != null && response.get(KEY_TOTAL_COUNT) != null) {
			totalCount = response.getIntValue(KEY_TOTAL_COUNT);
		} else {
			// 无总数时按本页行数推算:满页视为还有下一页
			JSONArray rows = response == null ? null : response.getJSONArray("rows");
			int size = rows == null ? 0 : rows.size();
			// For example, page 2 with 15 rows gives 31, so totalPage is 3 and more can load; 7
			// rows gives 22, so totalPage is 2.
			totalCount = (pager.getPageNo() - 1) * PAGE_SIZE + size + (size >= PAGE_SIZE ? 1 : 0);
		}
		pager.setTotalCount(totalCount);
		pager.setTotalPage((totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
		return pager;
	}

	public static Pager createPager(int pageIndex, int pageSize) {
		Pager pager = new Pager();
		pager.setPageNo(Math.max(pageIndex, 1));
		pager.setPageSize(pageSize);
		// The total page is set to the current page, and the total count is left unset.
		pager.setTotalPage(pager.getPageNo());
		return pager;
	}
}
