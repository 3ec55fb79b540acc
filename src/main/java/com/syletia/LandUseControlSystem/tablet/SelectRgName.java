/*
 * Shows a list of names and returns the tapped one to the caller. The RGNAME extra, true when
 * absent, chooses both the list and the result key: CommonUtil.getNotices with key rgname, or
 * CommonUtil.getRootConcernList with key facilityname.
 */
package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.R;

import util.CommonUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SelectRgName extends Activity {

	private ListView listView = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Declared final so the click listener below can read it.
		final boolean rgName = intent.getBooleanExtra("RGNAME", true);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectrgname);
        listView = (ListView)findViewById(R.id.selectrgname_ListView_ListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // Rows are the list's String entries, so the name is returned exactly as shown.
                String item=(String)listView.getItemAtPosition(position);
                Intent returnIntent = new Intent();
                if (rgName)
                    setResult(RESULT_OK, returnIntent.putExtra("rgname", item));
                else
                    setResult(RESULT_OK, returnIntent.putExtra("facilityname", item));
                // The result is set before finish, so the caller receives the chosen name.
                finish();
            }
        });
        if (rgName)
        	listView.setAdapter(new ArrayAdapter(this, R.layout.dbkeeplistrow, CommonUtil.getNotices()));
        else
        	listView.setAdapter(new ArrayAdapter(this, R.layout.dbkeeplistrow, CommonUtil.getRootConcernList()));
	}
}
