/*
 * A LinearLayout whose child views are inflated from container_layout into itself when it is
 * constructed.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

/**
 * 컨테이너 레이아웃을 확장해 보여주는 뷰
 */
public class ContainerLayout extends LinearLayout
{
	/**
	 * 컨테이너 뷰를 생성한다.
	 */
    public ContainerLayout(Context context) 
    {
        super(context);
        inflateLayout(context);
    }

    /**
     * 컨테이너 레이아웃을 세팅한다.
     */
    private void inflateLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this layout rather than
        // returning them on their own.
        inflater.inflate(R.layout.container_layout,  this,  true);
    }
}
