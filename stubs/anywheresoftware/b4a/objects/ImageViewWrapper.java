// Stand-in for the B4A runtime's ImageView (the original runtime is not available); see README.
// Its picture is the background image; Gravity places that picture.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public ImageView createView(Context context) {
        return new ImageView(context);
    }

    public void setGravity(int gravity) {
        if (getObject().getBackground() instanceof BitmapDrawable)
            ((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
    }
}
