package util;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberRangeFilter implements InputFilter{
	
	private int min;
	private int max;
	
	public NumberRangeFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	// The bounds may be given in either order
	private boolean isInRange(int bound1, int bound2, int value) {
		return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, 
			Spanned dest, int dstart, int dend) {
		try {
			// The text the edit leaves, e.g. "1" then "5" gives 15, and "5" typed before "1" gives 51.
			int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length()));
			if (isInRange(min, max, input)) {
				return null;
			}
		} catch (NumberFormatException ex) {
		}
		// An empty result rejects the input, including text that does not parse.
		return "";
	}

}
