/*
 * Carries only a category id, in a public field with a getter.
 */
package com.elrefen.scsmarthome.appbean;

/**一级分类的实体类
 * @ClassName: 	Levelappbean 
 */
public class Levelappbean {
	public String typeid;

	public String getTypeid() {
		return typeid;
	}
}
