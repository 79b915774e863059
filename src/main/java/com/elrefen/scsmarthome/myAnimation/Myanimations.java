/*
 * Builds view animations. Each interface method creates a new AnimationSet per call but keeps the
 * pieces in shared fields, so set_s, scaleAnimation and slideinAnimation hold whatever the last
 * related method built. The static methods chain a scan-screen effect on CaptureActivity's static
 * views. A fade-in runs first; at its end the centre view is hidden while the top and bottom lines
 * slide away, and the top line's end hides both lines. CaptureActivity.center, imagetop and
 * imagebottom must be set before the chain starts.
 */
package com.elrefen.scsmarthome.myAnimation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.elrefen.scsmarthome.tools.CaptureActivity;

public class Myanimations implements Manimation {
	private Animation rotateAnimation, slideinAnimation, alphaAnimation_disappear, scaleAnimation_big, scaleAnimation_smD, scaleAnimation, roalAnimation_forever;
	private AnimationSet set_s,set_si,set_so ,set_bd, set_sm, set_fe;

	@Override
	public AnimationSet smallDisappear() {
		// Shrinks from full size to nothing about the view's centre over 1000 ms. Fill-after keeps
		// the view at zero size once the animation is done.
		scaleAnimation_smD = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation_smD.setDuration(1000);
		set_sm = new AnimationSet(true);
		set_sm.addAnimation(scaleAnimation_smD);
		set_sm.setFillAfter(true);
		set_sm.setFillEnabled(true);
		return set_sm;
	}

	@Override
	public AnimationSet bigDisappear() {

		// Scaling to double size and fading out run at the same time, for 400 ms and 500 ms.
		// Without fill-after, the view returns to normal size and opacity after 500 ms.
		scaleAnimation_big = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		alphaAnimation_disappear = new AlphaAnimation(1.0f, 0.0f);
		scaleAnimation_big.setDuration(400);
		alphaAnimation_disappear.setDuration(500);
		set_bd = new AnimationSet(true);
		set_bd.addAnimation(scaleAnimation_big);
		set_bd.addAnimation(alphaAnimation_disappear);
		set_bd.setFillEnabled(true);
		return set_bd;

	}

	@Override
	public AnimationSet roallBid() {
		scaleAnimation = new ScaleAnimation(0F, 1.0f, 0F, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The pivot x is half the parent's width, while the pivot y is half the view's height. The
		// 720-degree spin ends at 2000 ms, and the scale-in keeps going until 3000 ms.
		rotateAnimation = new RotateAnimation(0, 2 * 360,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(3000);
		rotateAnimation.setDuration(2000);
		set_s = new AnimationSet(true);
		set_s.addAnimation(scaleAnimation);
		set_s.addAnimation(rotateAnimation);
		set_s.setFillAfter(true);
		set_s.setFillEnabled(true);
		return set_s;
	}

	@Override
	public AnimationSet Slidein(float fromValueX, float fromValueY) {
		// x moves from -fromValueX to 0 while y stays at fromValueY. For example, Slidein(300, 0)
		// enters from 300 pixels to the left over 3 seconds and holds the end position.
		slideinAnimation = new TranslateAnimation(0 - fromValueX, 0,
				fromValueY, fromValueY);
		slideinAnimation.setDuration(3000);
		set_si = new AnimationSet(true);
		set_si.addAnimation(slideinAnimation);
		set_si.setFillAfter(true);
		set_si.setFillEnabled(true);
		return set_si;
	}

	@Override
	public AnimationSet Slideout(float fromValueX, float fromValueY) {
		// Mirror of Slidein over 500 ms: x goes from 0 to fromValueX, and the end position is
		// held.
		slideinAnimation = new TranslateAnimation(0, fromValueX,
				fromValueY, fromValueY);
		slideinAnimation.setDuration(500);
		set_so = new AnimationSet(true);
		set_so.addAnimation(slideinAnimation);
		set_so.setFillAfter(true);
		set_so.setFillEnabled(true);
		return set_so;
	}

	@Override
	public AnimationSet Roalforever() {
		roalAnimation_forever = new RotateAnimation(0, 359,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// Each 0-to-359-degree turn takes 200 ms and repeats without end, but the first turn waits
		// 15000 ms after the start.
		roalAnimation_forever.setDuration(200);
		roalAnimation_forever.setRepeatCount(Animation.INFINITE);
		roalAnimation_forever.setStartOffset(15000);
		set_fe = new AnimationSet(true);
		set_fe.addAnimation(roalAnimation_forever);
		set_fe.setFillEnabled(true);
		return set_fe;
	}

	@Override
	public AnimationSet small2big() {
		scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Grows from nothing to full size in 300 ms without holding the end state.
		scaleAnimation.setDuration(300);
		set_s = new AnimationSet(true);
		set_s.addAnimation(scaleAnimation);
		set_s.setFillEnabled(true);
		return set_s;
	}

	/**
	 * 由透明逐渐显现，结束后隐藏中间视图并移开上下两条线
	 * 
	 * @param viewgroup
	 * @param durationMillis
	 */
	public static void startAnimationsAlphaOut(final View viewgroup,
			final int durationMillis) {
		// With durationMillis 1000, the fade-in ends at 1000 ms and both line slides end near 2000
		// ms, so the whole effect spans about twice durationMillis.
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(durationMillis);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				CaptureActivity.center.setVisibility(View.GONE);
				startAnimationsTranIn(CaptureActivity.imagetop, durationMillis);
				startAnimationsTranOut(CaptureActivity.imagebottom,
						durationMillis);
			}
		});
		viewgroup.startAnimation(anim);
	}

	/**
	 * 上面线移出效果，结束后隐藏上下两条线
	 * 
	 * @param viewgroup
	 * @param durationMillis
	 */

	public static void startAnimationsTranIn(final View viewgroup,
			final int durationMillis) {
		// The four-float constructor takes pixel deltas. x stays at 1 while y goes from 1 to -720,
		// moving the top line up by 721 pixels.
		Animation animation = new TranslateAnimation(1, 1, 1, -720);
		animation.setDuration(durationMillis);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Both slides start together with the same duration, so hiding both lines here
				// also covers the bottom line.
				CaptureActivity.imagetop.setVisibility(View.GONE);
				CaptureActivity.imagebottom.setVisibility(View.GONE);
			}
		});
		viewgroup.startAnimation(animation);
	}

	/**
	 * 下面线移出效果
	 * 
	 * @param viewgroup
	 * @param durationMillis
	 */
	public static void startAnimationsTranOut(final View viewgroup,
			final int durationMillis) {
		// y goes from 1 to 720, moving the bottom line down. It has no listener and is hidden by
		// the top line's end callback.
		Animation animation = new TranslateAnimation(1, 1, 1, 720);
		animation.setDuration(durationMillis);
		viewgroup.startAnimation(animation);
	}
}
