/*
 * Turns a list of hash maps into rows for a list view. Each row is inflated from address_item,
 * shows the map's "address" value in one text view and hides two other text views. A row's
 * position doubles as its item id.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.syletia.LandUseControlSystem.R;

/**
 * 어댑터 클래스로서의 콘테츠 클래스
 * @see BaseAdapter
 */
public class AddressAdapter extends BaseAdapter 
{
	/**
	 * 주소 정보 해시 테이블 리스트
	 */
    private ArrayList items;
    /**
     * 레이아웃 확장 인스턴스
     */
    private LayoutInflater inflater;
    /**
     * Kept from the constructor but not read by any method here; inflation goes through the
     * inflater field instead.
     */
    private Context context;

    /**
     * 어댑터를 생성한다.
     */
    public AddressAdapter(Context context, ArrayList items)
    {
    	this.context = context;
    	this.items = items;
    	// Fetched once so that getView can inflate rows without looking up the service on each
    	// call.
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    /**
     * 항목수를 반환한다.
     */
    public int getCount() 
    {
        return items.size();
    }
 
    /**
     * 해시 테이블을 반환한다.
     */
    public Object getItem(int position) 
    {
        return items.get(position);
    }
 
    /**
     * 인덱스를 반환한다.
     */
    public long getItemId(int position) 
    {
        // Ids are list positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * 항목 뷰를 생성한다.
     */
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// A new row is inflated on every call and convertView is never reused. Passing parent with
    	// attachToRoot false lets the row take its layout params from parent while it stays
    	// unattached.
    	View view = inflater.inflate(R.layout.address_item, parent, false);
    	// Every element must be a HashMap, or this cast throws ClassCastException.
    	HashMap map = (HashMap)getItem(position);

    	TextView addressView = (TextView)view.findViewById(R.id.textView20);
		addressView.setVisibility(View.VISIBLE);
    	// The value under "address" must be a CharSequence; if the key is missing, the text is set
    	// to null.
    	CharSequence address = (CharSequence)map.get("address");
    	addressView.setText(address);

    	TextView parcelView = (TextView)view.findViewById(R.id.textView8);
		// GONE rather than INVISIBLE, so the hidden views take up no space in the row.
		parcelView.setVisibility(View.GONE);
    	TextView roadView = (TextView)view.findViewById(R.id.textView7);
		roadView.setVisibility(View.GONE);
    	return view;
    }
}
