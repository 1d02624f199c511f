/*
 * Plain data holder for one category entry; all fields are public and mutable.
 */
package in.velrito.mydesk;

import android.graphics.drawable.Drawable;

public class ShopCategory {
    public Drawable imageDrw;
    public String title;
    public String brief;
    public int image;
    public int image_bg;
    /**
     * Returned unchanged by getTargetActivity; stays null unless assigned.
     */
    public Class<?> targetActivity;

    public Class<?> getTargetActivity() {
        return targetActivity;
    }
}
