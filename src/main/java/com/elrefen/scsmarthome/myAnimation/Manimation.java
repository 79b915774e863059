/*
 * Each method builds and returns a ready-to-start AnimationSet, and the two slide methods take a
 * pair of float offsets.
 */
package com.elrefen.scsmarthome.myAnimation;

import android.view.animation.AnimationSet;

/**动画的方法接口
 * @ClassName: 	Manimation 
 */
public interface Manimation {

	public AnimationSet roallBid();
	public AnimationSet small2big();
	public AnimationSet smallDisappear();
	public AnimationSet bigDisappear();
	public AnimationSet Slidein(float translateFrom, float translateTo);
	public AnimationSet Slideout(float translateFrom, float translateTo);
	public AnimationSet Roalforever();
}
