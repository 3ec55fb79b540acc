/*
 * Pairs a bitmap with its caption string, both stored as given at construction.
 */
package region;

import android.graphics.Bitmap;

public class TermImage {
	
	private Bitmap image;
	private String caption;
	
	public TermImage(Bitmap image, String caption) {
		this.image = image;
		this.caption = caption;
	}
	
	public Bitmap getImage() {
		return image;
	}

	public String getCaption() {
		return caption;
	}
}
