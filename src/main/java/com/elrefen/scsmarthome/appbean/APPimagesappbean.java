/*
 * Plain holder with public fields and getters for a category's id, display name and thumbnail file
 * name.
 */
package com.elrefen.scsmarthome.appbean;

/**后台分类的实体类
 * @ClassName: 	APPimagesappbean 
 */
public class APPimagesappbean {
	public String typeid;
	public String typeName;
	public String minImage;

	public String getTypeid() {
		return typeid;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getMinImage() {
		return minImage;
	}
}
