/*
 * Tablet dictionary screen that shows one of three views in a container: a keyboard (state 0), a
 * dictionary web view for an entry (state 1) or a land tree search (state 2). The keyboard and
 * search views post messages to messageHandler, which switches state through showState. The toggle
 * button steps backwards through these states. Calls must come in order: onCreate builds the
 * handler and the views, onCreateView finds the container and button, and only then can onResume
 * call showState.
 */
package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.R;

import util.KoreanKeyboardView;
import util.DictionaryWebView;
import util.LandTreeView;

import region.TermEntry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class DictionaryFragment extends Fragment {
	
	private LinearLayout containerLayout;
	private Button toggleButton;
	
	private KoreanKeyboardView keyboardView;
	private DictionaryWebView dictionaryWebView;
	private LandTreeView searchView;
	
	/**
	 * Back-step logic. In image mode, an image in the web view is first reloaded away; otherwise
	 * the screen returns to search. Outside image mode, search goes back to welcome, and an entry
	 * first leaves its image, then web history, then returns to welcome.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ( v == toggleButton ) {
				if( imageModeActive ) {
					if( dictionaryWebView.isImage() ) {
						dictionaryWebView.reload();
						dictionaryWebView.setIsImage(false);
						return;
					}
					showState(2, null);
					imageModeActive = false;
				} else {
					switch( viewState ) {
					case 2:
						showState(0, null);
						break;
					case 1:
						if( dictionaryWebView.isImage() ) {
							dictionaryWebView.reload();
							dictionaryWebView.setIsImage(false);
							return;
						}
						
						// If goBack returns false, the screen falls back to the welcome keyboard.
						if ( !dictionaryWebView.goBack() ) {
							showState(0, null);
						}
						break;
					}
				}
			}
		}
	};
	
	// 0: welcome, 1: entry, 2: search
	private int viewState = -1;
	private Handler messageHandler = null;
	/**
	 * Set by message 103 so that stepping back from that entry returns to search rather than to
	 * welcome.
	 */
	private boolean imageModeActive = false;
	
	private void initialize() {
		
	}
	
	/**
	 * Returns early when the state is unchanged. viewState is stored before the null-entry check,
	 * so state 1 with a null entry records the state but leaves the views as they were.
	 */
	private void showState(final int state, final TermEntry entry) {
		if( viewState == state ) return;
		viewState = state;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		
		switch( state ) {
		case 0:
			// Removing the other two views first leaves only the chosen view in the container.
			containerLayout.removeView(dictionaryWebView);
			containerLayout.removeView(searchView);
			containerLayout.addView(keyboardView, params);
			toggleButton.setVisibility(View.GONE);
			break;
			
		case 1:
			if( entry == null ) return;
			
			containerLayout.removeView(keyboardView);
			containerLayout.removeView(searchView);
			dictionaryWebView.loadEntry( entry, false );
			containerLayout.addView(dictionaryWebView, params);
			toggleButton.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			containerLayout.removeView(keyboardView);
			containerLayout.removeView(dictionaryWebView);
			containerLayout.addView(searchView, params);
			toggleButton.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume resets to the welcome keyboard, unless it is already showing.
		showState( 0, null );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch( msg.what ) {
				// 101 opens an entry, 102 opens search, and 103 opens an entry in image mode.
				case 101:
					{
						TermEntry entry = (TermEntry)msg.obj;
						showState(1, entry);
					}
					break;
				case 102:
					showState(2, null);
					break;
				case 103:
					{
						TermEntry entry = (TermEntry)msg.obj;
						showState(1, entry);
						// If state 1 is already shown, showState returns early, so the new entry
						// is not loaded, though the flag is still set.
						imageModeActive = true;
					}
					break;
				}
			}
		};
		
		initialize();
		
		// components
		keyboardView = new KoreanKeyboardView(getActivity(), messageHandler);
		dictionaryWebView = new DictionaryWebView(getActivity());
		// The search view gets the handler so that picking a result can post 101 or 103 back here.
		searchView = new LandTreeView(getActivity(), getActivity(), messageHandler);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_dictionary, container, false);
		
		containerLayout = (LinearLayout)view.findViewById(R.id.containerLayout);
		toggleButton = (Button)view.findViewById(R.id.toggleButton);
		toggleButton.setOnClickListener(buttonClickListener);
		
		return view; 
	}
}
