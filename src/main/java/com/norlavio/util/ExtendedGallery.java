package com.norlavio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * An extended gallery that can prevent manual scrolling. When scrolling is disabled, change of items can only be
 * done by calling setSelection().
 * 
 * 
 */
public class ExtendedGallery extends Gallery {

	/**
     * Android context.
     */
	private Context mContext;
	
    /**
     * Whether or not this gallery should be "stuck" in one position. When it is stuck manual scrolling cannot occur.
     */
    private boolean stuck = false;
    
    /**
     * Returning true while stuck consumes the touch without calling super, so the gallery never
     * sees it and cannot scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// If stuck don't pass on the touch to the raw event
    	return stuck || super.onTouchEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only left and right keys are blocked when stuck. Other keys still reach the gallery.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// If stuck don't pass on the keydown to the raw event
			return stuck || super.onKeyDown(keyCode, event);
		}
    	return super.onKeyDown(keyCode, event);
    }
    
    public void setScrollingEnabled(boolean enabled) {
    	this.stuck = !enabled;
    }
        
    public ExtendedGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
    
    public ExtendedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
    
    public ExtendedGallery(Context context) {
		super(context);
		this.mContext = context;
	} 
    
    /**
	 * Determine whether we are scrolling to the left (or "backwards" 
	 * through the list of products).
	 * 
	 * @return
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		if((e1.getX() - e2.getX()) > 50) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Determine if we are scrolling to the right ("forwards" through the list 
	 * of products.
	 * 
	 * @return
	 */
	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
		if((e2.getX() - e1.getX()) > 50) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A direction needs more than 50 px of horizontal travel. Velocity is ignored, so a
		// shorter fling changes nothing.
		boolean isScrollingLeft =  isScrollingLeft(e1, e2);
		boolean isScrollingRight = isScrollingRight(e1, e2);
		long now = 0;

		
		if (isScrollingRight) {
        	now = System.currentTimeMillis();
			// Utility.lastSwiped is static, so the 500 ms throttle is shared by every gallery
			// instance. Position 0 does not wrap: with 5 items, position 3 goes to (3+5-1)%5 = 2.
			if(((now - Utility.lastSwiped) > 500) && (getSelectedItemPosition() != 0)) {
				// explicitly handle 'pinned' scrolling effect
				setSelection((getSelectedItemPosition() + getCount() - 1) % getCount(), true);			
				Utility.lastSwiped = now;
			} else {
				setSelection(getSelectedItemPosition(), true);
			}
		} else if (isScrollingLeft) {
			now = System.currentTimeMillis();
			if(((now - Utility.lastSwiped) > 500) && (getSelectedItemPosition() != getCount()-1)) {
				// explicitly handle 'pinned' scrolling effect
				setSelection((getSelectedItemPosition() + 1) % getCount(), true);
				Utility.lastSwiped = now;
			} else {
				setSelection(getSelectedItemPosition(), true);
			}
		} 
		 
		// Always true, so the base fling never runs and at most one item moves per fling.
		return true;		
	}

}
