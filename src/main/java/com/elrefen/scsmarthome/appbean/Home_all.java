/*
 * Home payload holding a user plus image and level lists that start empty, not null.
 */
package com.elrefen.scsmarthome.appbean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: 	Home_all 
 */
public class Home_all {
	public Userinfo user;
	public List<APPimagesappbean> images = new ArrayList<APPimagesappbean>();
	public List<Levelappbean> oneLevel = new ArrayList<Levelappbean>();
}
