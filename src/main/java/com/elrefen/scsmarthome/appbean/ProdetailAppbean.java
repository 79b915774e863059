/*
 * Detail payload with a count kept as text and a news list that starts empty.
 */
package com.elrefen.scsmarthome.appbean;

import java.util.ArrayList;
import java.util.List;

/**后台内容详情实体类
 * @ClassName: 	ProdetailAppbean 
 */
public class ProdetailAppbean {
	public String count;
	public List<NewsAppbean> news = new ArrayList<NewsAppbean>();
}
