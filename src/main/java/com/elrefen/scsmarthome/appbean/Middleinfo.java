/*
 * Category payload holding a types list that starts empty rather than null.
 */
package com.elrefen.scsmarthome.appbean;

import java.util.ArrayList;
import java.util.List;

/**后台分类数据的实体类
 * @ClassName: 	Middleinfo 
 */
public class Middleinfo {
	public List<APPimagesappbean> types = new ArrayList<APPimagesappbean>();
}
